/*
 * Base for responses that carry an error code, a reason text and a jump address next to their
 * payload. It declares its own error, error_reason and error_url fields and overrides the matching
 * accessors from BaseProtocol, so those calls read and write these fields. error starts at 0, the
 * same code as ErrorNone.
 */
package com.app.model.protocol;

/**
 *朋友圈接口返回参数基类
 *1. {"error": -1, "error_reason": "没有了", errror_url:"http://www.baidu.com"}
 *2. {"error": 0， 具体参数}
 *3. {"error": 其他错误码, "error_reason":"没有了”,}
 **/
public class FRBaseProtocol extends BaseProtocol {

    /**
     * 接口错误码
     */
    public int error = 0;

    /**
     * 接口错误原因
     */
    public String error_reason;
    
    /**
     * 错误跳转
     */
    public String error_url;

    /**
     * Names each error case and its integer code. getValue returns the code, e.g. ErrorBindPhone
     * gives -5 and ErrorForbidden gives 403.
     */
    public static enum Error {
        ErrorNone(0),
        ErrorGeneral(-1),  //通用错误
        ErrorFeeGuide(-2),  //计费引导错误
        ErrorUploadAvatar(-4), //上传头像
        ErrorBindPhone(-5), //绑定手机号
        ErrorForbidden(403);
        /**
         * 接口错误码
         */
        public int err = 0;

        /**
         * Each constant's code is fixed here, and this assignment always replaces the 0 that err
         * starts with.
         */
        private Error(int err) {
            this.err = err;
        }

        public int getValue() {
            return err;
        }
    }


    /**
     * The getter and setter overrides below route the inherited accessors to this class's fields.
     */
    @Override
    public int getError() {
        return error;
    }

    @Override
    public String getError_reason() {
        return error_reason;
    }

    @Override
    public String getError_url() {
        return error_url;
    }

    @Override
    public void setError(int error) {
        this.error = error;
    }

    @Override
    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    @Override
    public void setError_url(String error_url) {
        this.error_url = error_url;
    }
}

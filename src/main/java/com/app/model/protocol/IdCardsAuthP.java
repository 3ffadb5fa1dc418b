/*
 * Holds an identity check result: status code, check type, name and ID number, liveness data, a
 * diamond cost, the user's choice about paying, and a token. The ints default to 0, except
 * use_ormosia, which starts at -1, and the strings are null until set. Every field has a plain
 * getter and setter.
 */
package com.app.model.protocol;

/**
 * 返回认证结果
 */
public class IdCardsAuthP extends BaseProtocol {
    /**
     * 认证状态 0 未认证， 1 认证中，2 已认证, 3 认证失败 , 4 失效
     */
    public int auth_status;
    /**
     * 认证类型
     */
    public String auth_type;


    /**
     * 姓名
     */
    public String id_name;

    /**
     * 身份证号码
     */
    public String id_no;

    /**
     * 是否确认交易 0系统恢复，1没服务，2已服务
     */
    public int is_meglive;

    /**
     *旷世活体检测数据
     */
    public String meglive_data ;

    /**
     * 拍摄消耗钻石
     */
    public int need_diamond;


    /**
     * 是否使用钻石拍照 2拒绝，3同意
     */
    public int use_ormosia = -1;

    /**
     * Token string with no documented meaning here; it is stored and returned as is and is null
     * until set.
     */
    public String  biz_token;

    public int getAuth_status() {
        return auth_status;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public String getBiz_token() {
        return biz_token;
    }

    public String getId_name() {
        return id_name;
    }

    public String getId_no() {
        return id_no;
    }

    public int getIs_meglive() {
        return is_meglive;
    }

    public String getMeglive_data() {
        return meglive_data;
    }

    public int getNeed_diamond() {
        return need_diamond;
    }

    /**
     * Returns -1 unless a value was set. -1 is neither 2 nor 3 from the field's documented codes,
     * so callers can tell "no answer" apart from a refusal or a consent.
     */
    public int getUse_ormosia() {
        return use_ormosia;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public void setBiz_token(String biz_token) {
        this.biz_token = biz_token;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setIs_meglive(int is_meglive) {
        this.is_meglive = is_meglive;
    }

    public void setMeglive_data(String meglive_data) {
        this.meglive_data = meglive_data;
    }

    public void setNeed_diamond(int need_diamond) {
        this.need_diamond = need_diamond;
    }

    public void setUse_ormosia(int use_ormosia) {
        this.use_ormosia = use_ormosia;
    }
}

/*
 * Carries one reporting instruction as three strings: the event type, the address that receives
 * the report, and a value that the callback_type value replaces. Each string is null until set,
 * and each has a plain getter and setter.
 */
package com.app.model.protocol;

public class AdReportP extends BaseProtocol{
    /**
     * 回传事件
     */
    public String  callback_type;

    /**
     * 广告主接受回传的url
     */
    public String callback_url;

    /**
     * 需要替换为对应的callback_type值
     */
    public String callback_fun;

    public String getCallback_fun() {
        return callback_fun;
    }

    public String getCallback_type() {
        return callback_type;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public void setCallback_fun(String callback_fun) {
        this.callback_fun = callback_fun;
    }

    public void setCallback_type(String callback_type) {
        this.callback_type = callback_type;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

}

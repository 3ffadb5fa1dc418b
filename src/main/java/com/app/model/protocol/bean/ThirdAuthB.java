/*
 * Bundles the four values a third-party authorization returns, listed in the comment below, as
 * public strings with matching getters and setters. All four start as null, and nothing in this
 * class checks or changes them.
 */
package com.app.model.protocol.bean;

public class ThirdAuthB {
//        access_token 第三方认证令牌
//        openid 第三方用户唯一标示
//        appid 第三方应用标示
//        third_name 第三方名称

    public String access_token;
    public String openid;
    public String appid;
    public String third_name;

    public String getAccess_token ( ) {
        return access_token;
    }

    public void setAccess_token ( String access_token ) {
        this.access_token = access_token;
    }

    public String getOpenid ( ) {
        return openid;
    }

    public void setOpenid ( String openid ) {
        this.openid = openid;
    }

    public String getAppid ( ) {
        return appid;
    }

    public void setAppid ( String appid ) {
        this.appid = appid;
    }

    public String getThird_name ( ) {
        return third_name;
    }

    public void setThird_name ( String third_name ) {
        this.third_name = third_name;
    }
}

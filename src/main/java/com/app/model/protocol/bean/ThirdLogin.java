/*
 * Collects a user's third-party sign-in data in one bean. It holds the provider's openid,
 * access_token, appid and token expiry, an errcode/errmsg pair, profile fields such as nickname,
 * sex, age, birthday, province, city and avatar URL, and the account fields userName, password and
 * device_no. Most string fields start as "", so reading them gives an empty string unless a value
 * was set. openid, headimgurl, errmsg, third_type_name, access_token, appid and token_expire_at
 * start as null.
 */
package com.app.model.protocol.bean;

public class ThirdLogin {

    /**
     * Provider names that third_type_name can hold, though its setter accepts any string.
     * SINA_WEIBO has the same text as ShareDetailsP.Platform.SINAWEIBO.
     */
    public final static String WEI_XIN = "weixin";
    public  final  static String QQ = "qq";
    public  final  static String SINA_WEIBO = "sinaweibo";

    public String openid;
    /**
     * errcode starts at 0 and errmsg at null, so a fresh object carries no error code other than
     * 0.
     */
    public int errcode;
    public String errmsg;
    public String headimgurl;
    /**
     * Until a caller overrides them, sex reads 0 and age reads 23 rather than Java's zero default.
     */
    public int sex = 0;
    public int age = 23;
    public String nickname = "";
    public String birthday = "";
    public String file = "";
    public String province = "";
    public String city = "";
    public String userName = "";
    public String password = "";
    public String third_type_name;
    public String device_no = "";

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String access_token;
    public String appid;
    /**
     * The expiry is stored as text, so checking or comparing it needs parsing first.
     */
    public String token_expire_at;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getToken_expire_at() {
        return token_expire_at;
    }

    public void setToken_expire_at(String token_expire_at) {
        this.token_expire_at = token_expire_at;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getThird_type_name() {
        return third_type_name;
    }

    public void setThird_type_name(String third_type_name) {
        this.third_type_name = third_type_name;
    }
}

/*
 * Generic result that carries a share instruction and a jump address. is_share starts at -1, so an
 * object that never sets it keeps the value its comment calls "do not handle", not 0, which means
 * "do not share".
 */
package com.app.model.protocol;

public class GeneralResultP extends BaseProtocol {

    public static final long serialVersionUID = 1L;

    /**
     * 是否分享 -1不处理，0是不分享，1是分享
     */
    public int is_share = -1;

    public int getIs_share() {
        return is_share;
    }

    public String getUrl() {
        return url;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 跳转地址
     */
    public String url;

}

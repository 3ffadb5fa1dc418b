package com.app.model.protocol;

/**
 * 菜单的一项: title and icon are shown, url is opened on a tap.
 */
public class MenuModelP extends BaseProtocol {

    public String title;

    public String icon;

    public String url;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}

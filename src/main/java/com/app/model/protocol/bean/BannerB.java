package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * banner: image_url is shown, url is opened on a tap, id is reported with the click.
 */
public class BannerB extends BaseProtocol {

    public String id;

    public String image_url;

    public String url;

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * One system message from a reply: title, body, image url, creation time text and the url a tap
 * opens, each read through a getter.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 一条系统消息
 */
public class NotificationDetailB extends BaseProtocol {

    public String title;

    public String content;

    public String image_url;

    public String created_at_text;

    /**
     * Opened when the message is tapped.
     */
    public String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public String getUrl() {
        return url;
    }
}

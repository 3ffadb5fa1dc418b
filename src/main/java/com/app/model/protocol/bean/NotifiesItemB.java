/*
 * Holds one notification as a serializable bean: push metadata such as id, sid, title, body, an
 * extra body_json string, icon and image URLs, plus toUserId, messageType and an isWebSocket flag
 * that starts false. Every field is public and also has a getter and setter, so fastjson binding
 * and direct field access both reach the same values. Being Serializable, an instance can be
 * passed or stored as a whole. toString gives a compact text form for logging.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NotifiesItemB implements Serializable {

    public String action;
    public String body;

    public String body_json;
    public String client_url;
    public String content_type;
    /**
     * An int caps the value at 2147483647, which is enough for seconds since the epoch but not for
     * milliseconds.
     */
    public int created_at; //推送时间戳
    public String icon_url;

    public String id;
    public String image_url;
    public String push_type; //消息来源类型
    public String model;
    public int show_type;
    public String sid;
    public String title;

    public String toUserId;
    public String messageType;

    /**
     * Pins the JSON key to isWebSocket. The accessor pair isWebSocket()/setWebSocket() would
     * otherwise describe a property named webSocket.
     */
    @JSONField(name = "isWebSocket")
    public boolean isWebSocket = false;

    public int user_id; //服务器推送的用户id

    public String getAction() {
        return action;
    }

    public String getBody() {
        return body;
    }

    public String getBody_json() {
        return body_json;
    }

    public String getClient_url() {
        return client_url;
    }

    public String getContent_type() {
        return content_type;
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getModel() {
        return model;
    }

    public String getPush_type() {
        return push_type;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBody_json(String body_json) {
        this.body_json = body_json;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public boolean isWebSocket() {
        return isWebSocket;
    }

    public void setWebSocket(boolean webSocket) {
        isWebSocket = webSocket;
    }



    /**
     * Prints id through show_type only. image_url, content_type, toUserId, messageType and
     * isWebSocket do not appear in the output.
     */
    @Override
    public String toString() {
        return "NotifiesItemB{" +
                "id='" + id + '\'' +
                ", created_at=" + created_at +
                ", user_id=" + user_id +
                ", sid='" + sid + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", body_json='" + body_json + '\'' +
                ", push_type='" + push_type + '\'' +
                ", model='" + model + '\'' +
                ", action='" + action + '\'' +
                ", client_url='" + client_url + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", show_type=" + show_type +
                '}';
    }
}

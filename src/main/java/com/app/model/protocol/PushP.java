/*
 * Push message that adds a raw JSON body and an sid string to MsgP. getBody decodes the body on
 * demand into whatever class the caller names. The sid accessors and toString override MsgP's, so
 * they work with the sid field declared here.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.JSON;

public class PushP extends MsgP {

    public static final String MODEL_ROOM = "room";
    public static final String ACTION_SHOW = "show";

    public String body_json;//json串

    public String sid;// 逻辑数据

    /**
     * 解析body
     */
    public <T> T getBody(Class<T> clazz) {
        // Parses body_json with fastjson on every call and builds a new object each time, with no
        // caching. There is no try/catch, so any exception fastjson throws while parsing reaches
        // the caller.
        return JSON.parseObject(body_json, clazz);
    }

    public String getBody_json() {
        return body_json;
    }

    public void setBody_json(String body_json) {
        this.body_json = body_json;
    }

    @Override
    public String getSid() {
        return sid;
    }

    @Override
    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Appends the sid to MsgP's text: if the parent text is T and sid is abc, the result is
     * T,sid:abc. A null sid prints as null.
     */
    @Override
    public String toString() {
        return super.toString() + ",sid:" + sid;
    }
}

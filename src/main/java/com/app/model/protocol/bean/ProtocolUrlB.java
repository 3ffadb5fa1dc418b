/*
 * Holds a URL entry with an id, an app URL and a JS URL. getJs_url appends param to js_url each
 * time it is called.
 */
package com.app.model.protocol.bean;

public class ProtocolUrlB {

    public int id;
    public String app_url;
    public String js_url;
    /**
     * Defaults to empty, so getJs_url returns js_url unchanged until a param is set.
     */
    public String param = "";

    public String getApp_url() {
        return app_url;
    }

    public int getId() {
        return id;
    }

    /**
     * Example: js_url "page.js" with param "?id=7" gives "page.js?id=7". A null js_url gives null
     * whatever param holds.
     */
    public String getJs_url() {
        return js_url == null ? null : js_url + param;
    }

    public String getParam() {
        return param;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJs_url(String js_url) {
        this.js_url = js_url;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Prints the raw js_url and param separately, not the combined value from getJs_url.
     */
    @Override
    public String toString() {
        return "ProtocolUrlB{" +
                "id=" + id +
                ", app_url='" + app_url + '\'' +
                ", js_url='" + js_url + '\'' +
                ", param='" + param + '\'' +
                '}';
    }
}

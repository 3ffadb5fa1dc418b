/*
 * A countdown response holding two golden_bean amounts as Strings, int time and type values, and a
 * watch_url.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class CountDownB extends BaseProtocol {

    /**
     * Both bean values are text, so a caller that does arithmetic on them has to parse them first.
     */
    public String golden_bean;
    public String golden_bean_now;
    /**
     * time and type are 0 until set; this class gives them no units or allowed values.
     */
    public int time;
    public int type;
    public String watch_url;

    public String getGolden_bean() {
        return golden_bean;
    }

    public void setGolden_bean(String golden_bean) {
        this.golden_bean = golden_bean;
    }

    public String getGolden_bean_now() {
        return golden_bean_now;
    }

    public void setGolden_bean_now(String golden_bean_now) {
        this.golden_bean_now = golden_bean_now;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWatch_url() {
        return watch_url;
    }

    public void setWatch_url(String watch_url) {
        this.watch_url = watch_url;
    }
}

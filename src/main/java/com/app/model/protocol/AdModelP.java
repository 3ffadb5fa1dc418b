/*
 * Holds the ad slots for the top of the home page: an info slot, a full-screen ad, an
 * opening-screen ad and an incentive ad. Each slot is an AdModelBean that is null until set. The
 * fields are public and also have getters and setters, and toString prints all four slots.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AdModelBean;

/**
 * 首页上方各种广告位
 */

public class AdModelP extends BaseProtocol {

    /**
     * 首页上方info位
     */
    public AdModelBean info;

    /**
     * 全屏广告
     */
    public AdModelBean full_screen;

    /**
     * 开屏广告
     */
    public AdModelBean open_screen;

    /**
     * 激励广告
     */
    public AdModelBean incentive;

    public AdModelBean getFull_screen() {
        return full_screen;
    }

    public AdModelBean getIncentive() {
        return incentive;
    }

    public AdModelBean getInfo() {
        return info;
    }

    public AdModelBean getOpen_screen() {
        return open_screen;
    }

    public void setFull_screen(AdModelBean full_screen) {
        this.full_screen = full_screen;
    }

    public void setIncentive(AdModelBean incentive) {
        this.incentive = incentive;
    }

    public void setInfo(AdModelBean info) {
        this.info = info;
    }

    public void setOpen_screen(AdModelBean open_screen) {
        this.open_screen = open_screen;
    }

    /**
     * Builds the text from each AdModelBean's own toString; an empty slot prints as null, e.g.
     * info=null.
     */
    @Override
    public String toString() {
        return "AdModelP{" +
                "info=" + info +
                ", full_screen=" + full_screen +
                ", open_screen=" + open_screen +
                ", incentive=" + incentive +
                '}';
    }
}

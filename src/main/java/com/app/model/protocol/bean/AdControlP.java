/*
 * A response object with an ad-visibility flag and a version string.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class AdControlP extends BaseProtocol {

    public boolean is_show_ad;
    /**
     * This field has no accessor and toString leaves it out, so it can only be read through the
     * field itself.
     */
    public String android_stable_version;

    public boolean isIs_show_ad() {
        return is_show_ad;
    }

    public void setIs_show_ad(boolean is_show_ad) {
        this.is_show_ad = is_show_ad;
    }

    @Override
    public String toString() {
        return "AdControlP{" +
                "is_show_ad=" + is_show_ad +
                '}';
    }
}

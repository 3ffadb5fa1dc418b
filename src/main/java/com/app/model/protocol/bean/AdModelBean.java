/*
 * A Serializable pair of an int sdk_type and a String ad_id, so it can travel through Java
 * serialization.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class AdModelBean implements Serializable {

    public int sdk_type;
    public String ad_id;

    public int getSdk_type() {
        return sdk_type;
    }

    public void setSdk_type(int sdk_type) {
        this.sdk_type = sdk_type;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    @Override
    public String toString() {
        // The string form wraps ad_id in quotes, so a null id prints as ad_id='null'.
        return "AdModelBean{" +
                "sdk_type=" + sdk_type +
                ", ad_id='" + ad_id + '\'' +
                '}';
    }
}

/*
 * Serializable entry of orgName and title. Unlike the sibling detail classes, both fields start
 * null rather than empty.
 */
package com.pelnotia.master.model;

import java.io.Serializable;

public final class OrganizationInfo implements Serializable {
    public String orgName;
    public String title;

    public final String getOrgName() {
        return this.orgName;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setOrgName(String str) {
        this.orgName = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    /**
     * A fresh instance prints OrganizationInfo(orgName='null', title='null'), because
     * StringBuilder writes a null String as the text null.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OrganizationInfo(orgName='");
        stringBuilder.append(this.orgName);
        stringBuilder.append("', title='");
        stringBuilder.append(this.title);
        stringBuilder.append("')");
        return stringBuilder.toString();
    }
}

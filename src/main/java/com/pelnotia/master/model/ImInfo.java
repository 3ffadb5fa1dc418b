/*
 * Serializable entry holding imName and imType, both starting as empty strings; the setters store
 * null as given.
 */
package com.pelnotia.master.model;

import java.io.Serializable;

public final class ImInfo implements Serializable {
    public String imName = "";
    public String imType = "";

    public final String getImName() {
        return this.imName;
    }

    public final String getImType() {
        return this.imType;
    }

    public final void setImName(String str) {
        this.imName = str;
    }

    public final void setImType(String str) {
        this.imType = str;
    }

    /**
     * Both values appear in single quotes with the name first, for example ImInfo(imName='x',
     * imType='y'). A null value prints as 'null'.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ImInfo(imName='");
        stringBuilder.append(this.imName);
        stringBuilder.append("', imType='");
        stringBuilder.append(this.imType);
        stringBuilder.append("')");
        return stringBuilder.toString();
    }
}

/*
 * Serializable phone entry with type and number, both starting as empty strings; the setters
 * accept null unchecked.
 */
package com.pelnotia.master.model;

import java.io.Serializable;

public final class PhoneInfo implements Serializable {
    public String type = "";
    public String number = "";

    public final String getType() {
        return this.type;
    }

    public final String getNumber() {
        return this.number;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final void setNumber(String str) {
        this.number = str;
    }

    /**
     * Only number is quoted, for example PhoneInfo(type=mobile, number='123'), which is the same
     * layout as EmailInfo.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PhoneInfo(type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", number='");
        stringBuilder.append(this.number);
        stringBuilder.append("')");
        return stringBuilder.toString();
    }
}

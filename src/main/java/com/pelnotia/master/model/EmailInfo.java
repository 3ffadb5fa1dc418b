/*
 * Serializable email entry of type and address, both starting as empty strings; the setters accept
 * null unchecked.
 */
package com.pelnotia.master.model;

import java.io.Serializable;

public final class EmailInfo implements Serializable {
    public String email = "";
    public String type = "";

    public final String getEmail() {
        return this.email;
    }

    public final String getType() {
        return this.type;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setType(String str) {
        this.type = str;
    }

    /**
     * The address is wrapped in single quotes but type is not, for example EmailInfo(type=work,
     * email='x'). A null field prints as null.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EmailInfo(type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", email='");
        stringBuilder.append(this.email);
        stringBuilder.append("')");
        return stringBuilder.toString();
    }
}

/*
 * Serializable postal address made of seven string parts, each starting as an empty string. Every
 * setter rejects null through Kotlin's parameter check. The fields are public, so only a direct
 * write can leave one null. toString prints all seven parts in a fixed order, with each value in
 * single quotes.
 */
package com.pelnotia.master.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class AddressInfo implements Serializable {
    public String city = "";
    public String country = "";
    public String poBox = "";
    public String postalCode = "";
    public String state = "";
    public String street = "";
    public String type = "";

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getPoBox() {
        return this.poBox;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    public final String getState() {
        return this.state;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * A null argument throws before the assignment, so the previous city is kept. The other six
     * setters follow the same rule.
     */
    public final void setCity(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.city = str;
    }

    public final void setCountry(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.country = str;
    }

    public final void setPoBox(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.poBox = str;
    }

    public final void setPostalCode(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.postalCode = str;
    }

    public final void setState(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.state = str;
    }

    public final void setStreet(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.street = str;
    }

    public final void setType(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.type = str;
    }

    /**
     * The order is poBox, street, city, state, postalCode, country, type, which differs from the
     * order the fields are declared in. Values are inserted as they are, so a quote inside a value
     * is not escaped.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AddressInfo(poBox='");
        stringBuilder.append(this.poBox);
        stringBuilder.append("', street='");
        stringBuilder.append(this.street);
        stringBuilder.append("', city='");
        stringBuilder.append(this.city);
        stringBuilder.append("', ");
        stringBuilder.append("state='");
        stringBuilder.append(this.state);
        stringBuilder.append("', postalCode='");
        stringBuilder.append(this.postalCode);
        stringBuilder.append("', country='");
        stringBuilder.append(this.country);
        stringBuilder.append("', type='");
        stringBuilder.append(this.type);
        stringBuilder.append("')");
        return stringBuilder.toString();
    }
}

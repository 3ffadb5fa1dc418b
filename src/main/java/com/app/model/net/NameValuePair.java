/*
 * One request parameter whose name is fixed at construction and whose value can be replaced.
 */
package com.app.model.net;

/**
 * One request parameter.
 */
public class NameValuePair {
    private final String name;
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Singleton that splits the runtime parameter string into name/value pairs for requests.
 */
package com.app.model.net;

import java.util.ArrayList;
import java.util.List;

import app.base.runtime.RuntimeData;

/**
 * The parameters every request to the app's server carries (the runtime parameters).
 */
public class HTTPCaller {
    private static final HTTPCaller instance = new HTTPCaller();

    public static HTTPCaller Instance() {
        return instance;
    }

    public String getCommonFieldString() {
        return RuntimeData.getInstance().getParams();
    }

    public List<NameValuePair> getCommonField() {
        List<NameValuePair> fields = new ArrayList<>();
        for (String pair : getCommonFieldString().split("&")) {
            int eq = pair.indexOf('=');
            // Splits at the first '=' with no decoding: "a=1&b=&c&=x" gives a=1 and b="", while
            // "c" and "=x" are dropped.
            if (eq > 0) {
                fields.add(new NameValuePair(pair.substring(0, eq), pair.substring(eq + 1)));
            }
        }
        return fields;
    }
}

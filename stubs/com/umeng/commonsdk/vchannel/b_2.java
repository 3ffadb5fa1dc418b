/*
 * Stand-in for the Umeng common SDK's event record (com.umeng.commonsdk.vchannel, obfuscated as
 * b; the SDK is not served by a public registry): a() gives the event as JSON.
 */
package com.umeng.commonsdk.vchannel;

import org.json.JSONObject;

public class b_2 {
    private final JSONObject content = new JSONObject();

    public JSONObject a() {
        return content;
    }
}

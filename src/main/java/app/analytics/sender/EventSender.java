/*
 * Sends one analytics event. With a non-null context it takes a JSON object from a new
 * e.a0.d.i.a_2 instance and, if that object holds a "header" object, adds a fixed i_sdk_v value
 * and every commonHeaders entry to it. It then wraps the log item's payload under "analytics" and
 * passes both objects with SenderConfig.logStore to the same instance's b method. Any Throwable
 * goes to e.a0.d.g.c.a_2.a with the context.
 */
package app.analytics.sender;

import android.content.Context;

import e.a0.d.e.h_2;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class EventSender {

    /**
     * Extra entries copied into each event's header; a null or empty map adds nothing, and a key
     * equal to an existing one, i_sdk_v included, overwrites it.
     */
    public static Map<String, String> commonHeaders;

    public static void sendEvent( Context context,com.umeng.commonsdk.vchannel.b_2 logInfo) {

        if (context == null) {
            h_2.b("MobclickRT", "--->>> Sender:handleEvent: context is null.");
            return;
        }

        try {
            e.a0.d.i.a_2 eventTransformer = new e.a0.d.i.a_2();
            JSONObject mergedHeaders = eventTransformer.a(context);

            if (mergedHeaders != null && mergedHeaders.has("header")) {
                // Errors while merging headers are swallowed here, so the body is still built and
                // handed off with whatever headers were set.
                try {
                    JSONObject headers = (JSONObject) mergedHeaders.opt("header");
                    if (headers != null) {
                        headers.put("i_sdk_v", "1.2.0");
                    }

                    if (commonHeaders != null && commonHeaders.size() > 0) {

                        Iterator iterator = commonHeaders.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            headers.put(key, commonHeaders.get(key));
                        }
                    }
                } catch (Throwable th) {

                }

            }
            JSONObject bodyContent = new JSONObject();
            bodyContent.put("analytics",logInfo.a());
            eventTransformer.b(context, mergedHeaders,bodyContent,SenderConfig.logStore);

        } catch (Throwable th) {
            e.a0.d.g.c.a_2.a(context, th);
        }
    }
}

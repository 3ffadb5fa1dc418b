/*
 * Stand-in for the Umeng common SDK's envelope builder (obfuscated e.a0.d.i.a; the SDK is not
 * served by a public registry): a(context) gives the envelope header, b(...) puts header and body
 * into one envelope for the log store. The real one queues the envelope for upload; nothing is
 * sent from here, the envelope is only returned.
 */
package e.a0.d.i;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    public JSONObject a(Context context) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("package_name", context.getPackageName());
        return new JSONObject().put("header", header);
    }

    public JSONObject b(Context context, JSONObject header, JSONObject body, String logStore) throws JSONException {
        return new JSONObject().put("header", header.opt("header")).put("content", body).put("logstore", logStore);
    }
}

/*
 * Stand-in for the Umeng common SDK's internal crash reporter (obfuscated e.a0.d.g.c.a; the SDK is
 * not served by a public registry): a(context, throwable) writes the throwable to the Android log.
 */
package e.a0.d.g.c;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static void a(Context context, Throwable throwable) {
        Log.e("MobclickRT", "internal error", throwable);
    }
}

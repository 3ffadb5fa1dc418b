/*
 * Stand-in for the Umeng common SDK's runtime logger (obfuscated e.a0.d.e.h; the SDK is not served
 * by a public registry): b(tag, message) writes an error line to the Android log.
 */
package e.a0.d.e;

import android.util.Log;

public class h_2 {
    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}

/*
 * Thin wrappers over android.util.Log at info and debug levels; only logInfo rejects a null
 * message.
 */
package app.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtils {
    public static final void logInfo(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Log.i("", message);
    }

    public static final void debug(String message) {
        Log.d("", message);
    }
}

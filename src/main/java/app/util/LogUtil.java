/*
 * Logging wrappers that drop every message while the static enabled flag is false. A single shared
 * stopwatch goes with them: markStart stores one start time and markEnd logs the time since it.
 */
package app.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * 日志工具，enabled 为 false 时不输出
 */
public final class LogUtil {
    private static final String TAG = "LogUtil";

    public static boolean enabled = true;

    // markStart 的时间，-1 表示还没有调用过
    private static long startTime = -1;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void log(String msg) {
        info(TAG, msg);
    }

    public static void e(String msg) {
        error(TAG, msg);
    }

    public static void print(String msg) {
        debug(TAG, msg);
    }

    /**
     * 记录开始时间
     */
    public static void markStart(String label) {
        startTime = SystemClock.elapsedRealtime();
        debug(TAG, label + " start");
    }

    /**
     * 输出距上次 markStart 的毫秒数
     */
    public static void markEnd(String label) {
        // -1 means markStart never ran. For example, a start at 5000 ms elapsed and an end at 5250
        // gives "label end, 250ms". A second markStart overwrites the first start time.
        long cost = startTime < 0 ? -1 : SystemClock.elapsedRealtime() - startTime;
        debug(TAG, label + " end, " + cost + "ms");
    }
}

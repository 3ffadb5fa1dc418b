/*
 * Stores strings in the sp_util preferences file behind an in-memory map. Writes go to both the
 * map and the file. Reads check the map first, then load from the file and cache what they find.
 */
package app.prefs;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.core.MessageHelper;

/**
 * 字符串存储（文件 sp_util），data 是已读写过的值在内存里的副本
 */
public class SpUtil {
    private static final String PREFS_NAME = "sp_util";

    public static final Map<String, String> data = Collections.synchronizedMap(new HashMap<String, String>());

    public static void putString(String key, String value) {
        // The map is updated even when there is no Context, so the value is readable in this
        // process but not saved to the file.
        data.put(key, value);
        Context context = MessageHelper.getInstance().getContext();
        if (context != null) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    /**
     * 没有存过时返回 ""
     */
    public static String getString(String key) {
        String value = data.get(key);
        if (value == null) {
            Context context = MessageHelper.getInstance().getContext();
            if (context == null) {
                return "";
            }
            value = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
            // A missing value is not cached, so each later read of that key goes to the file
            // again.
            if (value == null) {
                return "";
            }
            data.put(key, value);
        }
        return value;
    }
}

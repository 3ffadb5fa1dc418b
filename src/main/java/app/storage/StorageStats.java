/*
 * Reports the data partition's total and available size by multiplying StatFs block counts by the
 * block size.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes of the internal storage (the data partition), in bytes.
 */
public final class StorageStats {
    private static Context context;

    private StorageStats() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // For example, 1,000,000 available blocks of 4096 bytes give 4,096,000,000 bytes.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}

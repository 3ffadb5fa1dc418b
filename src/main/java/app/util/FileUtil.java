package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.core.MessageHelper;

/**
 * Storage folders: the shared storage root, and the app's own folders for its files, APKs and
 * downloads.
 */
public final class FileUtil {

    /**
     * The root of the shared storage, ending with a separator.
     */
    public static String getStoragePath(int index) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    public static String getStorageDir() {
        Context context = MessageHelper.getInstance().getContext();
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    public static String getApkDir() {
        String dir = getStorageDir() + File.separator + "apk";
        makeDirs(dir);
        return dir;
    }

    public static String getDownloadDir() {
        String dir = getStorageDir() + File.separator + "download";
        makeDirs(dir);
        return dir;
    }
}

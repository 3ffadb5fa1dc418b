/*
 * Static helpers over Android system services and the app's package: network state, background
 * restriction, foreground check, version and label, screen width, file names from urls, two
 * preference flags, and starting the package installer for an APK. Each method reads its answer
 * straight from the Context it is given and keeps no state between calls. The two flag setters
 * only write to the "device_util" preferences file.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import app.core.MessageHelper;

/**
 * 设备和应用信息
 */
public final class DeviceUtil {
    /**
     * Preferences file shared by setFirstLaunch and setShowGuide; any code that reads these flags
     * has to open the same name.
     */
    private static final String PREFS_NAME = "device_util";

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which gives false here.
        return info != null && info.isConnected();
    }

    public static void setFirstLaunch(Context context, boolean value) {
        // apply writes to disk in the background, but the new value is visible to this process's
        // preferences at once.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("is_first_launch", value).apply();
    }

    public static void setShowGuide(Context context, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("is_show_guide", value).apply();
    }

    /**
     * 版本名，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 屏幕宽度 px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 下载地址里的文件名（最后一段路径，不带参数）
     */
    public static String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /**
     * 应用是否被限制后台运行（Android 9 起）
     */
    public static boolean isRestricted(Context context) {
        // isBackgroundRestricted exists only from API 28, so older systems report the app as not
        // restricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.isBackgroundRestricted();
    }

    /**
     * 应用进程是否在前台
     */
    public static boolean isForeground(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The list can be null, and that counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only this app's own process entry matters; if it is absent, the loop ends and the
            // method returns false.
            if (process.pid == Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 安装apk；没有 Activity 时用应用 Context 新开任务栈
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Without an Activity, the intent starts from a non-Activity context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            context = MessageHelper.getInstance().getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // getUriForFile throws when no FileProvider with the authority "<package>.fileprovider"
        // covers this path. The content Uri, together with the read grant below, lets the
        // installer read the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle a package archive, the failure is only logged and nothing is
            // shown to the user.
            LogUtil.e("installApk: " + e);
        }
    }
}

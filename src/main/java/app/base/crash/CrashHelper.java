/*
 * Sends uncaught exceptions to DefaultErrorActivity through CustomActivityOnCrash, and gives that
 * screen its config, error details, restart and close actions. install must run first. getConfig
 * then reads the config carried by the crash screen's intent, and restartApp and closeApp hand
 * that config back to the library.
 */
package app.base.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.crash.DefaultErrorActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * 崩溃处理：主线程未捕获的异常打开 DefaultErrorActivity（由 CustomActivityOnCrash 完成）
 */
public final class CrashHelper {

    // 应用启动时调用一次；重启页取应用的启动页
    public static void install(Context context) {
        CaocConfig.Builder.create().errorActivity(DefaultErrorActivity.class).apply();
        CustomActivityOnCrash.install(context);
    }

    public static CrashConfig getConfig(Intent intent) {
        CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(intent);
        Intent restartIntent = null;
        if (config.getRestartActivityClass() != null) {
            // The restart intent targets the restart activity's class in the package of the given
            // intent's own component; when no restart class is set, it stays null.
            restartIntent = new Intent().setClassName(intent.getComponent().getPackageName(),
                    config.getRestartActivityClass().getName());
        }
        return new CrashConfig(config, restartIntent);
    }

    public static void restartApp(Activity activity, CrashConfig config) {
        CustomActivityOnCrash.restartApplicationWithIntent(activity, config.getRestartIntent(), config.config);
    }

    public static void closeApp(Activity activity, CrashConfig config) {
        CustomActivityOnCrash.closeApplication(activity, config.config);
    }

    public static String getErrorDetails(Context context, Intent intent) {
        return CustomActivityOnCrash.getAllErrorDetailsFromIntent(context, intent);
    }
}

/*
 * Wraps the crash library's config taken from the crash intent, together with the restart intent
 * that CrashHelper.getConfig builds; the flags read straight through to that config.
 */
package app.base.crash;

import android.content.Intent;

import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * 崩溃页的配置：CustomActivityOnCrash 随崩溃带来的配置，加上重启要打开的页面
 */
public class CrashConfig {
    /**
     * Package-private so CrashHelper can pass the raw config back to the library when restarting
     * or closing.
     */
    final CaocConfig config;
    /**
     * Null when the config names no restart activity.
     */
    private final Intent restartIntent;

    CrashConfig(CaocConfig config, Intent restartIntent) {
        this.config = config;
        this.restartIntent = restartIntent;
    }

    public boolean shouldRestart() {
        return config.isShowRestartButton();
    }

    public Intent getRestartIntent() {
        return restartIntent;
    }

    public boolean shouldShowDetails() {
        return config.isShowErrorDetails();
    }

    // 为空时用布局里的图
    public Integer getImageResId() {
        return config.getErrorDrawable();
    }
}

/*
 * Reports activity resume and pause to AppStatus, passing 1 on resume and 0 on pause, but only
 * while SpUtil.data holds at least one entry. While that map is null or empty, neither callback
 * writes any status. MyApp registers one instance with AppLifecycle during main-process startup.
 */
package com.pelnotia.master.common;

import android.app.Activity;

import app.base.runtime.RuntimeData;
import app.lifecycle.AppLifecycle;
import app.prefs.AppStatus;
import app.prefs.SpUtil;

import com.pelnotia.master.ui.activity.SplashActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Map;

public final class ActivityLifecycleListener implements AppLifecycle.Listener {
    @Override
    public void onActivityResumed(Activity activity) {
        // A null map counts the same as an empty one, so no status is written.
        Map<String, String> map = SpUtil.data;
        if (map != null && map.size() > 0) {
            AppStatus.setForeground(1);
        }
        RuntimeData instance = RuntimeData.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "RuntimeData.getInstance()");
        if (instance.getCurrentActivity() != null) {
            instance = RuntimeData.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "RuntimeData.getInstance()");
            Intrinsics.areEqual(instance.getCurrentActivity().getClass().getSimpleName(), Reflection.getOrCreateKotlinClass(SplashActivity.class).getSimpleName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This uses the same null-or-empty guard as onActivityResumed, so pause writes 0 under the
        // same condition in which resume writes 1.
        Map<String, String> map = SpUtil.data;
        if (map != null && map.size() > 0) {
            AppStatus.setForeground(0);
        }
    }
}

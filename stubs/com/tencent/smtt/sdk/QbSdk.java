/*
 * Stand-in for the Tencent X5 (TBS) web core's QbSdk (com.tencent.smtt.sdk), which no public
 * registry serves. There is no X5 core to load: pages show in the system WebView (see WebView), so
 * the core counts as ready and each init reports back at once. Only the members the app calls.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public final class QbSdk {

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }

    public static boolean isTbsCoreInited() {
        return true;
    }

    public static void preInit(Context context, PreInitCallback callback) {
        initX5Environment(context, callback);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}

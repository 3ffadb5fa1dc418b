// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no public registry serves: only
// the members the app calls; its ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig config) {
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}

// Stand-in for the ad SDK's manager (com.bytedance.sdk.openadsdk): hands out ad loaders and asks
// for no permission.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}

package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once and hands out its manager.
 */
public class AdManagerProvider {

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(AdConfig.EMPTY_TEXT).build());
    }

    public static TTAdManager getInstance() {
        return TTAdSdk.getAdManager();
    }
}

// Stand-in for the ad SDK's ad loader (com.bytedance.sdk.openadsdk). Every ad it loads is a plain
// placeholder; callbacks come on the main thread in the SDK's order (loaded, then cached). An
// empty ad id is an error, as in the SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load posts its callbacks to the main thread; an empty code id posts onError instead. Unlike
 * the SDK, loads never fail otherwise, and loadSplashAd ignores its timeout, so onTimeout never
 * comes.
 */
public class TTAdNative {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private boolean failed(AdSlot slot, Runnable error) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            handler.post(error);
            return true;
        }
        return false;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (failed(slot, () -> listener.onError(40006, "empty code id"))) return;
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) {
            ads.add(new TTNativeExpressAd(context));
        }
        handler.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (failed(slot, () -> listener.onError(40006, "empty code id"))) return;
        handler.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (failed(slot, () -> listener.onError(40006, "empty code id"))) return;
        handler.post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (failed(slot, () -> listener.onError(40006, "empty code id"))) return;
        handler.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }
}

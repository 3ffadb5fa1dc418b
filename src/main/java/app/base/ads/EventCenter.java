/*
 * Loads a splash ad for an ad id with a load timeout of 3000, puts its view into the held
 * container, and calls onFinish when the ad errors, times out, arrives null, is skipped or runs
 * out its time. The finished flag lets only the first of these report. The listener is run through
 * a task posted to the main looper.
 */
package app.base.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.ads.AdManagerProvider;

/**
 * The splash ad: shows it in the given container and calls onFinish once, when it is over,
 * skipped, failed or timed out.
 */
public class EventCenter {
    public ViewGroup container;
    public Activity activity;
    public OnAdFinishListener callback;
    /**
     * Set by the first finish call and never reset, so each instance reports the end once; a later
     * loadAd on the same instance cannot report again.
     */
    public boolean finished;

    public interface OnAdFinishListener {
        void onFinish();
    }

    public EventCenter(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    public void setCallback(OnAdFinishListener callback) {
        this.callback = callback;
    }

    public void loadAd(String adId) {
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true).build();
        AdManagerProvider.getInstance().createAdNative(activity).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                finish();
            }

            @Override
            public void onTimeout() {
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    finish();
                    return;
                }
                // Replaces any earlier content of the container with the splash view.
                container.removeAllViews();
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
            }
        }, 3000);
    }

    /**
     * May be called from any thread. The callback is always posted to the main looper, so it runs
     * after the current main-thread work and never inside this call.
     */
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            // callback is read when the posted task runs, so a listener set after finish was
            // called but before the task runs is still used.
            if (callback != null) callback.onFinish();
        });
    }
}

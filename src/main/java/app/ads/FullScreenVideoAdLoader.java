/*
 * Loads one full-screen video ad for an ad id and orientation, and shows it in the held activity
 * as soon as it is cached. Load errors, show, close and cache events go to the callback. The load
 * callback stores the ad and attaches the interaction listener, and the cached callback then uses
 * that stored ad to show it. Clicks, completion and skips are not reported.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Full-screen video ads: loads the ad and shows it as soon as it is cached.
 */
public class FullScreenVideoAdLoader {
    public Activity activity;
    /**
     * Checked for null at each event, so the loader also runs without a callback.
     */
    public FullScreenVideoAdCallback callback;

    public interface FullScreenVideoAdCallback {
        void onAdShown();

        void onAdClosed();

        void onVideoCached();

        void onAdError();
    }

    public FullScreenVideoAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(FullScreenVideoAdCallback callback) {
        this.callback = callback;
    }

    public void loadVideoAd(String adId, int orientation) {
        // orientation goes straight into the ad slot; unlike the rewarded and express loaders, no
        // ad count is set here.
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true).setOrientation(orientation).build();
        AdManagerProvider.getInstance().createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            public TTFullScreenVideoAd ad;

            @Override
            public void onError(int code, String message) {
                // The error code and message are dropped; the callback gets no detail.
                if (callback != null) callback.onAdError();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                this.ad = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (callback != null) callback.onAdShown();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (callback != null) callback.onAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                if (callback != null) callback.onVideoCached();
                // Showing follows onVideoCached, so the callback sees the cached event before the
                // ad appears.
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}

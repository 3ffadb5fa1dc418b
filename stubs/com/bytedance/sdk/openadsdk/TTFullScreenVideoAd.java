// Stand-in for the ad SDK's full-screen video (com.bytedance.sdk.openadsdk): showing it opens a
// placeholder and reports shown, video complete and closed, in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Placeholder.show(activity, () -> {
            listener.onAdShow();
            listener.onVideoComplete();
        }, () -> listener.onAdClose());
    }
}

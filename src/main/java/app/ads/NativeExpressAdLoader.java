/*
 * Loads one express ad for an ad id and size, renders it and puts the rendered view into the held
 * container, replacing whatever was there. A load error or a chosen dislike reason empties the
 * container, and the callback hears of render success, render failure and close. The ad stays in
 * expressAd until the next non-empty load or destroyAd releases it.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * One express (feed) ad rendered into the given container; disliking it empties the container.
 */
public class NativeExpressAdLoader {
    public Activity activity;
    public ViewGroup container;
    public NativeExpressAdCallback callback;
    /**
     * The ad now held; null before the first load and after destroyAd.
     */
    public TTNativeExpressAd expressAd;

    public interface NativeExpressAdCallback {
        default void onAdRendered() {
        }

        default void onAdRenderFailed() {
        }

        default void onAdClosed() {
        }
    }

    public NativeExpressAdLoader(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setCallback(NativeExpressAdCallback callback) {
        this.callback = callback;
    }

    /**
     * width and height are the accepted size of the ad view; 0 height adapts to the content.
     */
    public void loadAd(String adId, int width, int height) {
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(width, height).build();
        AdManagerProvider.getInstance().createAdNative(activity).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clears the container on a load error, so no earlier ad stays visible.
                container.removeAllViews();
                if (callback != null) callback.onAdRenderFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the container and the current ad untouched, and the
                // callback is not told.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Releases the previous ad before replacing it, so repeated loads keep only the
                // latest ad.
                destroyAd();
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (callback != null) callback.onAdRenderFailed();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view goes in only after rendering succeeds; removeAllViews keeps a
                        // single ad view in the container.
                        container.removeAllViews();
                        container.addView(view);
                        if (callback != null) callback.onAdRendered();
                    }
                });
                // Uses the SDK's dislike dialog in the held activity. Only a picked reason removes
                // the ad; cancel and refuse leave it shown.
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        container.removeAllViews();
                        if (callback != null) callback.onAdClosed();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
                // The outcome arrives through onRenderSuccess or onRenderFail above.
                expressAd.render();
            }
        });
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    public void destroyAd() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}

/*
 * Loads one rewarded video for the requested ad id through the ad SDK and shows it in the held
 * activity as soon as its video is cached, passing each SDK event on to the optional listener.
 * showIncentiveAd starts the flow. The load callback stores the ad and attaches the interaction
 * listener, and then the cached callback shows that ad. Every listener method has an empty
 * default, so callers override only the events they need.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.base.request.IncentiveRequest;

/**
 * Rewarded (incentive) video ads: loads the requested ad and shows it as soon as it is cached.
 */
public class AdManager {
    public Activity activity;
    /**
     * Read at each callback rather than at load time, so a listener set or replaced after
     * showIncentiveAd still gets the later events; when it is null, events are dropped.
     */
    public IncentiveListener listener;

    public interface IncentiveListener {
        default void onAdLoaded() {
        }

        default void onVideoCached() {
        }

        default void onAdShow() {
        }

        default void onAdClick() {
        }

        default void onVideoComplete() {
        }

        default void onRewardVerify() {
        }

        default void onAdClose() {
        }

        default void onAdError(String message) {
        }
    }

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void setIncentiveListener(IncentiveListener listener) {
        this.listener = listener;
    }

    public void showIncentiveAd(IncentiveRequest request) {
        // Asks for a single ad with the request's ad id, with deep links allowed.
        AdSlot slot = new AdSlot.Builder().setCodeId(request.adId).setSupportDeepLink(true).setAdCount(1).build();
        AdManagerProvider.getInstance().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            // Set in onRewardVideoAdLoad and used by onRewardVideoCached to show the ad.
            public TTRewardVideoAd ad;

            @Override
            public void onError(int code, String message) {
                if (listener != null) listener.onAdError(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                this.ad = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (listener != null) listener.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (listener != null) listener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) listener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (listener != null) listener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        // A playback failure reaches the listener through the same onAdError as a
                        // load failure, but with a fixed message instead of the SDK's.
                        if (listener != null) listener.onAdError("video error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The reward flag, amount and name are dropped; the listener learns only
                        // that verification was reported.
                        if (listener != null) listener.onRewardVerify();
                    }

                    // Skips are not passed on to the listener.
                    @Override
                    public void onSkippedVideo() {
                    }
                });
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onRewardVideoCached() {
                if (listener != null) listener.onVideoCached();
                // Shows right after onVideoCached, in the held activity, so playback starts
                // without any further call from the caller.
                ad.showRewardVideoAd(activity);
            }
        });
    }
}

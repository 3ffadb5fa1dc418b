// Stand-in for the ad SDK's dislike callback (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}

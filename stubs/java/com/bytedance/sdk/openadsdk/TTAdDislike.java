/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves here: the "not interested"
 * answer that closes an ad.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}

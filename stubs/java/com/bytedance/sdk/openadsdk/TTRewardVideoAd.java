/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves here: a rewarded video; it
 * shows, ends and grants the reward, and closes on its close button.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

public final class TTRewardVideoAd {

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new StubFullScreen() {
            @Override
            void onShow() {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward");
            }

            @Override
            void onClick() {
                listener.onAdVideoBarClick();
            }

            @Override
            void onClose() {
                listener.onAdClose();
            }
        }.show(activity, Color.rgb(106, 27, 154));
    }
}

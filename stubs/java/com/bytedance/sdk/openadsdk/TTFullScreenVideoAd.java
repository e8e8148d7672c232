/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves here: a full-screen video; it
 * shows and ends, and closes on its close button.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

public final class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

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
        new StubFullScreen() {
            @Override
            void onShow() {
                listener.onAdShow();
                listener.onVideoComplete();
            }

            @Override
            void onClick() {
                listener.onAdVideoBarClick();
            }

            @Override
            void onClose() {
                listener.onAdClose();
            }
        }.show(activity, Color.rgb(0, 121, 107));
    }
}

/*
 * Loads and shows a Toutiao full-screen video ad as an interstitial-type model. A load creates a
 * native loader for the app key and requests the slot's code id. It stores the returned ad object,
 * but marks the model ready only once the video is cached. Showing uses up the ad object, so each
 * loaded ad can be shown once, and its interaction callbacks map to the base model's show, click,
 * close and complete events.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

/**
 * Toutiao's full-screen video, for the full-screen video and the interstitial slots.
 */
public class AdFullScreenVideoOfTT extends ADInterstitialModels {

    private final String TAG = "zy_tt_full_video_";

    private TTFullScreenVideoAd ttAd;

    @Override
    public boolean isReady() {
        // Being ready needs both the flag and a stored ad object; a flag without an ad is reset to
        // false.
        if (isReady && ttAd == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);

        // The base loadAd runs first, then the activity comes from getValidActivity() instead of
        // the argument. With no valid activity, the load stops without a fail callback.
        activity = getValidActivity();
        if (activity == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        TTAdNative ttAdNative = TTAdManagerHolder.getInstance(activity, getAppKey()).createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSubKey())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                isReady = false;
                onAdLoadFail(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.d(TAG + "onFullScreenVideoAdLoad");
                // The ad object is stored here, but readiness waits for onFullScreenVideoCached.
                ttAd = ad;
                ttAd.setFullScreenVideoAdInteractionListener(getInteractionListener());
            }

            @Override
            public void onFullScreenVideoCached() {
                isReady = true;
                onAdLoad();
            }
        });
    }

    @Override
    public void showAd() {
        Activity activity = getValidActivity();
        if (!isReady() || activity == null) {
            onAdShowFail(-1, "unReady");
            return;
        }
        // The flag is cleared and the reference dropped around the show, so isReady() stays false
        // until another video is loaded and cached.
        isReady = false;
        ttAd.showFullScreenVideoAd(activity);
        ttAd = null;
    }

    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener() {
        return new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdFullScreenVideoOfTT.this.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                onAdClicked();
            }

            @Override
            public void onAdClose() {
                onAdClosed();
            }

            @Override
            public void onVideoComplete() {
                onAdCompleted();
            }

            @Override
            public void onSkippedVideo() {
                // A skip is only logged; the close that follows is what reports onAdClosed.
                LogUtils.d(TAG + "onSkippedVideo");
            }
        };
    }
}

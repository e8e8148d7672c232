/*
 * Loads and shows a Toutiao rewarded video ad. The load asks for one ad at the slot's code id and
 * stores the returned object, but reports ready only after the video is cached. Showing uses that
 * object once and then drops it. Completion is reported only when the SDK verifies the reward, not
 * when playback ends.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class AdRewardVideoOfTT extends AdRewardVideoModels {

    private final String TAG = "zy_tt_video_";

    private TTRewardVideoAd ttAd;

    @Override
    public boolean isReady() {
        // The flag counts only while an ad object is held; otherwise it is reset to false.
        if (isReady && ttAd == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);

        // getValidActivity() is used instead of the passed activity; with none, no load starts and
        // no failure is reported.
        activity = getValidActivity();
        if (activity == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        TTAdNative ttAdNative = TTAdManagerHolder.getInstance(activity, getAppKey()).createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSubKey())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                isReady = false;
                onAdLoadFail(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.d(TAG + "onRewardVideoAdLoad");
                ttAd = ad;
                // The interaction listener is attached at load time, so events from the later show
                // reach this model.
                ttAd.setRewardAdInteractionListener(getInteractionListener());
            }

            @Override
            public void onRewardVideoCached() {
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
        // Both are cleared around the show, so a second showAd without a new load fails with -1
        // "unReady".
        isReady = false;
        ttAd.showRewardVideoAd(activity);
        ttAd = null;
    }

    private TTRewardVideoAd.RewardAdInteractionListener getInteractionListener() {
        return new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdRewardVideoOfTT.this.onAdShow();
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
                // The end of playback is only logged; onRewardVerify decides whether a completion
                // is sent.
                LogUtils.d(TAG + "onVideoComplete");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // A failed verification sends no completion event to the base model.
                if (rewardVerify) {
                    onAdCompleted();
                }
            }
        };
    }
}

/*
 * Loads a Toutiao splash ad with a 3000 ms timeout and places its view in a container the caller
 * supplies. A successful load keeps the splash view and marks the model ready, while an error or a
 * timeout reports a load failure. Showing moves the view into the container once. Both skip and
 * time-over end the splash as a close.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

public class AdSplashOfTT extends ADSplashModels {

    private final String TAG = "zy_tt_splash_";
    /**
     * Milliseconds given to loadSplashAd; when that time runs out, onTimeout reports a load
     * failure with code -1.
     */
    private static final int LOAD_TIME_OUT = 3000;

    private View splashView;

    @Override
    public boolean isReady() {
        // Being ready requires the stored view; without it the flag is reset.
        if (isReady && splashView == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);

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
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                isReady = false;
                onAdLoadFail(code, message);
            }

            @Override
            public void onTimeout() {
                isReady = false;
                onAdLoadFail(-1, "timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.d(TAG + "onSplashAdLoad");
                ad.setSplashInteractionListener(getInteractionListener());
                // The view is kept until showAd, and ready plus onAdLoad follow at once, with no
                // separate caching step.
                splashView = ad.getSplashView();
                isReady = true;
                onAdLoad();
            }
        }, LOAD_TIME_OUT);
    }

    @Override
    public void showAd(ViewGroup container) {
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        isReady = false;
        // The view is first detached from any parent it has, since a view can have only one; the
        // reference is then dropped, so each view is added once.
        AppUtils.removeParentView(splashView);
        container.addView(splashView);
        splashView = null;
    }

    private TTSplashAd.AdInteractionListener getInteractionListener() {
        return new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdSplashOfTT.this.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                AdSplashOfTT.this.onAdShow();
            }

            @Override
            public void onAdSkip() {
                // Skip and time-over both end the splash the same way, through onAdClosed.
                onAdClosed();
            }

            @Override
            public void onAdTimeOver() {
                onAdClosed();
            }
        };
    }
}

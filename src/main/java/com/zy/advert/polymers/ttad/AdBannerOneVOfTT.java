/*
 * Loads and shows one express banner through the TT open ad SDK, reporting through the
 * ADBannerModels callbacks. loadAd requests a single banner sized from online config, or 600x90 dp
 * if none is set. The first returned ad is rendered, and only onRenderSuccess marks it ready,
 * stores its view and reports onAdLoad. showAd clears readiness and moves that view into the given
 * container. A dislike choice is reported as a close, and onDestroy destroys the stored ad.
 */
package com.zy.advert.polymers.ttad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;

import java.util.List;

public class AdBannerOneVOfTT extends ADBannerModels {

    private final String TAG = "zy_tt_banner_";

    /**
     * Replaced on each load; onDestroy destroys only the ad held here.
     */
    private TTNativeExpressAd ttAd;
    /**
     * Set only in onRenderSuccess; isReady() treats a missing view as not ready.
     */
    private View adView;
    //期望model宽，单位dp
    private int width = 600;
    //期望高度
    private int height = 90;

    @Override
    public boolean isReady() {
        // Readiness needs both the flag and a rendered view; a flag without a view is reset to
        // false here.
        if (isReady && adView == null) {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);

        // super.loadAd runs first, then the Activity argument is replaced by getValidActivity(),
        // so the passed Activity is not used directly.
        activity = getValidActivity();
        if (activity == null) {
            LogUtils.d(TAG + "activity is null");
            return;
        }
        // Results arrive through getExpressListener; a load error goes to onAdLoadFail, while
        // success reaches onAdLoad only after rendering.
        TTAdNative ttAdNative = TTAdManagerHolder.getInstance(activity, getAppKey()).createAdNative(activity);
        if (ttAdNative == null) {
            LogUtils.d(TAG + "ttAdNative is null");
            return;
        }
        // banner广告请求的尺寸默认为600*90 （均以dp为单位）,实际展示期望是width*height
        //若应用支持深度跳转功能，需要给setSupportDeepLink传递值为true
        ttAdNative.loadBannerExpressAd(getAdSlot(), getExpressListener());
    }

    @Override
    public void showAd(ViewGroup container) {
        if (container == null) {
            LogUtils.d(TAG + " container is null");
            return;
        }
        // A banner that is not ready reports a show failure with code -1 and message "unReady".
        if (!isReady()) {
            onAdShowFail(-1, "unReady");
            return;
        }
        try {
            // Readiness is cleared before the view is attached, so one rendered banner is shown
            // once per load.
            isReady = false;
            if (adView == null) {
                LogUtils.d(TAG + "adView null");
            }
            // A View can have only one parent, and addView throws IllegalStateException if it
            // still has one, so the view is detached first.
            AppUtils.removeParentView(adView);
            LogUtils.d(TAG + "toutiao show!");
            cacheContainer(container);
            container.removeAllViews();
            container.addView(adView);
        } catch (Exception e) {
            // Exceptions here are only printed, and no show-fail callback is sent.
            e.printStackTrace();
        }
    }

    private AdSlot getAdSlot() {
        ADOnlineConfig config = getConfig();
        // Without config, width and height keep their current values: the 600x90 defaults, or
        // sizes from an earlier config.
        if (config != null) {
            matchAdSize(config);
        }

        // Asks for exactly one ad with an express size of width*height dp; the 640x320 image size
        // is fixed.
        return new AdSlot.Builder()
                .setCodeId(getSubKey())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();
    }

    private void matchAdSize(ADOnlineConfig config) {
        if (config != null) {
            // Config values are copied without checks, so a zero size goes straight into the
            // AdSlot.
            width = config.getImageW();
            height = config.getImageH();
            LogUtils.d(TAG + "width:" + width + " height:" + height);
        }
    }

    private TTAdNative.NativeExpressAdListener getExpressListener() {
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                isReady = false;
                onAdLoadFail(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // A null or empty list returns with no load or fail callback.
                    return;
                }
                LogUtils.d(TAG + "onNativeExpressAdLoad");
                ttAd = ads.get(0);
                // The load result is reported only from onRenderSuccess or onRenderFail of the
                // interaction listener attached below.
                ttAd.render();
                // 设置轮播的时间间隔  间隔在30s到120秒之间的值，不设置默认不轮播
                ttAd.setSlideIntervalTime(30 * 1000);
                ttAd.setExpressInteractionListener(getInteractionListener());
                Activity activity = BaseAgent.getCurrentActivity();
                // 不调用这个方法，会弹出的dislike按钮会以toast的方式提醒用户
                if (activity != null) {
                    // With no current Activity, no dislike callback is set.
                    ttAd.setDislikeCallback(activity, getExpressDislikeListener());
                }
            }
        };
    }

    private TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener() {
        return new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdBannerOneVOfTT.this.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                // isReady is false after the banner is displayed, so it cannot be shown again
                // until a new load renders.
                isReady = false;
                AdBannerOneVOfTT.this.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is reported as a show failure, not a load failure, and
                // readiness is left unchanged.
                onAdShowFail(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // This is the only place readiness becomes true, and it happens together with
                // storing the view.
                isReady = true;
                adView = view;
                //返回view的宽高 单位  dp
                LogUtils.d(TAG + "onRenderSuccess");
                onAdLoad();
            }
        };
    }

    /**
     * 设置dislike弹窗交互
     */
    private TTAdDislike.DislikeInteractionCallback getExpressDislikeListener() {
        return new TTAdDislike.DislikeInteractionCallback() {

            @Override
            public void onSelected(int position, String value) {
                // Choosing a dislike reason is reported as the ad closing; onCancel below only
                // logs.
                onAdClosed();
            }

            @Override
            public void onCancel() {
                LogUtils.d(TAG + "onCancel");
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last loaded ad is destroyed; the stored view is not cleared.
        if (ttAd != null) {
            ttAd.destroy();
        }
    }

}

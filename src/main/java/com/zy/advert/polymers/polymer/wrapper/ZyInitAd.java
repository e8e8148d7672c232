/*
 * Turns server ad configuration into cached ad models and starts ad network SDKs. initAd takes the
 * beans for one ad type and orders them with AppUtils.sortAdMaxToMin. For each named bean it
 * builds one model through the call that getAdModel picks by ad type, copies the bean's keys and
 * priority into it, and stores it in AdManager under that type. initAdPlatform starts one
 * network's SDK by name, once the name and app key are set and f.a(adName) returns true. For
 * Unity, a listener is attached before init so that load-start and load events are passed to
 * b.a_2.a(), with the Unity type mapped to rewarded_video or interstitial.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.advert.admob.config.MobAdManagerHolder;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.ZyAdBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigAdBean;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.bird.config.BirdAdHolder;
import com.zy.advert.fb.config.FbAdMangerHolder;
import com.zy.advert.ironsrc.config.IronSrcAdManagerHolder;
import com.zy.advert.lam.config.LamAdHolder;
import com.zy.advert.polymers.polymer.a.a_2;
import com.zy.advert.polymers.polymer.a.b;
import com.zy.advert.polymers.polymer.a.c;
import com.zy.advert.polymers.polymer.a.d;
import com.zy.advert.polymers.polymer.a.e;
import com.zy.advert.polymers.polymer.a.f;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;
import com.zy.advert.unity.config.UnityAdManagerHolders;
import com.zy.advert.vungle.config.VungleAdManagerHolder;

import java.util.ArrayList;

public class ZyInitAd {

    private static final ZyInitAd ourInstance = new ZyInitAd();

    public static ZyInitAd getInstance() {
        return ourInstance;
    }

    private ZyInitAd() {
    }

    //初始化广告
    void initAd(ArrayList<ZyAdBean> zyAdBeans, String adType) {
        // A null or empty list does nothing. Beans with no name, or for which no model is
        // returned, are skipped one by one without stopping the rest.
        if (zyAdBeans != null && zyAdBeans.size() > 0) {

            ArrayList<ZyAdBean> sortAdInfo = AppUtils.sortAdMaxToMin(zyAdBeans);

            for (ZyAdBean adBean : sortAdInfo) {
                String name = adBean.getName();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                // The bean's type must be set before initAdInfo, which copies getAdType() from the
                // bean into the model; the bean passed in is changed in place.
                adBean.setAdType(adType);

                ADBaseModel adModel = getAdModel(name, adType, adBean.getOriginal_type());
                if (adModel == null) {
                    continue;
                }
                initAdInfo(adModel, adBean);
                cacheAdModel(adModel, adType);
            }
        }
    }


    /**
     * The creating call is chosen from adType, and for interstitial also from original_type: an
     * interstitial whose original type is fullscreen_video goes through c.b instead of c.a. Any
     * other adType gives null, so the bean is skipped.
     */
    private static ADBaseModel getAdModel(String name, String adType, String originalType) {
        if ("rewarded_video".equals(adType)) {
            return e.a(name);
        }
        if ("banner".equals(adType)) {
            return a_2.a(name);
        }
        if ("splash".equals(adType)) {
            return d.a(name);
        }
        if ("interstitial".equals(adType)) {
            if ("fullscreen_video".equals(originalType)) {
                return c.b(name);
            }
            return c.a(name);
        }
        if ("fullscreen_video".equals(adType)) {
            return b.a(name);
        }
        return null;
    }


    /**
     * placement_id becomes the model's sub key, and order becomes its priority.
     */
    private static void initAdInfo(ADBaseModel model, ZyAdBean adBean) {
        model.setPlatformName(adBean.getName());
        model.setAppKey(adBean.getApp_key());
        model.setSubKey(adBean.getPlacement_id());
        model.setAdMedia(adBean.getAd_media());
        model.setPriority(adBean.getOrder());
        model.setAdType(adBean.getAdType());
    }

    /**
     * Each cast relies on getAdModel having been called with the same adType. Interstitial and
     * fullscreen_video models are both ADInterstitialModels but go to separate AdManager stores.
     */
    private static void cacheAdModel(ADBaseModel model, String adType) {

        if ("rewarded_video".equals(adType)) {
            AdManager.putVideoModel((AdRewardVideoModels) model);
            return;
        }
        if ("banner".equals(adType)) {
            AdManager.putBannerModel((ADBannerModels) model);
            return;
        }
        if ("splash".equals(adType)) {
            AdManager.putSplashModel((ADSplashModels) model);
            return;
        }
        if ("interstitial".equals(adType)) {
            AdManager.putIntersModel((ADInterstitialModels) model);
        }
        if ("fullscreen_video".equals(adType)) {
            AdManager.putIntersVideoModel((ADInterstitialModels) model);
        }
    }

    //初始化广告平台
    void initAdPlatform(Activity activity, ZyConfigAdBean zyAdOnConfig) {
        // zyAdOnConfig is read without a null check, so it must not be null. A blank name or app
        // key means no SDK is started.
        String adName = zyAdOnConfig.getAdname();
        String appKey = zyAdOnConfig.getAppkey();
        if (TextUtils.isEmpty(adName) || TextUtils.isEmpty(appKey)) {
            return;
        }

        if (f.a(adName)) {
            startInitAdPlatform(activity, adName, appKey);
        }
    }


    private void startInitAdPlatform(Activity activity, String adName, String appKey) {
        // Names are matched exactly and case-sensitively, and any other name starts nothing.
        // Facebook ignores the app key, Toutiao is started by passing the Application and key to
        // getInstance, and IronSource gets the activity itself rather than its Application.
        switch (adName) {
            case "facebook":
                FbAdMangerHolder.getInstance().init(activity.getApplication());
                break;
            case "lam":
                LogUtils.d("zy_lam start init:" + appKey);
                LamAdHolder.getInstance().init(appKey);
                break;
            case "bird":
                BirdAdHolder.getInstance().init(appKey);
                break;
            case "toutiao":
                TTAdManagerHolder.getInstance(activity.getApplication(), appKey);
                break;
            case "unity":
                // The listener is attached before init, so it is in place for any callback fired
                // once init starts.
                UnityAdManagerHolders.getInstance().setAdListener(unityListener());
                UnityAdManagerHolders.getInstance().init(appKey);
                break;
            case "admob":
                MobAdManagerHolder.getInstance().init(activity.getApplication(), appKey);
                break;
            case "vungle":
                VungleAdManagerHolder.getInstance().init(activity.getApplication(), appKey);
                break;
            case "ironsource":
                IronSrcAdManagerHolder.getInstance().init(activity, appKey);
                break;
        }
    }

    private OnAdListener unityListener() {
        // Only onAdStartLoad and onAdLoad act, passing "load" and "fetch" along with the mapped
        // type; every other callback is ignored.
        return new OnAdListener() {

            @Override
            public void onTick(String platformName, String key, String adType, long timeUntilFinished, String page, String model) {
            }

            @Override
            public void onAdStartLoad(String platformName, String key, String adType, String page, String model) {
                com.zy.advert.polymers.polymer.b.a_2.a().a(BaseAgent.getApplication(), getUnityAdType(adType), "load", key, adType, model, page, platformName);
            }

            @Override
            public void onAdLoad(String platformName, String key, String adType, String page, String model) {
                com.zy.advert.polymers.polymer.b.a_2.a().a(BaseAgent.getApplication(), getUnityAdType(adType), "fetch", key, adType, model, page, platformName);
            }

            @Override
            public void onAdLoadFail(String platformName, String key, String adType, int errorCode, String errorMsg, String page, String model) {
            }

            @Override
            public void onAdError(String platformName, String key, String adType, int errorCode, String errorMsg, String page, String model) {
            }

            @Override
            public void onAdShouldLaunch(String platformName, String key, String adType, String page, String model) {
            }

            @Override
            public void onAdShow(String platformName, String key, String adType, String page, String model) {
            }

            @Override
            public void onAdClicked(String platformName, String key, String adType, String page, String model) {
            }

            @Override
            public void onAdClosed(String platformName, String key, String adType, String page, String model) {
            }

            @Override
            public void onAdShowFail(String platformName, String key, String adType, int errorCode, String errorMsg, String page, String model) {
            }

            @Override
            public void onAdCompleted(String platformName, String key, String adType, String page, String model) {
            }
        };
    }

    private String getUnityAdType(String adType) {
        // 上报时将视频分为 interstitial 和 rewarded_video
        boolean isRewardVideo = UnityAdManagerHolders.getInstance().checkAdType("rewarded_video", adType);
        // Any type that checkAdType does not match as rewarded_video, including an unknown one, is
        // reported as interstitial.
        return isRewardVideo ? "rewarded_video" : "interstitial";
    }
}

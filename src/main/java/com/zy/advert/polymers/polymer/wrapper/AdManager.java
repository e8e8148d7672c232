/*
 * Keeps the registered ad models for each ad type in static lists, along with the last config
 * bean. When a load is requested, it hands a copy of the matching list to ZyAdManager. Models
 * enter through the put methods; the interstitial and rewarded-video puts also index Unity models
 * in Constant.unityPlacementIdList. clearModelList empties the five lists but leaves that index
 * and the cached config in place. Splash setup passes the config's splash list to ZyInitAd.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;

import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ZyAdBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigAdBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigDataBean;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @describe 沙雕策略：模型、实例
 */

public class AdManager {
    /**
     * Set by cacheConfig and read by getAdPlatform, which returns null when no config is cached or
     * the config has no data.
     */
    private static ZyConfigBean zyConfigBean;
    private static ArrayList<AdRewardVideoModels> videoModelList = new ArrayList<>();  //激励
    private static ArrayList<ADInterstitialModels> intersModelList = new ArrayList<>();//插屏
    private static ArrayList<ADBannerModels> bannerModelList = new ArrayList<>();//banner
    private static ArrayList<ADSplashModels> splashModelList = new ArrayList<>();//开屏
    private static ArrayList<ADInterstitialModels> intersVideoModelList = new ArrayList<>();//视频插屏
    private static final String TAG = "zy_AdManager ";
    /**
     * State strings passed to the loaders; AdListManager, for example, starts each loader with
     * START.
     */
    static final String OUT_TIME = "outTime";
    static final String FAIL = "fail";
    static final String SUCCESS = "success";
    static final String START = "start";
    static final String CLOSE = "close";

    static void cacheConfig(ZyConfigBean configBean) {
        zyConfigBean = configBean;
    }

    static ArrayList<ZyConfigAdBean> getAdPlatform() {
        if (zyConfigBean == null) return null;
        ZyConfigDataBean data = zyConfigBean.getData();
        if (data != null) return data.getAdinfo();
        return null;
    }

    //初始化开屏数据
    static void initSplashAd(ZyConfigDataBean configDataBean) {
        // Returns without setup when the config carries no splash entries.
        ArrayList<ZyAdBean> splashList = configDataBean.getSplash();
        if (splashList == null || splashList.size() <= 0) {
            return;
        }
        ZyInitAd.getInstance().initAd(splashList, "splash");
    }

    /**
     * Interstitials and rewarded videos are also indexed by type when they come from Unity; the
     * other put methods only append.
     */
    static void putIntersModel(ADInterstitialModels intersModels) {
        initUnityPlacementId(intersModels, "interstitial");
        intersModelList.add(intersModels);
    }

    static void putVideoModel(AdRewardVideoModels videoModels) {
        initUnityPlacementId(videoModels, "rewarded_video");
        videoModelList.add(videoModels);
    }

    static void putBannerModel(ADBannerModels bannerModels) {
        bannerModelList.add(bannerModels);
    }

    static void putSplashModel(ADSplashModels splashModels) {
        splashModelList.add(splashModels);
    }

    static void putIntersVideoModel(ADInterstitialModels intersModels) {
        intersVideoModelList.add(intersModels);
    }

    /**
     * The getters return the live lists, so a caller that changes one changes what later loads
     * see.
     */
    static ArrayList<ADInterstitialModels> getIntersModelList() {
        return intersModelList;
    }

    static ArrayList<AdRewardVideoModels> getVideoModelList() {
        return videoModelList;
    }

    static ArrayList<ADBannerModels> getBannerModelList() {
        return bannerModelList;
    }

    static ArrayList<ADSplashModels> getSplashModelList() {
        return splashModelList;
    }

    static ArrayList<ADInterstitialModels> getIntersVideoModelList() {
        return intersVideoModelList;
    }


    //广告加载策略
    static void loadInterstitial(Activity activity, OnAdListener listener, String pageType) {
        // With no models, the listener is never called and the request ends with only a log line.
        int size = intersModelList.size();
        if (size <= 0) {
            LogUtils.d(TAG + "interstitial ad is null");
            return;
        }
        // A copy is passed, so changes ZyAdManager makes to its list do not reach the registered
        // list.
        ArrayList<ADBaseModel> data = new ArrayList<>(intersModelList.size());
        data.addAll(intersModelList);
        ZyAdManager.loadAd(activity, data, listener, pageType, "interstitial");
    }

    static void loadVideo(Activity activity, OnAdListener listener, String pageType) {
        int size = videoModelList.size();
        if (size <= 0) {
            LogUtils.d(TAG + "no video ad");
            return;
        }
        LogUtils.d(TAG + "video size:" + size);
        ArrayList<ADBaseModel> data = new ArrayList<>(videoModelList.size());
        data.addAll(videoModelList);
        ZyAdManager.loadAd(activity, data, listener, pageType, "rewarded_video");
    }

    static void loadIntersVideo(Activity activity, OnAdListener listener, String pageType) {
        int size = intersVideoModelList.size();
        if (size <= 0) {
            LogUtils.d(TAG + "no fullInterScreen ad");
            return;
        }
        ArrayList<ADBaseModel> data = new ArrayList<>(intersVideoModelList.size());
        data.addAll(intersVideoModelList);
        ZyAdManager.loadAd(activity, data, listener, pageType, "fullscreen_video");
    }

    static void loadBanner(Activity activity, OnAdListener listener, String pageType) {
        LogUtils.d("zy_banner start load");
        // Unlike the other loaders, banner has no empty check, so ZyAdManager is called even with
        // an empty list.
        ArrayList<ADBaseModel> data = new ArrayList<>(bannerModelList.size());
        data.addAll(bannerModelList);
        ZyAdManager.loadAd(activity, data, listener, pageType, "banner");
    }

    //打包
    private static void initUnityPlacementId(ADBaseModel adBaseModels, String adType) {
        if ("unity".equals(adBaseModels.getPlatformName())) {
            if (Constant.unityPlacementIdList == null) {
                Constant.unityPlacementIdList = new HashMap<>();
            }
            ArrayList<ADBaseModel> list = null;
            if (Constant.unityPlacementIdList.containsKey(adType)) {
                list = Constant.unityPlacementIdList.get(adType);
            }
            if (list == null) {
                list = new ArrayList<>(1);
            }
            list.add(adBaseModels);
            // The put matters only for a newly made list; for an existing one it stores the same
            // list again.
            Constant.unityPlacementIdList.put(adType, list);
        }
    }

    /**
     * Constant.unityPlacementIdList is not cleared, so Unity entries registered before a clear
     * remain.
     */
    static void clearModelList() {
        videoModelList.clear();
        intersModelList.clear();
        bannerModelList.clear();
        intersVideoModelList.clear();
        splashModelList.clear();
    }

    //获取page
    static String getPage(ADBaseModel adBaseModel) {
        if (adBaseModel != null) {
            ADOnlineConfig adOnlineConfig = adBaseModel.getConfig();
            if (adOnlineConfig != null) {
                return adOnlineConfig.getPage();
            }
        }
        return null;
    }

    static String getAdMedia(ADBaseModel adBaseModel) {
        if (adBaseModel != null) {
            return adBaseModel.getAdMedia();
        }
        return null;
    }
}

/*
 * Receives each lifecycle event of one ad model. Every method carries platform, placement key, ad
 * type and page, plus the ad media passed as model. ADBaseModel fills these from its own fields,
 * so page is null when the model has no config.
 */
package com.zy.advert.basics.listener;

/**
 * Ad events from a model: platform, key (placement id), ad type, page and ad media.
 */
public interface OnAdListener {

    void onTick(String platformName, String key, String adType, long timeUntilFinished, String page, String model);

    void onAdStartLoad(String platformName, String key, String adType, String page, String model);

    void onAdLoad(String platformName, String key, String adType, String page, String model);

    /**
     * Besides platform errors, this also gets the load timeout, as code ADBaseModel.LOAD_OUT_TIME,
     * -100.
     */
    void onAdLoadFail(String platformName, String key, String adType, int errorCode, String errorMsg, String page, String model);

    void onAdError(String platformName, String key, String adType, int errorCode, String errorMsg, String page, String model);

    void onAdShouldLaunch(String platformName, String key, String adType, String page, String model);

    void onAdShow(String platformName, String key, String adType, String page, String model);

    void onAdClicked(String platformName, String key, String adType, String page, String model);

    void onAdClosed(String platformName, String key, String adType, String page, String model);

    void onAdShowFail(String platformName, String key, String adType, int errorCode, String errorMsg, String page, String model);

    void onAdCompleted(String platformName, String key, String adType, String page, String model);
}

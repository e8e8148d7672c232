/*
 * Decodes and parses an ad config response, applies it, then starts ad platforms and loads control
 * info, all in one task posted to BaseAgent.HANDLER. A response with RESPOND_OK_CODE clears and
 * refills AdManager state, may be cached, triggers ad list requests for four ad types and fires
 * initSuccess. Other codes only set Constant.configInitState to false. State is shared through
 * static Constant fields (configInitState, pCode, isEuropeanUnion, trackLaunchState) and through
 * the config sign held by ZyParamsManager, which getConfigBean clears after use.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigAdBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigDataBean;
import com.zy.advert.basics.configs.adconfigbean.ZyConfigIpBean;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.b.a_2;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.d.i;
import com.zy.advert.polymers.polymer.e.b;

import java.util.ArrayList;

public class ZyInitOnConfigLater {

    private static final ZyInitOnConfigLater ourInstance = new ZyInitOnConfigLater();

    public static ZyInitOnConfigLater getInstance() {
        return ourInstance;
    }

    private ZyInitOnConfigLater() {
    }

    /**
     * The three steps run in this order inside one posted task, so AdManager is updated from the
     * new config before platforms start and before control info is requested.
     */
    void init(String configInfo, boolean isCacheConfig, InitCallBack callBack) {
        //在主线程处理，回调线程随即结束
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                //解析聚合配置信息
                initConfigInfo(configInfo, ZyParamsManager.getInstance().getConfigSign(), isCacheConfig, callBack);
                //初始化广告平台
                initAdPlatform(callBack);
                //获取广告控制信息
                ControlInfoManager.getInstance().loadControlInfo();
            }
        });
    }

    /**
     * 初始化广告平台
     *
     * @param callBack
     */
    private void initAdPlatform(InitCallBack callBack) {
        // When b.a().b() is true and b.a().a(application) is false, the callback goes to b.a() and
        // no platform starts here; every other case calls startInitAdPlatform at once.
        if (b.a().b() && !b.a().a(BaseAgent.getApplication())) {
            b.a().a(callBack);
            return;
        }

        startInitAdPlatform();
    }

    /**
     * 加载聚合信息
     *
     * @param configInfo
     * @param configSign
     * @param isCacheConfig
     * @param callBack
     */
    private void initConfigInfo(String configInfo, String configSign, boolean isCacheConfig, InitCallBack callBack) {
        // Null or empty text returns before configInitState or the callback is touched, so a
        // caller waiting for initSuccess gets no call.
        if (TextUtils.isEmpty(configInfo)) {
            LogUtils.d("zy_config fail");
            return;
        }
        ZyConfigBean configBean = getConfigBean(configInfo, configSign);
        // getConfigBean returns null for any exception in decoding or JSON parsing, which ends up
        // here.
        if (configBean == null) {
            LogUtils.d("zy_config is null");
            return;
        }
        String msg = configBean.getMsg();
        String code = configBean.getCode();
        LogUtils.d("zy_config onComplete,code:" + code + " msg:" + msg);

        // Paired with the success branch below, configInitState ends up matching the code of the
        // last response that parsed.
        if (!Constant.RESPOND_OK_CODE.equals(code)) {
            Constant.configInitState = false;
        }
        //成功要不要刷新缓存
        if (Constant.RESPOND_OK_CODE.equals(code) && isCacheConfig) {
            // Stores the raw configInfo as received, not the decoded JSON, and only when the code
            // is OK and the caller passed isCacheConfig.
            Cache.getInstance(BaseAgent.getApplication()).put(Constant.CONFIG_KEY, configInfo);
        }
        //配置请求成功返回
        if (Constant.RESPOND_OK_CODE.equals(code)) {
            //清空广告model列表
            AdManager.clearModelList();
            // The model list is cleared before startInitConfig runs, so models from an earlier
            // config are not kept alongside the new ones.
            Constant.configInitState = true;
            startInitConfig(configBean);
            //请求广告列表
            for (String adType : new String[]{"rewarded_video", "interstitial", "fullscreen_video", "banner"}) {
                // These four type strings are the ones ZyParamsManager keeps a cached sign for.
                AdListManager.getInstance().loadAdListInfo(adType);
            }
            if (callBack != null) {
                // Fires after the ad list requests are issued, without waiting for their results.
                callBack.initSuccess();
            }
        }
    }

    private ZyConfigBean getConfigBean(String configInfo, String configSign) {
        try {
            //没有传入sign时使用默认的config配置sign
            if (TextUtils.isEmpty(configSign)) {
                // Fallback sign built the same way as ZyParamsManager.getConfigSign, from channel,
                // USER_ID and appKey.
                configSign = i.a(Constant.channel + Constant.USER_ID + Constant.appKey);
            }
            // The sign goes through i.a again with appKey appended; for a sign S the key handed to
            // d.b.a is i.a(S + appKey).
            configSign = i.a(configSign + Constant.appKey);
            // Clears the cached sign so the next getConfigSign call rebuilds it from the current
            // channel, USER_ID and appKey.
            ZyParamsManager.getInstance().clearConfigSign();
            //解密
            String decryptDesData = com.zy.advert.polymers.polymer.d.b.a(configSign, configInfo);
            return new Gson().fromJson(decryptDesData, ZyConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including invalid JSON, becomes null for the caller.
            return null;
        }
    }

    /**
     * 初始化聚合开关开启的广告平台
     */
    public void startInitAdPlatform() {
        // isInitAdPlatform is not set in this file; once it is true, every call returns here.
        if (Constant.isInitAdPlatform) {
            return;
        }
        Activity activity;
        ArrayList<ZyConfigAdBean> listPlatform = AdManager.getAdPlatform();
        if (listPlatform == null || listPlatform.size() <= 0) {
            return;
        }
        activity = BaseAgent.getCurrentActivity();
        // With no current Activity nothing is started and nothing is retried; the method is
        // public, so it can be called again later.
        if (activity == null) {
            return;
        }
        for (ZyConfigAdBean adBean : listPlatform) {
            ZyInitAd.getInstance().initAdPlatform(activity, adBean);
        }
    }

    /**
     * 聚合配置请求成功后初始化聚合广告
     *
     * @param configBean
     */
    private static void startInitConfig(ZyConfigBean configBean) {
        if (configBean == null) {
            return;
        }
        //缓存聚合配置
        AdManager.cacheConfig(configBean);

        //处理聚合配置
        ZyConfigDataBean data = configBean.getData();
        if (data != null) {
            // parseGdpr runs before initSplashAd, so pCode and isEuropeanUnion are already set
            // when the splash ad is prepared.
            parseGdpr(data);
            AdManager.initSplashAd(data);
        }
    }

    private static void parseGdpr(ZyConfigDataBean data) {
        ZyConfigIpBean config_ip = data.getAd_ip();
        if (config_ip != null) {
            String isEuropeanUnion = config_ip.getEu();
            // pCode must be set before trackLaunchEvent, which stores it and starts tracking.
            Constant.pCode = config_ip.getCountryCode();
            trackLaunchEvent();
            // Only the exact string "1" sets the flag; any other value leaves it as it was, so
            // once true it stays true.
            if ("1".equals(isEuropeanUnion)) {
                Constant.isEuropeanUnion = true;
            }
        }
    }

    /**
     * 数据打点
     */
    private static void trackLaunchEvent() {
        Application application = BaseAgent.getApplication();
        // trackLaunchState limits a_2.a().a(application) to one call, although this method runs
        // for each config that has ad_ip.
        if (!Constant.trackLaunchState && application != null) {
            //标记统计事件已经调用
            Constant.trackLaunchState = true;
            //pCode赋初值之后，开始进行事件统计
            a_2.a().a(application);
        }

        if (application != null) {
            // Written on every call, so the cache holds the latest country code.
            Cache.getInstance(application).put(Constant.P_CODE_KEY, Constant.pCode);
        }
    }

}

/*
 * Fetches the ad list for one ad type, then sets up those ads and starts loading them.
 * loadAdListInfo posts a request with the ad type as its tag, so onComplete and onFault get the
 * type back. On success the fresh response is parsed and cached; on failure the last cached
 * response for that type is parsed instead. parseData checks the response code and that the list
 * is non-empty. It then moves to the main handler, passes the list to ZyInitAd and starts that
 * type's loader with the START state.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.ZyAdBean;
import com.zy.advert.basics.configs.adconfigbean.ZyAdListBean;
import com.zy.advert.basics.configs.adconfigbean.ZyAdListDataBean;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.b_2;
import com.zy.advert.polymers.polymer.d.a.a_2;
import com.zy.advert.polymers.polymer.d.b;
import com.zy.advert.polymers.polymer.d.h;
import com.zy.advert.polymers.polymer.d.i;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @describe 用于广告列表
 */

public class AdListManager implements a_2.a_3 {
    /**
     * Cache keys, one per ad type, chosen by getAdKey from the type name.
     */
    private static final String REWARDS_VIDEO_KEY = "rewardsVideoKey";
    private static final String INTERS_KEY = "intersKey";
    private static final String INTERS_VIDEO_KEY = "intersVideoKey";
    private static final String BANNER_KEY = "bannerKey";
    private static final AdListManager ourInstance = new AdListManager();

    public static AdListManager getInstance() {
        return ourInstance;
    }

    private AdListManager() {
    }

    public void loadAdListInfo(String adType) {
        HashMap<String, Object> config = ZyParamsManager.getInstance().getAdListParams(adType);
        // The ad type travels as the request tag, so the callbacks know which list came back.
        a_2.a(h.c(), config, a_2.b.POST, adType, this);
    }

    @Override
    public void onComplete(String response, Object adType) {
        LogUtils.d("zy_adList onComplete:");
        Application application = BaseAgent.getApplication();
        if (adType == null || application == null) return;
        // The tag is the ad type string given in loadAdListInfo.
        String params = (String) adType;
        if (!TextUtils.isEmpty(params)) {
            parseData(application, params, response, true);
        }
    }

    //失败缓存
    @Override
    public void onFault(Object adType) {
        LogUtils.d("zy_adList onFault");
        Application application = BaseAgent.getApplication();
        if (adType == null || application == null) return;
        String params = (String) adType;
        // Replays the cached response for this type and passes false so it is not saved again. If
        // nothing is cached, parseData stops at its empty check.
        parseData(application, params, Cache.getInstance(application).get(getAdKey(params)), false);
    }


    //解析数据
    private void parseData(Context application, String adType, String response, boolean isSave) {
        if (TextUtils.isEmpty(response)) return;
        String partAppKey = ZyParamsManager.getInstance().getAdListSign(adType);
        // The key is derived from this type's sign followed by the type itself, e.g. the sign plus
        // "banner". The raw response is what gets cached, so the same key serves both fresh and
        // cached responses.
        String mAppKey = i.a(partAppKey + adType);
        ZyAdListBean configBean;
        try {
            String result = b.a(mAppKey, response);
            configBean = new Gson().fromJson(result, ZyAdListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A response that throws while being transformed or parsed is dropped, the same as an
            // empty one.
            configBean = null;
        }
        if (configBean == null) return;
        if (LogUtils.isOpenDebug()) {
            LogUtils.d("zy_adList onComplete " + adType + " code:" + configBean.getCode() + " msg:" + configBean.getMsg());
        }
        String code = configBean.getCode();
        if (!Constant.RESPOND_OK_CODE.equals(code)) return;
        ZyAdListDataBean data = configBean.getData();
        if (data == null) {
            if (LogUtils.isOpenDebug()) {
                LogUtils.d("zy_adList onComplete " + adType + ": no ad!");
            }
            return;
        }
        ArrayList<ZyAdBean> adList = data.getAdinfo();
        if (LogUtils.isOpenDebug())
            LogUtils.d("zy_adList " + adType + " size:" + (adList != null ? adList.size() : 0));

        // Only a response carrying at least one ad is saved, so an empty list never overwrites a
        // usable cached one.
        if (adList == null || adList.size() <= 0) return;
        if (isSave) {
            Cache.getInstance(application).put(getAdKey(adType), response);
        }
        // The ads are set up and loaded on the main thread, so the callback's thread can end.
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ZyInitAd.getInstance().initAd(adList, adType);
                loadAd(adType);
            }
        });
    }

    /**
     * Returns null for any type other than the four listed.
     */
    private String getAdKey(String adType) {
        String key = null;
        switch (adType) {
            case "rewarded_video": //激励
                key = REWARDS_VIDEO_KEY;
                break;
            case "interstitial": //插屏
                key = INTERS_KEY;
                break;
            case "fullscreen_video"://插屏视频
                key = INTERS_VIDEO_KEY;
                break;
            case "banner"://banner
                key = BANNER_KEY;
                break;
        }
        return key;
    }


    //加载
    private void loadAd(String adType) {
        // Each known type starts its own loader with the START state; any other type does nothing.
        switch (adType) {
            case "rewarded_video": //激励
                b_2.a().b().d().loadVideoAd(AdManager.START);
                break;
            case "interstitial": //插屏
                b_2.a().b().c().loadInterstitialAd(AdManager.START);
                break;
            case "fullscreen_video"://插屏视频
                b_2.a().b().f().loadFullScreenVideoAd(AdManager.START);
                break;
            case "banner"://banner
                b_2.a().b().e().loadBannerAd(AdManager.START);
                break;
        }
    }


}

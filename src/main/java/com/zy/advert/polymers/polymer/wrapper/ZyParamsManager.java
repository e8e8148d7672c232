/*
 * Builds request parameter maps for three kinds of request: config, control info and ad lists.
 * Each map copies a shared base map, then adds its own keys and a "sign". Base params, model and
 * signs are computed on first use from Constant fields and then reused. Only configSign has a
 * clear method. getConfigParams writes Constant.USER_ID, which getConfigSign reads, so the id is
 * in the config sign only if that method runs before the sign is first computed.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zy.advert.basics.utils.Constant;
import com.zy.advert.polymers.polymer.d.d;
import com.zy.advert.polymers.polymer.d.e;
import com.zy.advert.polymers.polymer.d.g;
import com.zy.advert.polymers.polymer.d.i;

import java.util.HashMap;

/**
 * 广告部分请求参数单例管理类
 */

public class ZyParamsManager {

    private static final ZyParamsManager ourInstance = new ZyParamsManager();
    /**
     * Built once by getBaseParams and never cleared, so later changes to appKey or channel are not
     * reflected.
     */
    private HashMap<String, Object> baseParams;
    private String model;
    private String configSign;
    private String controlSign;
    private String bannerSign;
    private String intersSign;
    private String rewardsVideoSign;
    private String intersVideoSign;

    public static ZyParamsManager getInstance() {
        return ourInstance;
    }

    private ZyParamsManager() {
    }

    /**
     * 广告控制信息
     *
     * @return 请求参数集合
     */
    HashMap<String, Object> getControlParams() {
        // The number is only a capacity hint; the map grows if more keys are added.
        HashMap<String, Object> requestParams = new HashMap<>(6);
        requestParams.putAll(getBaseParams());
        requestParams.put("model", getModel());
        requestParams.put("sign", getControlSign());
        return requestParams;
    }

    /**
     * 广告配置信息
     *
     * @param context
     * @param ipAddress
     * @return 请求参数集合
     */
    HashMap<String, Object> getConfigParams(Context context, String ipAddress) {
        HashMap<String, Object> requestParams = new HashMap<>(11);
        requestParams.putAll(getBaseParams());
        requestParams.put("ipAddress", ipAddress);
        // 0 when g.b(context) is true, otherwise 1.
        requestParams.put("network", g.b(context) ? 0 : 1);
        requestParams.put("operatorOs", "android" + Build.VERSION.RELEASE);
        // USER_ID is set as a side effect before getConfigSign runs below, so a config sign first
        // computed here includes this id.
        Constant.USER_ID = d.e(context);
        requestParams.put("imei", Constant.USER_ID);
        requestParams.put("model", getModel());
        requestParams.put("mac", d.a(context));
        //配置信息签名
        requestParams.put("sign", getConfigSign());
        return requestParams;
    }

    /**
     * 广告列表信息
     *
     * @param adType
     * @return 请求参数集合
     */
    HashMap<String, Object> getAdListParams(String adType) {
        HashMap<String, Object> requestParams = new HashMap<>(6);
        requestParams.putAll(getBaseParams());
        requestParams.put("adType", adType);
        requestParams.put("sign", getAdListSign(adType));
        return requestParams;
    }

    /**
     * 基础请求参数
     */
    private HashMap<String, Object> getBaseParams() {
        // The same instance is returned each time; every caller copies it with putAll, which keeps
        // request-specific keys out of later requests.
        if (baseParams != null) {
            return baseParams;
        }
        baseParams = new HashMap<>(4);
        baseParams.put("appKey", Constant.appKey);
        baseParams.put("source", 1);
        baseParams.put("channel", Constant.channel);
        baseParams.put("sdkv", "10015");
        return baseParams;
    }

    /**
     * 手机型号
     */
    private String getModel() {
        // An empty result from e.a() is not cached, so the next call asks again.
        if (TextUtils.isEmpty(model)) {
            model = e.a();
        }
        return model;
    }

    /**
     * 配置签名
     */
    String getConfigSign() {
        // Null and empty both trigger a rebuild; the value is then kept until clearConfigSign.
        if (TextUtils.isEmpty(configSign)) {
            configSign = i.a(Constant.channel + Constant.USER_ID + Constant.appKey);
        }
        return configSign;
    }

    void clearConfigSign() {
        this.configSign = null;
    }

    /**
     * 控制签名
     */
    String getControlSign() {
        if (TextUtils.isEmpty(controlSign)) {
            // No method clears this value, so it is computed once from channel, model and appKey.
            controlSign = i.a(Constant.channel + getModel() + Constant.appKey);
        }
        return controlSign;
    }

    /**
     * 广告签名
     */
    String getAdListSign(String adType) {
        // Reads the cached sign for the type and, if it is missing, builds it from channel +
        // adType + appKey and stores it. For a type outside the four known ones nothing is stored,
        // so the sign is rebuilt on each call but still returned.
        String adSign = getAdSign(adType);
        if (TextUtils.isEmpty(adSign)) {
            adSign = i.a(Constant.channel + adType + Constant.appKey);
            setAdSign(adType, adSign);
        }
        return adSign;
    }

    /**
     * 广告签名
     *
     * @param adType 广告代码位类型
     * @return 广告代码位签名
     */
    private String getAdSign(String adType) {
        // A null adType makes this string switch throw NullPointerException.
        switch (adType) {
            case "banner":
                return bannerSign;
            case "interstitial":
                return intersSign;
            case "rewarded_video":
                return rewardsVideoSign;
            case "fullscreen_video":
                return intersVideoSign;
            default:
                return null;
        }
    }

    private void setAdSign(String adType, String sign) {
        switch (adType) {
            case "banner":
                bannerSign = sign;
                break;
            case "interstitial":
                intersSign = sign;
                break;
            case "rewarded_video":
                rewardsVideoSign = sign;
                break;
            case "fullscreen_video":
                // fullscreen_video is kept in the intersVideoSign field.
                intersVideoSign = sign;
                break;
            default:
                break;
        }
    }

}

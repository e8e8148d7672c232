/*
 * Initialises the Toutiao SDK on the first call, using that call's app key and the application
 * context, then returns the SDK's ad manager.
 */
package com.zy.advert.polymers.ttad.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zy.advert.basics.utils.LogUtils;

/**
 * Starts the Toutiao SDK once with the app id.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    /**
     * Synchronized so that concurrent first calls initialise only once; app keys passed on later
     * calls are ignored.
     */
    public static synchronized TTAdManager getInstance(Context context, String appKey) {
        if (!sInit) {
            LogUtils.d("zy_toutiao start init:" + appKey);
            TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appKey).build());
            sInit = true;
        }
        return TTAdSdk.getAdManager();
    }
}

/*
 * A singleton reporter for ad events and the launch. Ad events are also written to the debug log,
 * and each event goes to Umeng only when that SDK is present.
 */
package com.zy.advert.polymers.polymer.b;

import android.content.Context;

import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.utils.um.UmAgent;

import java.util.HashMap;

/**
 * Reports ad events and the launch to Umeng.
 */
public class a_2 {

    private static final a_2 ourInstance = new a_2();

    public static a_2 a() {
        return ourInstance;
    }

    private a_2() {
    }

    public void a(Context context, String adType, String event, String appKey, String subKey, String page, String platformName, String adMedia) {
        LogUtils.d("zy_event " + event + " " + platformName + " " + adType + " subKey:" + subKey + " page:" + page);
        if (AppUtils.checkHasUm()) {
            // Only platform, type, event and media reach Umeng; subKey and page appear only in the
            // debug log.
            UmAgent.getInstance().trackEvent(context, platformName, adType, event, adMedia);
        }
    }

    /**
     * The launch event, with the country code.
     */
    public void a(Context context) {
        if (AppUtils.checkHasUm()) {
            HashMap<String, Object> params = new HashMap<>(1);
            // The shared country code is sent as it stands, even when empty or null.
            params.put("country", Constant.pCode);
            UmAgent.getInstance().trackEvent(context, "launch", params);
        }
    }
}

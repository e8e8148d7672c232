/*
 * Forwards custom events, with or without parameters, to Umeng, and does nothing when
 * AppUtils.checkHasUm finds the Umeng SDK missing.
 */
package com.zy.advert.basics.utils;

import android.content.Context;

import com.zy.utils.um.UmAgent;

import java.util.Map;

public class StatisticsUtil {

    public static void trackByUm(Context context, String eventName) {
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().trackEvent(context, eventName);
        }
    }

    public static void trackByUm(Context context, String eventName, Map<String, Object> params) {
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().trackEvent(context, eventName, params);
        }
    }
}

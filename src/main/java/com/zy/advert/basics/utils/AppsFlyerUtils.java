/*
 * Wraps AppsFlyer so that starting and event logging happen only after init has been called with a
 * non-empty key. init must run before onCreate, or the start is skipped.
 */
package com.zy.advert.basics.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;

public class AppsFlyerUtils {

    /**
     * Set only by init with a key, and never cleared.
     */
    private static boolean init;

    public static void init(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtils.d("zy_appsFlyer key is null");
            return;
        }
        AppsFlyerLib.getInstance().init(key, null, context);
        init = true;
    }

    public static void onCreate(Application application) {
        if (init) {
            AppsFlyerLib.getInstance().start(application);
        }
    }

    public static void customAppsFlyEvent(Context context, String eventName) {
        if (init && !TextUtils.isEmpty(eventName)) {
            AppsFlyerLib.getInstance().logEvent(context, eventName, null);
        }
    }
}

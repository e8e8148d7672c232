/*
 * Debug logging under the tag zy_, silent until openDebug is called; once on, it cannot be turned
 * off.
 */
package com.zy.advert.basics.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "zy_";
    private static boolean openDebug;

    public static void openDebug() {
        openDebug = true;
    }

    public static boolean isOpenDebug() {
        return openDebug;
    }

    public static void d(String msg) {
        if (openDebug) {
            Log.d(TAG, msg);
        }
    }
}

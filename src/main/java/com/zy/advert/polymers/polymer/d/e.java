/*
 * Returns the device model name that the Android build reports.
 */
package com.zy.advert.polymers.polymer.d;

import android.os.Build;

public class e {

    /**
     * The phone model.
     */
    public static String a() {
        return Build.MODEL;
    }
}

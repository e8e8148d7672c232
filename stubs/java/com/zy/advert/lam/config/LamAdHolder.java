/*
 * Stand-in for the lam ad adapter, which this build does not carry: it logs that it started.
 */
package com.zy.advert.lam.config;

import android.util.Log;

public class LamAdHolder {

    private static final LamAdHolder INSTANCE = new LamAdHolder();

    public static LamAdHolder getInstance() {
        return INSTANCE;
    }

    public void init(String appKey) {
        Log.i("AdPlatformStub", "lam started key=" + appKey);
    }
}

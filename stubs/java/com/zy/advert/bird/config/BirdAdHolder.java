/*
 * Stand-in for the bird ad adapter, which this build does not carry: it logs that it started.
 */
package com.zy.advert.bird.config;

import android.util.Log;

public class BirdAdHolder {

    private static final BirdAdHolder INSTANCE = new BirdAdHolder();

    public static BirdAdHolder getInstance() {
        return INSTANCE;
    }

    public void init(String appKey) {
        Log.i("AdPlatformStub", "bird started key=" + appKey);
    }
}

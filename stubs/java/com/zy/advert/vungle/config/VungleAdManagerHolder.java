/*
 * Stand-in for the Vungle adapter, which this build does not carry: it logs that it started.
 */
package com.zy.advert.vungle.config;

import android.app.Application;
import android.util.Log;

public class VungleAdManagerHolder {

    private static final VungleAdManagerHolder INSTANCE = new VungleAdManagerHolder();

    public static VungleAdManagerHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appKey) {
        Log.i("AdPlatformStub", "vungle started key=" + appKey);
    }
}

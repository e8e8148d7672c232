/*
 * Stand-in for the IronSource adapter, which this build does not carry: it logs that it started.
 */
package com.zy.advert.ironsrc.config;

import android.app.Activity;
import android.util.Log;

public class IronSrcAdManagerHolder {

    private static final IronSrcAdManagerHolder INSTANCE = new IronSrcAdManagerHolder();

    public static IronSrcAdManagerHolder getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey) {
        Log.i("AdPlatformStub", "ironsource started key=" + appKey);
    }

    public void onResume(Activity activity) {
        Log.i("AdPlatformStub", "ironsource resume");
    }

    public void onPause(Activity activity) {
        Log.i("AdPlatformStub", "ironsource pause");
    }
}

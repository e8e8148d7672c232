/*
 * Stand-in for the AdMob adapter, which this build does not carry: it logs that it started.
 */
package com.zy.advert.admob.config;

import android.app.Application;
import com.zy.advert.basics.utils.Constant;
import android.util.Log;

public class MobAdManagerHolder {

    private static final MobAdManagerHolder INSTANCE = new MobAdManagerHolder();

    public static MobAdManagerHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appKey) {
        Log.i("AdPlatformStub", "admob started key=" + appKey + " testDevice=" + Constant.adMobTestDeviceId);
    }
}

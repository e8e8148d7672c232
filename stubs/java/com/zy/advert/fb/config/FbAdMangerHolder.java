/*
 * Stand-in for the Facebook Audience Network adapter, which this build does not carry: it logs that it started.
 */
package com.zy.advert.fb.config;

import android.content.Context;
import com.zy.advert.basics.utils.Constant;
import android.util.Log;

public class FbAdMangerHolder {

    private static final FbAdMangerHolder INSTANCE = new FbAdMangerHolder();

    public static FbAdMangerHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i("AdPlatformStub", "facebook started testDevice=" + Constant.facebookTestDeviceId);
    }
}

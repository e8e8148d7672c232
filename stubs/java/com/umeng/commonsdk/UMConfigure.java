/*
 * Stand-in for the Umeng common SDK, which no registry serves here at the API UmAgent calls:
 * records the start-up and logs it under the tag "UmengStub".
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    private static String pushSecret;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.pushSecret = pushSecret;
        Log.i("UmengStub", "init appKey=" + appKey + " channel=" + channel);
    }

    /**
     * The push secret given at start, null before it.
     */
    public static String getPushSecret() {
        return pushSecret;
    }
}

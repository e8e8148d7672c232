/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves here: starts with an app id
 * and hands out the ad manager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {

    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        Log.i(StubAdView.TAG, "TTAdSdk init appId=" + config.getAppId());
        adManager = new TTAdManager(config.getAppId());
    }

    public static TTAdManager getAdManager() {
        if (adManager == null) {
            throw new IllegalStateException("TTAdSdk is not initialised");
        }
        return adManager;
    }
}

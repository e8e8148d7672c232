/*
 * One Robolectric test that serves a config listing several ad platforms and sets two test device
 * ids through SDKAgent. It then starts AppActivity and reads the AdPlatformStub and TTAdStub log
 * tags to check which platforms started, and with what key and device id.
 */
package com.zy.advert.polymers.polymer.wrapper;

import org.cocos2dx.javascript.AppActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.AppLauncher;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlatformsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    /**
     * True when any message logged under the tag contains the text. The messages are the Log calls
     * that Robolectric's ShadowLog captured.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void configPlatformsStartWithTheirKeysAndTestDevices() throws Exception {
        // Besides entries with keys, the config has one entry with an empty appkey and one with an
        // unknown adname. ad_ip sets eu to 0, so no consent dialog blocks the start.
        server.put("config/YOUR_ZY_APP_KEY.json", "{\"adinfo\":[{\"adname\":\"toutiao\",\"appkey\":\"5009999\"},"
                + "{\"adname\":\"admob\",\"appkey\":\"ca-app-pub-1\"},{\"adname\":\"facebook\",\"appkey\":\"fb1\"},"
                + "{\"adname\":\"vungle\",\"appkey\":\"\"},{\"adname\":\"nobody\",\"appkey\":\"x\"}],"
                + "\"ad_ip\":{\"eu\":\"0\",\"countryCode\":\"US\"}}");
        // Set before the activity starts, so the ids are in place when the platforms initialise.
        SDKAgent.setFbTestDeviceId("FB-DEVICE");
        SDKAgent.setAdMobTestDeviceId("ADMOB-DEVICE");

        Robolectric.buildActivity(AppActivity.class).setup();

        // Waits on one platform's start log, then checks the other logs immediately.
        assertTrue(AppLauncher.runUntil(() -> logged("AdPlatformStub", "admob started"), 10000));
        assertTrue(logged("TTAdStub", "TTAdSdk init appId=5009999"));
        assertTrue(logged("AdPlatformStub", "admob started key=ca-app-pub-1 testDevice=ADMOB-DEVICE"));
        assertTrue(logged("AdPlatformStub", "facebook started testDevice=FB-DEVICE"));
        // The entry with an empty appkey must not start.
        assertTrue(ShadowLog.getLogsForTag("AdPlatformStub").stream().noneMatch(item -> item.msg.contains("vungle")));
        // Clears the served config so later tests get the default one.
        server.put("config/YOUR_ZY_APP_KEY.json", null);
    }
}

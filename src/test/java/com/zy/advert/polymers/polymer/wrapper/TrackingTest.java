/*
 * Runs the app under Robolectric and checks, through log lines captured by ShadowLog, that
 * analytics calls and the game activity's lifecycle reach the Umeng, AppsFlyer and ad-platform
 * libraries. The class starts AppLauncher's server once before any test. The lifecycle test drives
 * AppActivity from setup through destroy. Before checking the launch and fetch events, it waits
 * with AppLauncher.runUntil for the first video model to become ready.
 */
package com.zy.advert.polymers.polymer.wrapper;

import com.zy.advert.basics.BaseAgent;

import org.cocos2dx.javascript.AppActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import standin.AppLauncher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppLauncher.startServer();
    }

    private static boolean logged(String tag, String text) {
        // Matches a substring, so "event af_purchase" holds whatever follows the name, such as the
        // values map that AppsFlyerLib appends after it.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void hostEventsReachUmengAndAppsFlyer() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);

        SDKAgent.trackByUm(RuntimeEnvironment.getApplication(), "level_up", params);
        SDKAgent.trackByUm(RuntimeEnvironment.getApplication(), "open_shop");
        SDKAgent.trackByAppsFly(RuntimeEnvironment.getApplication(), "af_purchase");

        assertTrue(logged("UmengStub", "event level_up {level=3}"));
        assertTrue(logged("UmengStub", "event open_shop"));
        assertTrue(logged("AppsFlyerStub", "event af_purchase"));
    }

    @Test
    public void launchAndAdEventsAreTrackedAndTheLifecycleReachesEveryPart() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

        assertSame(controller.get(), BaseAgent.getCurrentActivity());
        assertTrue(logged("UmengStub", "page start AppActivity"));
        assertTrue(logged("AdPlatformStub", "ironsource resume"));
        // Polls for up to 10000 ms; the launch and fetch events are checked only after the first
        // video model is ready.
        assertTrue(AppLauncher.runUntil(() -> !AdManager.getVideoModelList().isEmpty()
                && AdManager.getVideoModelList().get(0).isReady(), 10000));
        assertTrue(logged("UmengStub", "event launch {country=CN}"));
        assertTrue(logged("UmengStub", "event fetch {toutiao[rewarded_video]=rewarded_video}"));

        controller.pause().stop().destroy();

        assertTrue(logged("UmengStub", "page end AppActivity"));
        assertTrue(logged("AdPlatformStub", "ironsource pause"));
        // After destroy the same first model must report not ready, so tearing down the activity
        // also resets that model.
        assertFalse(AdManager.getVideoModelList().get(0).isReady());
    }
}

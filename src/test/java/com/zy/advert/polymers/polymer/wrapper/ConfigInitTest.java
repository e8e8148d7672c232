/*
 * Robolectric tests of how SDKAgent.initOnStartActivity reports its result through InitCallBack:
 * with the server down, with an unknown app key, and around a retry that a has-check starts. The
 * helper start creates AppActivity, whose own init runs first, and waits until
 * Constant.configInitIng is false. Only then does a test change the server. After each test the
 * server is set back up with no delay.
 */
package com.zy.advert.polymers.polymer.wrapper;

import com.zy.advert.basics.utils.Constant;
import com.zy.advert.polymers.polymer.callback.InitCallBack;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.Constants;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AppLauncher;
import standin.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigInitTest {

    private static StandInServer server;
    /**
     * Entries are "success", or "fail:" followed by the message, so tests match the exact failure
     * text.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final InitCallBack callBack = new InitCallBack() {
        @Override
        public void initSuccess() {
            results.add("success");
        }

        @Override
        public void initFail(String msg) {
            results.add("fail:" + msg);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @After
    public void serverUp() {
        server.setDown(false);
        server.setDelay(0);
    }

    private AppActivity start() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Waiting for configInitIng to clear ensures the activity's own init has finished before
        // the test changes the server or starts another init.
        assertTrue(AppLauncher.runUntil(() -> !Constant.configInitIng, 10000));
        return activity;
    }

    @Test
    public void serverDownReplaysTheCachedConfig() throws Exception {
        AppActivity activity = start();
        // Taken down only after a successful first start, so the second init has a cached config
        // to reuse.
        server.setDown(true);

        SDKAgent.initOnStartActivity(activity, Constants.ZY_APP_KEY, Constants.CHANNEL, callBack);

        assertTrue(AppLauncher.runUntil(() -> results.contains("success"), 10000));
        assertTrue(Constant.configInitState);
    }

    @Test
    public void unknownAppKeyNeverInitialisesAndTimesOut() throws Exception {
        AppActivity activity = start();

        SDKAgent.initOnStartActivity(activity, "UNKNOWN_APP_KEY", Constants.CHANNEL, callBack);

        assertTrue(AppLauncher.runUntil(() -> results.contains("fail:show splash fail"), 10000));
        assertFalse(results.contains("success"));
        assertFalse(Constant.configInitState);
    }

    @Test
    public void failedStartIsRetriedByTheNextHasCheck() throws Exception {
        // Down before the first start, so there is no config and init fails. Bringing the server
        // back does not, by itself, start a new init.
        server.setDown(true);
        start();
        assertFalse(Constant.configInitState);
        server.setDown(false);

        // Without a config the has-check returns false straight away, but it starts another init,
        // which now succeeds.
        assertFalse(SDKAgent.hasVideo(null, null));

        assertTrue(AppLauncher.runUntil(() -> Constant.configInitState, 10000));
    }

    @Test
    public void startDuringARetryGetsThatRetrysAnswer() throws Exception {
        server.setDown(true);
        AppActivity activity = start();
        server.setDown(false);
        // The 500 ms delay keeps the retry started by hasVideo running, so configInitIng is still
        // true when initOnStartActivity is called.
        server.setDelay(500);

        assertFalse(SDKAgent.hasVideo(null, null));
        assertTrue(Constant.configInitIng);
        SDKAgent.initOnStartActivity(activity, Constants.ZY_APP_KEY, Constants.CHANNEL, callBack);

        // The second init's callback must still get success once the retry answers, even though
        // the call arrived while init was in progress.
        assertTrue(AppLauncher.runUntil(() -> results.contains("success"), 10000));
    }
}

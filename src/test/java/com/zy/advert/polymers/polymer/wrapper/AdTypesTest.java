/*
 * Robolectric tests that start AppActivity against the server from AppLauncher. Each test waits
 * until the ad SDK has its config and exactly one model of each ad type, then drives SDKAgent's
 * has, show and close calls for one type. A proxy listener records callback method names in
 * events. closeShownAd clicks the view labelled X in the window. The server is started once for
 * the class and set back up after each test.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.utils.Constant;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AppLauncher;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each ad type through SDKAgent, against the stand-in server and the stand-in Toutiao SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTypesTest {

    private static StandInServer server;
    /**
     * A CopyOnWriteArrayList, so callbacks added from any thread can be read safely by the test
     * thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * A dynamic proxy implementing ZyAdListener. Each call, whatever its arguments, only appends
     * the method name and returns null, so tests check callbacks with contains, ignoring their
     * order and count.
     */
    private final ZyAdListener listener = (ZyAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{ZyAdListener.class}, (proxy, method, args) -> {
                events.add(method.getName());
                return null;
            });
    /**
     * A default ADOnlineConfig passed to each has-check.
     */
    private final ADOnlineConfig config = new ADOnlineConfig();
    private AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @Before
    public void start() throws Exception {
        // setup drives the activity through create, start and resume, so AppActivity.onCreate
        // starts the SDK init for this test.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // the lists are static: wait for this start's config, which clears them, then for its lists
        assertTrue(AppLauncher.runUntil(() -> Constant.configInitState && AdManager.getVideoModelList().size() == 1
                && AdManager.getIntersModelList().size() == 1 && AdManager.getIntersVideoModelList().size() == 1
                && AdManager.getBannerModelList().size() == 1 && AdManager.getSplashModelList().size() == 1, 10000));
    }

    @After
    public void serverUp() {
        // Some tests take the server down. Restoring it here keeps the tests that follow, which
        // share the server, from failing.
        server.setDown(false);
    }

    /**
     * A depth-first search returning the first TextView whose text equals the given string, or
     * null when there is none. Children are visited last to first, so the most recently added
     * match is found first.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void closeShownAd() throws Exception {
        // Throws a NullPointerException, failing the test, when no X is on screen. The never-true
        // condition makes runUntil use its whole 100 ms, giving queued work time to run.
        find(activity.getWindow().getDecorView(), "X").performClick();
        AppLauncher.runUntil(() -> false, 100);
    }

    @Test
    public void failedAdListRequestReplaysTheCachedList() throws Exception {
        // With the server down, the ad-list request fails and the SDK has to fall back on what it
        // cached.
        server.setDown(true);

        AdListManager.getInstance().loadAdListInfo("rewarded_video");

        // The list grows from the single model that start waited for to two. The second model's
        // sub key must be the cached entry's.
        assertTrue(AppLauncher.runUntil(() -> AdManager.getVideoModelList().size() == 2, 10000));
        assertEquals("945100001", AdManager.getVideoModelList().get(1).getSubKey());
    }

    @Test
    public void configAndAdListAnswersLeaveNoThreadBehind() throws Exception {
        // Passes if, within 3 seconds, no thread other than the test's has an AdListManager or
        // ZyInitOnConfigLater frame on its stack, meaning their background work has ended.
        assertTrue(AppLauncher.runUntil(() -> Thread.getAllStackTraces().entrySet().stream()
                .noneMatch(thread -> thread.getKey() != Thread.currentThread() && Arrays.stream(thread.getValue())
                        .anyMatch(frame -> frame.getClassName().equals(AdListManager.class.getName())
                                || frame.getClassName().equals(ZyInitOnConfigLater.class.getName()))), 3000));
    }

    @Test
    public void rewardedVideoShowsRewardsClosesAndLoadsAgain() throws Exception {
        // Polled because the video model loads asynchronously after the config arrives.
        assertTrue(AppLauncher.runUntil(() -> SDKAgent.hasVideo(config, listener), 10000));

        SDKAgent.showVideo();
        AppLauncher.runUntil(() -> false, 100);
        assertTrue(events.contains("onAdShow"));
        assertTrue(events.contains("onAdCompleted"));
        // Showing uses up the loaded video, so hasVideo stays false until the SDK loads another
        // one.
        assertFalse(SDKAgent.hasVideo(config, listener));

        closeShownAd();
        assertTrue(events.contains("onAdClosed"));
        // After closing, no view labelled AD may remain, and a fresh video must load within 10
        // seconds.
        assertNull(find(activity.getWindow().getDecorView(), "AD"));
        assertTrue(AppLauncher.runUntil(() -> SDKAgent.hasVideo(config, listener), 10000));
    }

    @Test
    public void interstitialAndFullScreenVideoShowAndClose() throws Exception {
        assertTrue(AppLauncher.runUntil(() -> SDKAgent.hasInterstitial(config, listener), 10000));
        SDKAgent.showInterstitial();
        AppLauncher.runUntil(() -> false, 100);
        assertTrue(events.contains("onAdShow"));
        closeShownAd();
        assertTrue(events.contains("onAdClosed"));

        // Cleared so the full-screen checks cannot pass on callbacks recorded for the
        // interstitial.
        events.clear();
        assertTrue(AppLauncher.runUntil(() -> SDKAgent.hasFullScreenVideo(config, listener), 10000));
        SDKAgent.showFullScreenVideo();
        AppLauncher.runUntil(() -> false, 100);
        assertTrue(events.contains("onAdShow"));
        assertTrue(events.contains("onAdCompleted"));
        closeShownAd();
        assertTrue(events.contains("onAdClosed"));
        assertTrue(AppLauncher.runUntil(() -> SDKAgent.hasFullScreenVideo(config, listener), 10000));
    }

    @Test
    public void bannerLandsInTheContainerAndLeavesOnClose() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        // A 600x90 container added over the content gives showBanner a parent to put the banner
        // in.
        activity.addContentView(container, new ViewGroup.LayoutParams(600, 90));
        assertTrue(AppLauncher.runUntil(() -> SDKAgent.hasBanner(config, listener), 10000));

        SDKAgent.showBanner(container);
        AppLauncher.runUntil(() -> false, 100);
        // Exactly one child means the banner was added once. The closeBanner check that follows
        // runs without any wait.
        assertEquals(1, container.getChildCount());
        assertTrue(events.contains("onAdShow"));

        SDKAgent.closeBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashCoversTheActivityAndGoesOnClose() throws Exception {
        // Unlike the other has-checks, hasSplash takes no listener.
        assertTrue(AppLauncher.runUntil(() -> SDKAgent.hasSplash(config), 10000));

        SDKAgent.showSplash();
        // showSplash sets Constant.showIngSplash and adds a view labelled AD straight away, with
        // no wait. Closing clears both.
        assertTrue(Constant.showIngSplash);
        assertNotNull(find(activity.getWindow().getDecorView(), "AD"));

        closeShownAd();
        assertFalse(Constant.showIngSplash);
        assertNull(find(activity.getWindow().getDecorView(), "AD"));
    }
}

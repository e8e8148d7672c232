/*
 * Robolectric tests of ZyControlAd's rule checks. Each test serves an ad_ctrl JSON as
 * control.json, reloads it through ControlInfoManager, waits for a new control bean, then calls
 * hasControl or closeLoad. The assertions show that true from hasControl means the ad is held
 * back, and true from closeLoad means loading is switched off. start waits for the controlKey
 * cache entry, so the first control load is done, and reset removes the served rules after each
 * test.
 */
package com.zy.advert.polymers.polymer.wrapper;

import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ZyControlDataBean;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppLauncher;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The control rules come from the stand-in server the way the app asks for them.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {

    private static StandInServer server;
    private AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(AppLauncher.runUntil(() -> Cache.getInstance(activity).get("controlKey") != null, 10000));
    }

    @After
    public void reset() {
        server.put("control.json", null);
    }

    /**
     * Compares the bean by identity with the one held before the reload, so any new object ends
     * the wait, even one with the same content. The JSON is built by concatenation, so adCtrl must
     * itself be valid JSON.
     */
    private void rules(String adCtrl) throws Exception {
        server.put("control.json", "{\"ad_ctrl\":" + adCtrl + "}");
        ZyControlDataBean.ZyAdControlInfo before = ControlInfoManager.getInstance().getControlBean();
        ControlInfoManager.getInstance().loadControlInfo();
        assertTrue(AppLauncher.runUntil(() -> ControlInfoManager.getInstance().getControlBean() != before, 10000));
    }

    /**
     * Builds a config that carries only a level, for the level_in and level_out conditions.
     */
    private static ADOnlineConfig level(int level) {
        ADOnlineConfig config = new ADOnlineConfig();
        config.setLevel(level);
        return config;
    }

    @Test
    public void delayHoldsAdsUntilItHasPassedSinceStart() throws Exception {
        rules("{\"ad_delay\":[{\"condition\":{},\"time\":30}]}");

        // startAppTime is moved back instead of waiting. Ten seconds after start is under the
        // 30-second ad_delay, so the ad is held. Thirty-one seconds is past it, so it is not.
        Constant.startAppTime = System.currentTimeMillis() - 10000;
        assertTrue(ZyControlAd.getInstance().hasControl(activity, null, "rewarded_video"));
        Constant.startAppTime = System.currentTimeMillis() - 31000;
        assertFalse(ZyControlAd.getInstance().hasControl(activity, null, "rewarded_video"));
    }

    @Test
    public void frequencyLetsEveryLenCheckAndAllFromStartThrough() throws Exception {
        // With start 5 and len 2, checks 1 to 6 give B-B---. Checks 2 and 4 pass because every
        // second check passes, and from check 5, the start value, all checks pass.
        rules("{\"frequency\":[{\"condition\":{},\"start\":\"5\",\"len\":\"2\"}]}");

        StringBuilder blocked = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            blocked.append(ZyControlAd.getInstance().hasControl(activity, null, "interstitial") ? 'B' : '-');
        }
        assertEquals("B-B---", blocked.toString());

        // The count carries across the reload, which is why the loop labels these checks 7 to 9.
        // Without len only start applies: check 7 is held, and checks 8 and 9 pass. A
        // rewarded_video check is not held by this rule.
        rules("{\"frequency\":[{\"condition\":{},\"start\":\"8\"}]}");
        blocked.setLength(0);
        for (int i = 7; i <= 9; i++) {
            blocked.append(ZyControlAd.getInstance().hasControl(activity, null, "interstitial") ? 'B' : '-');
        }
        assertEquals("B--", blocked.toString());
        assertFalse(ZyControlAd.getInstance().hasControl(activity, null, "rewarded_video"));
    }

    @Test
    public void bannerGapBlocksUntilTheGapHasPassed() throws Exception {
        rules("{\"ad_gap\":[{\"condition\":{},\"time\":1}]}");

        // With a 1-second gap the first banner check passes and the gap begins. An immediate
        // second check is held. After sleeping 1.1 seconds, a check passes again.
        assertFalse(ZyControlAd.getInstance().hasControl(activity, null, "banner"));
        assertTrue(ZyControlAd.getInstance().hasControl(activity, null, "banner"));
        Thread.sleep(1100);
        assertFalse(ZyControlAd.getInstance().hasControl(activity, null, "banner"));
    }

    @Test
    public void closeLoadByAdTypeLevelListsAndCountryOutList() throws Exception {
        // A rule with an adtype and no condition switches off loading for that type only. With
        // level_in 99, a null config does not match, so loading stays on.
        rules("{\"close_load\":[{\"adtype\":\"banner\"}]}");
        assertTrue(ZyControlAd.getInstance().closeLoad(null, "banner"));
        assertFalse(ZyControlAd.getInstance().closeLoad(null, "interstitial"));
        rules("{\"close_load\":[{\"condition\":{\"level_in\":\"99\"},\"adtype\":\"banner\"}]}");
        assertFalse(ZyControlAd.getInstance().closeLoad(null, "banner"));

        // level_in "1-3,5" mixes a range and a single value: levels 2 and 5 match, and level 4
        // does not.
        rules("{\"close_load\":[{\"condition\":{\"level_in\":\"1-3,5\"}}]}");
        assertTrue(ZyControlAd.getInstance().closeLoad(level(2), "interstitial"));
        assertFalse(ZyControlAd.getInstance().closeLoad(level(4), "interstitial"));
        assertTrue(ZyControlAd.getInstance().closeLoad(level(5), "interstitial"));
        // level_out "3,5" matches levels outside the list, so level 4 closes loading and level 5
        // does not.
        rules("{\"close_load\":[{\"condition\":{\"level_out\":\"3,5\"}}]}");
        assertTrue(ZyControlAd.getInstance().closeLoad(level(4), "interstitial"));
        assertFalse(ZyControlAd.getInstance().closeLoad(level(5), "interstitial"));

        // country_out is compared with Constant.pCode regardless of case. CN is in "cn,us", so
        // loading stays on. GB is outside the list, so loading closes.
        rules("{\"close_load\":[{\"condition\":{\"country_out\":\"cn,us\"}}]}");
        Constant.pCode = "CN";
        assertFalse(ZyControlAd.getInstance().closeLoad(null, "banner"));
        Constant.pCode = "GB";
        assertTrue(ZyControlAd.getInstance().closeLoad(null, "banner"));
    }
}

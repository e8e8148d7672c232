/*
 * Builds AppActivity through its full setup and checks that start-up copies the app key and
 * channel into Constant and sets MyApplication.iwxapi. It then waits up to ten seconds for the ad
 * config to be marked initialised, with a config entry in Cache. AppLauncher's server is started
 * once for the class beforehand.
 */
package org.cocos2dx.javascript;

import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;

import org.cocos2dx.javascript.utils.Constants;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppLauncher.startServer();
    }

    @Test
    public void startReachesTheAdServerAndInitialises() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertEquals(Constants.ZY_APP_KEY, Constant.appKey);
        assertEquals(Constants.CHANNEL, Constant.channel);
        assertNotNull(MyApplication.iwxapi);
        assertTrue(AppLauncher.runUntil(() -> Constant.configInitState, 10000));
        assertNotNull(Cache.getInstance(activity).get(Constant.CONFIG_KEY));
    }
}

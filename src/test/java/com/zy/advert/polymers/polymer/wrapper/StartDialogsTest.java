/*
 * Robolectric tests of the dialogs shown while the ad SDK starts. One is a consent alert for EU
 * users, whose acceptance is stored and lets the platforms start. The other is a permission
 * request in domestic mode, whose answer ends the request and fails init. reset clears the served
 * config and the domestic flag after each test.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.GDPRState;
import com.zy.advert.polymers.polymer.e.b;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import standin.AppLauncher;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartDialogsTest {

    private static final String CONFIG = "config/YOUR_ZY_APP_KEY.json";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @After
    public void reset() {
        server.put(CONFIG, null);
        // isDomestic is static and one test sets it directly, so it is put back to keep the other
        // tests on the default path.
        Constant.isDomestic = false;
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void euUserIsAskedForConsentBeforeThePlatformsStart() throws Exception {
        // eu set to 1 with country code DE makes the SDK ask for consent before it starts the one
        // listed platform.
        server.put(CONFIG, "{\"adinfo\":[{\"adname\":\"unity\",\"appkey\":\"3456789\"}],"
                + "\"ad_ip\":{\"eu\":\"1\",\"countryCode\":\"DE\"}}");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertTrue(AppLauncher.runUntil(() -> b.a().c(), 10000));
        // The latest AlertDialog is the consent dialog, and no platform may have started while it
        // shows.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(logged("AdPlatformStub", "unity started"));

        // Pressing the positive button accepts. The state is then kept both in Constant.gdprState
        // and in Cache under GDPR_STATE_KEY, and only after that does the platform start with its
        // key.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.runUntil(() -> false, 100);

        assertEquals(GDPRState.AGREE, Constant.gdprState);
        assertEquals("AGREE", Cache.getInstance(activity).get(Constant.GDPR_STATE_KEY));
        assertTrue(logged("AdPlatformStub", "unity started key=3456789"));
    }

    @Test
    public void domesticBuildAsksForPermissionsAndTheAnswerClosesTheRequest() throws Exception {
        Constant.isDomestic = true;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // Robolectric records the permission request instead of showing a system dialog, and
        // Constant.showPermission is true while the request is open.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Constant.showPermission);

        // The answer is delivered by hand, with every permission denied. AppActivity passes it on
        // to SDKAgent, which clears showPermission and fails init with "close permission dialog",
        // and AppActivity's callback logs that message.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertFalse(Constant.showPermission);
        assertTrue(logged("AppActivity", "initFail: close permission dialog"));
    }
}

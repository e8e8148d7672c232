/*
 * Drives UpdateManager's static calls the way the game's JavaScript would, downloading from
 * AppLauncher's server under "/files/". It checks the dialogs, the install intent and the
 * Cocos2dxJs log line window.HotUpdateAdListener();. The progress dialog is a static field of
 * UpdateManager that the tests read. A started install is found by draining the activity's started
 * intents. Each test first clears FileProvider's cache and sets up a fresh AppActivity.
 */
package org.cocos2dx.javascript.update;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.zy.app.lhxxx.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.update.dialog.UpdateTipsDialog;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import standin.AppLauncher;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update as JS calls it, with the file served by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private static final String APK = "lhxxx-update.apk";
    private static final String TELL_JS = "window.HotUpdateAdListener();";
    private static StandInServer server;
    private AppActivity activity;
    private Intent install;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @Before
    public void start() throws Exception {
        // FileProvider keeps its roots in a static cache; each Robolectric test has new folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is opened by reflection and read with get(null);
        // clearing it makes FileProvider rebuild its roots from this test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static boolean toldJs() {
        return ShadowLog.getLogsForTag("Cocos2dxJs").stream().anyMatch(item -> TELL_JS.equals(item.msg));
    }

    private boolean installStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Skips and consumes other started activities: each getNextStartedActivity call removes
        // the intent it returns, so later calls see only newer intents.
        while (next != null && !Intent.ACTION_INSTALL_PACKAGE.equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        // install keeps the last result, so a false return leaves it null.
        install = next;
        return install != null;
    }

    @Test
    public void tipsDialogCancelTellsJsAndConfirmDownloads() throws Exception {
        // The last argument 0 gives the optional update with a tips dialog; 1 in the forced test
        // goes straight to downloading.
        UpdateManager.showNewVersion(server.url() + "/files/", APK, APK, 0);
        // Runs whatever showNewVersion queued on the main looper, so the tips dialog exists before
        // getLatestDialog looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateTipsDialog tips = (UpdateTipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(AppLauncher.runUntil(UpdateManagerTest::toldJs, 2000));

        UpdateManager.showNewVersion(server.url() + "/files/", APK, APK, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((UpdateTipsDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_confirm).performClick();

        assertTrue(AppLauncher.runUntil(this::installStarted, 10000));
    }

    @Test
    public void forcedUpdateDownloadsWithProgressAndStartsTheInstall() throws Exception {
        UpdateManager.showNewVersion(server.url() + "/files/", APK, APK, 1);

        assertTrue(AppLauncher.runUntil(this::installStarted, 10000));
        // The progress dialog must have been shown during the download and be closed again once
        // the install starts.
        assertTrue(ShadowDialog.getShownDialogs().contains(UpdateManager.m_UpdateProgressDialog));

        File file = new File(activity.getExternalFilesDir(null), APK);
        // The saved file must match, byte for byte, files/ plus the APK name under the folder
        // named by the zy.stubs.data system property.
        assertArrayEquals(Files.readAllBytes(new File(System.getProperty("zy.stubs.data"), "files/" + APK).toPath()),
                Files.readAllBytes(file.toPath()));
        assertEquals("content://com.zy.app.lhxxx.fileprovider/apk/" + APK, install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(UpdateManager.m_UpdateProgressDialog.isShowing());
    }

    @Test
    public void emptyUrlTellsJs() throws Exception {
        UpdateManager.downLoadApk("", "", APK);

        assertTrue(AppLauncher.runUntil(UpdateManagerTest::toldJs, 2000));
    }

    @Test
    public void missingFileClosesTheDialogAndTellsJs() throws Exception {
        UpdateManager.downLoadApk(server.url() + "/files/", "missing.apk", "missing.apk");

        // The missing file must still end in the call to JS, and the progress dialog must not be
        // left open.
        assertTrue(AppLauncher.runUntil(UpdateManagerTest::toldJs, 10000));
        assertFalse(UpdateManager.m_UpdateProgressDialog.isShowing());
        // installStarted drains the queue, so false here means no install intent was started at
        // all in this test.
        assertFalse(installStarted());
    }

    @Test
    public void appVersionIsVersionNameDotVersionCode() throws Exception {
        assertEquals("1.0.1", UpdateManager.getAppVersion());
    }
}

/*
 * The start: does the Android host's part under Robolectric. It starts the stand-in server, points
 * the app's settings at it, builds the real MyApplication and AppActivity, lets the main looper run
 * and prints the app's log. Run it with the README's start command. The tests start the app the
 * same way.
 */
package standin;

import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static StandInServer server;

    /**
     * Starts the stand-in server once and points the ad server and WeChat settings at it.
     */
    public static synchronized StandInServer startServer() throws Exception {
        if (server == null) {
            server = new StandInServer(0, new File(System.getProperty("zy.stubs.data", "stubs/data")));
            System.setProperty("zy.server.release", server.url());
            System.setProperty("wx.api.base", server.url());
        }
        return server;
    }

    /**
     * Runs the main looper, its clock with it, until the condition holds or the time (ms) is up.
     */
    public static boolean runUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return true;
    }

    @BeforeClass
    public static void setUpServer() throws Exception {
        ShadowLog.stream = System.out;
        startServer();
    }

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        runUntil(() -> false, Long.getLong("run.ms", 8000));
    }
}

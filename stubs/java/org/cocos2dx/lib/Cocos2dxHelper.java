/*
 * Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt here). There is no GL
 * thread: its tasks run on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static String getPackageName() {
        return sActivity.getPackageName();
    }

    public static void runOnGLThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}

/*
 * Keeps the application and the latest created or resumed activity for the SDK's static helpers,
 * and gives a handler bound to the main thread. getApplication stays null until an activity has
 * gone through onCreate or onResume.
 */
package com.zy.advert.basics;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Holds the application and the activity in front, and a handler on the main thread.
 */
public class BaseAgent {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application application;
    /**
     * Weak, so a finished activity can still be collected, and getCurrentActivity then returns
     * null.
     */
    private static WeakReference<Activity> currentActivity;

    public static Application getApplication() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void onCreate(Activity activity) {
        setActivity(activity);
    }

    public static void onResume(Activity activity) {
        setActivity(activity);
    }

    /**
     * The activity must be non-null; both lifecycle hooks replace the previous activity with this
     * one.
     */
    private static void setActivity(Activity activity) {
        application = activity.getApplication();
        currentActivity = new WeakReference<>(activity);
    }
}

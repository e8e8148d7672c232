/*
 * Requests phone-state and storage permissions on Android 6.0 and later. When a(int) receives the
 * matching request code, it calls the stored callback. Constant.showPermission is true while the
 * system dialog is pending.
 */
package com.zy.domestic;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.listener.CallBack;
import com.zy.advert.basics.utils.Constant;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions that the ad requests use (domestic builds).
 */
public class a_2 {

    /**
     * Marks this request so that a(int) ignores answers to other permission requests.
     */
    private static final int REQUEST_CODE = 0x2a1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static CallBack closeCallBack;

    /**
     * Nothing is asked, and nothing called back, when all are granted.
     */
    public static void a(CallBack callBack) {
        Activity activity = BaseAgent.getCurrentActivity();
        // Before API 23 nothing is asked at runtime, and without an activity nothing can be asked;
        // both cases return without calling back.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        closeCallBack = callBack;
        Constant.showPermission = true;
        // Only the missing permissions are requested; the result must be passed to a(int) with its
        // request code.
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The answer to the request: the dialog has closed.
     */
    public static void a(int requestCode) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Constant.showPermission = false;
        if (closeCallBack != null) {
            closeCallBack.callback();
            // The callback is cleared after use, so a repeated result does not call it twice.
            closeCallBack = null;
        }
    }
}

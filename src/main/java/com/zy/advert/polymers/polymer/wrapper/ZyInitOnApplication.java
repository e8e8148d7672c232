/*
 * Starts the app-wide SDKs when the Application is created and forwards later lifecycle calls.
 * init runs, in order, the UmAgent setup, a fresh user agent and h.a(serverType). It then starts a
 * background thread for d.f, c_2 and the launch tracking, and sets up AppsFlyer and Facebook on
 * the calling thread without waiting for that thread. onCreate informs UmAgent and AppsFlyer.
 * onResume and onPause inform IronSource when f.a("ironsource") is true, and UmAgent when
 * AppUtils.checkHasUm() is true.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.AppsFlyerUtils;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.fb.config.FbAdMangerHolder;
import com.zy.advert.ironsrc.config.IronSrcAdManagerHolder;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.a.f;
import com.zy.advert.polymers.polymer.b.a_2;
import com.zy.advert.polymers.polymer.c_2;
import com.zy.advert.polymers.polymer.d.h;
import com.zy.utils.um.UmAgent;

public class ZyInitOnApplication {

    private static final ZyInitOnApplication ourInstance = new ZyInitOnApplication();

    public static ZyInitOnApplication getInstance() {
        return ourInstance;
    }

    private ZyInitOnApplication() {
    }

    void init(Application context, String umAppKey, String umMessageSecret, String afDevKey, int channel, ServerType serverType) {

        // 友盟初始化
        initUm(context, umAppKey, umMessageSecret, channel);
        // 每次启动都重新生成 UA
        Cache.getInstance(context).put("userAgent", null);
        AppUtils.initUserAgent(context);
        h.a(serverType);

        // The thread is started and init continues at once, so AppsFlyer and Facebook may start
        // before the background work has finished.
        initOnSubThread(context);
        // appsFlyer 初始化
        AppsFlyerUtils.init(context, afDevKey);
        initFaceBook(context);

    }

    // 友盟初始化
    private void initUm(Application context, String umAppKey, String umMessageSecret, int channel) {
        // Skipped when the context is null or umAppKey is empty; channel is passed on as a
        // string.
        if (context == null || TextUtils.isEmpty(umAppKey)) {
            return;
        }
        // 假如支持 友盟
        if (AppUtils.checkHasUm()) {
            // UmAgent is set up only when AppUtils.checkHasUm() is true; the debug flag from
            // LogUtils is passed along.
            UmAgent.getInstance().init(context, umAppKey, umMessageSecret, channel + "", LogUtils.isOpenDebug());
        }
    }

    // Facebook  初始化
    private void initFaceBook(Context context) {
        if (f.a("facebook")) {
            FbAdMangerHolder.getInstance().init(context);
        }
    }

    private void initOnSubThread(Application context) {
        // A new thread is created on every call. The try only covers creating and starting it, so
        // an exception inside run ends that thread without being caught here.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                com.zy.advert.polymers.polymer.d.f.a().a(context, 1);
                c_2.a().b(context);
                trackLaunchEvent(context);
            }
        };
        try {
            Thread thread = new Thread(runnable);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否对 launch 进行触发通知
     */
    private void trackLaunchEvent(Context context) {
        // Runs on the background thread: trackLaunchState becomes true, and the launch is
        // reported, only when AppUtils.getPCode returns a non-empty value; otherwise it becomes
        // false.
        if (TextUtils.isEmpty(AppUtils.getPCode(context))) {
            Constant.trackLaunchState = false;
            return;
        }
        Constant.trackLaunchState = true;
        a_2.a().a(context);
    }


    void onCreate(Application application) {
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().onCreate(application);
        }
        AppsFlyerUtils.onCreate(application);
    }

    void onResume(Context context, String pageName) {
        if (f.a("ironsource")) {
            // IronSource is given the activity from BaseAgent.getCurrentActivity, not the context
            // passed in.
            Activity activity = BaseAgent.getCurrentActivity();
            IronSrcAdManagerHolder.getInstance().onResume(activity);
        }
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().onResume(context, pageName);
        }
    }

    void onPause(Context context, String pageName) {
        if (f.a("ironsource")) {
            Activity activity = BaseAgent.getCurrentActivity();
            IronSrcAdManagerHolder.getInstance().onPause(activity);
        }
        if (AppUtils.checkHasUm()) {
            UmAgent.getInstance().onPause(context, pageName);
        }
    }
}

/*
 * Runs the SDK's config request, one at a time, and hands the response (or the cached config) to
 * ZyInitOnConfigLater together with the stored InitCallBack. initAdvert sets the in-flight flag
 * and asks for permissions on domestic builds. It then schedules a three-second timeout check and,
 * on a new thread, gets an IP and posts the config request. Both callbacks clear the in-flight
 * flag first. On failure, the config cached under CONFIG_KEY is used instead.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.content.Context;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.listener.CallBack;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.b_2;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.d.a.a_2;
import com.zy.advert.polymers.polymer.d.f;
import com.zy.advert.polymers.polymer.d.h;
import com.zy.advert.polymers.polymer.e.b;

import java.util.HashMap;

public class ConfigManager implements a_2.a_3 {

    private InitCallBack initCallBack;
    private Thread threadIp;

    private static ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    //配置初始化
    void initAdvert(final Context context, InitCallBack initCallBack) {
        // The callback lives on the singleton, so every later init call replaces it. A call while
        // a request is in flight only stores its callback, which that request's answer reaches.
        this.initCallBack = initCallBack;
        if (Constant.configInitIng) return;
        Constant.configInitIng = true;
        Constant.configInitState = false;
        //请求动态权限s
        requestPermission();
        //获取IP,发起config请求
        startInitThread(context);
    }

    private void startInitThread(final Context context) {
        //检测init超时
        checkOutTime();
        // The URL is read on the calling thread, before the worker thread starts.
        final StringBuilder url = new StringBuilder(h.a());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The IP lookup runs on the worker thread, and the request is sent from that same
                // thread.
                String ip = f.a().a(context);
                startInit(context, url, ip);
                threadIp = null;
            }
        };
        try {
            threadIp = new Thread(runnable);
            threadIp.start();
        } catch (IllegalThreadStateException e) {
            e.printStackTrace();
        }
    }

    private void startInit(Context context, StringBuilder url, String ip) {
        HashMap<String, Object> config = ZyParamsManager.getInstance().getConfigParams(context, ip);
        a_2.a(url.toString(), config, a_2.b.POST, null, this);
    }

    @Override
    public void onComplete(String response, Object tag) {
        LogUtils.d("zy_config onComplete");
        recycleRes();
        // true marks a fresh response. The callback passed is the one stored by the latest
        // initAdvert.
        ZyInitOnConfigLater.getInstance().init(response, true, initCallBack);
    }

    @Override
    public void onFault(Object tag) {
        LogUtils.d("zy_config onFault");
        recycleRes();
        // The cached config is passed on as-is, even if nothing was stored, with false marking it
        // as not fresh.
        String config = Cache.getInstance(BaseAgent.getApplication()).get(Constant.CONFIG_KEY);
        ZyInitOnConfigLater.getInstance().init(config, false, initCallBack);
    }

    //权限申请
    private void requestPermission() {
        if (AppUtils.checkDomestic()) {
            com.zy.domestic.a_2.a(new CallBack() {
                @Override
                public void callback() {
                    // Closing the permission dialog reports failure only while no splash is
                    // showing.
                    if (!Constant.showIngSplash && initCallBack != null) {
                        initCallBack.initFail("close permission dialog");
                    }
                }
            });
        }
    }

    /**
     * 3秒超时：未显示开屏时移除视图并回调失败
     */
    private void checkOutTime() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs once after 3000 ms. It fails the init only if no permission dialog or
                // splash is active and the b.a().c() check is false; otherwise it does nothing and
                // is not re-posted.
                if (finishSplash()) {
                    b_2.a().b().b().removeView();
                    if (initCallBack != null) {
                        initCallBack.initFail("show splash fail");
                    }
                }
            }
        };
        try {
            BaseAgent.HANDLER.postDelayed(runnable, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean finishSplash() {
        LogUtils.d("zy_permission:" + Constant.showPermission + " splash:" + Constant.showIngSplash
                + " gdpr:" + b.a().c());
        // True only when all three checks are false.
        return !Constant.showPermission && !Constant.showIngSplash && !b.a().c();
    }

    //回收资源
    private void recycleRes() {
        if (threadIp != null) {
            threadIp = null;
        }
        if (Constant.configInitIng) {
            Constant.configInitIng = false;
        }
    }

}

/*
 * Static entry point through which the host app sets up the ad SDK, asks whether an ad of each
 * format is ready, shows and closes ads, sends tracking events and forwards activity lifecycle
 * calls. The two init methods store appKey and channel in Constant and then hand off to
 * ZyInitOnApplication and ConfigManager. The has* checks other than hasSplash refuse to answer
 * until Constant.configInitState is set, and they use those stored values to retry config loading.
 * The show and lifecycle methods go straight to the per-format handlers reached through the
 * b_2.a().b() chain, with no init check.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.AppsFlyerUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.StatisticsUtil;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.b_2;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.d.f;
import com.zy.domestic.a_2;

import java.util.Map;

public class SDKAgent {

    /**
     * 检查视频是否准备好了
     *
     * @param onlineParam 视频广告商id，广告位id
     * @param adListener  广告回调监听器
     * @return true，就是准备好了；false，就是当前还没有准备好
     */
    public static boolean hasVideo(ADOnlineConfig onlineParam, ZyAdListener adListener) {
        LogUtils.d("zy_start check hasVideo");
        // A false here can also mean the config is not loaded yet; the check may have just started
        // a retry, so asking again later can give a different answer.
        if (!checkInitState()) {
            return false;
        }
        // The activity comes from BaseAgent rather than the caller, so readiness is judged against
        // whichever activity BaseAgent holds at this moment.
        Activity activity = BaseAgent.getCurrentActivity();
        return b_2.a().b().d().hasVideo(activity, onlineParam, adListener);
    }


    /**
     * 检查插屏是否准备好了
     *
     * @param onlineParam 插屏广告商id，广告位id
     * @param adListener  广告回调监听器
     * @return true，就是准备好了；false，就是当前还没有准备好
     */
    public static boolean hasInterstitial(ADOnlineConfig onlineParam, ZyAdListener adListener) {
        LogUtils.d("zy_start check has inters");
        if (!checkInitState()) {
            return false;
        }
        Activity activity = BaseAgent.getCurrentActivity();
        return b_2.a().b().c().hasInterstitial(activity, onlineParam, adListener);
    }

    /**
     * 检查全屏是否准备好了
     *
     * @param onlineParam 全屏广告商id，广告位id
     * @param adListener  广告回调监听器
     * @return true，就是准备好了；false，就是当前还没有准备好
     */
    public static boolean hasFullScreenVideo(ADOnlineConfig onlineParam, ZyAdListener adListener) {
        LogUtils.d("zy_start check has inters");
        if (!checkInitState()) {
            return false;
        }
        Activity activity = BaseAgent.getCurrentActivity();
        return b_2.a().b().f().hasFullScreenVideo(activity, onlineParam, adListener);
    }

    /**
     * 检查banner是否准备好了
     *
     * @param onlineParam 横幅广告商id，广告位id
     * @param adListener  广告回调监听器
     * @return true，就是准备好了；false，就是当前还没有准备好
     */
    public static boolean hasBanner(ADOnlineConfig onlineParam, ZyAdListener adListener) {
        LogUtils.d("zy_start check has banner");
        if (!checkInitState()) {
            return false;
        }
        Activity activity = BaseAgent.getCurrentActivity();
        return b_2.a().b().e().hasBanner(activity, onlineParam, adListener);
    }

    /**
     * 检查开屏是否准备好了
     *
     * @param onlineParam 开屏广告商id，广告位id
     * @return true，就是准备好了；false，就是当前还没有准备好
     */
    public static boolean hasSplash(ADOnlineConfig onlineParam) {
        LogUtils.d("zy_start check has splash");
        // Unlike the other checks, there is no checkInitState call here, so splash readiness is
        // answered even before config init completes and never triggers a retry.
        return b_2.a().b().b().hasSplash(onlineParam);
    }


    /**
     * 展示视频广告
     */
    public static void showVideo() {
        // No init check or activity lookup happens before showing; the call goes straight to the
        // handler.
        b_2.a().b().d().showAd();
    }

    /**
     * 展示插屏广告
     */
    public static void showInterstitial() {
        b_2.a().b().c().showInterstitial();
    }

    /**
     * 展示全屏广告
     */
    public static void showFullScreenVideo() {
        b_2.a().b().f().showFullScreenVideo();
    }

    /**
     * 展示横幅广告
     */
    public static void showBanner(FrameLayout container) {
        // The container is passed through unchanged; this method does no layout of its own.
        b_2.a().b().e().showBanner(container);
    }

    /**
     * 关闭横幅广告
     */
    public static void closeBanner() {
        b_2.a().b().e().closeBanner();
    }

    /**
     * 展示开屏广告
     */
    public static void showSplash() {
        b_2.a().b().b().showSplash();
    }

    // 私有

    /**
     * 检查广告配置是否初始化完成，未完成时尝试重新初始化
     *
     * @return true，已初始化；false未初始化
     */
    private static boolean checkInitState() {
        // Once the flag is set, the check returns true at once and no retry is started.
        if (Constant.configInitState) {
            return true;
        }
        Application application = BaseAgent.getApplication();
        // A retry needs what init stored earlier: an application, a non-empty appKey and a
        // non-zero channel. If any is missing, nothing is retried and the check keeps failing. While
        // a request is in flight nothing is retried, so its callback stays.
        if (application != null && !Constant.configInitIng && !TextUtils.isEmpty(Constant.appKey) && Constant.channel != 0) {
            // The retry callbacks only log, so this call still returns false even if the retry
            // later succeeds; only a later check can see the result.
            ConfigManager.getInstance().initAdvert(application, new InitCallBack() {
                @Override
                public void initSuccess() {
                    LogUtils.d("zy_retry init config ok!");
                }

                @Override
                public void initFail(String s) {
                    LogUtils.d("zy_retry init config fail!");
                }
            });
        }
        // False is returned both when a retry was started and when one could not be, so callers
        // cannot tell these apart.
        return false;
    }

    // public
    public static void initOnApplication(Application application,
                                         String appKey,
                                         String umAppKey,
                                         String umMessageSecret,
                                         String afDevKey,
                                         int channel,
                                         ServerType serverType,
                                         boolean testModel) {
        // 打印log
        if (testModel) {
            // Debug logging is only switched on, never off, so passing false leaves any earlier
            // setting as it was.
            LogUtils.openDebug();
        }

        // These two values are what checkInitState reads for retries; a channel of 0 or an empty
        // appKey means no retry will ever be attempted.
        Constant.channel = channel;
        Constant.appKey = appKey;
        Constant.startAppTime = System.currentTimeMillis();
        ZyInitOnApplication.getInstance().init(application,
                umAppKey,
                umMessageSecret,
                afDevKey,
                channel,
                serverType);
    }

    /**
     * 初始化配置
     *
     * @param context      上下文
     * @param appKey       应用key
     * @param channel      分发id
     * @param initCallBack 初始化回调
     */
    public static void initOnStartActivity(Context context, String appKey, int channel, InitCallBack initCallBack) {
        // Storing appKey and channel again lets the retry in checkInitState work even if
        // initOnApplication was never called.
        Constant.channel = channel;
        Constant.appKey = appKey;
        // Resetting the flag makes every gated has* check return false until this new config load
        // finishes.
        Constant.configInitState = false;
        Constant.startSplashTime = System.currentTimeMillis();
        Constant.unityPlacementIdList = null;
        f.a().b(context, 1);
        // The caller's callback is passed straight through; this method itself reports nothing.
        ConfigManager.getInstance().initAdvert(context, initCallBack);
    }

    /**
     * 统计appsflyer
     *
     * @param context   上下文
     * @param eventName 事件名称
     */
    public static void trackByAppsFly(Context context, String eventName) {
        AppsFlyerUtils.customAppsFlyEvent(context, eventName);
    }

    /**
     * 统计um
     *
     * @param context   上下文
     * @param eventName 事件名称
     */
    public static void trackByUm(Context context, String eventName) {
        StatisticsUtil.trackByUm(context, eventName);
    }

    /**
     * 统计um
     *
     * @param context   上下文
     * @param eventName 事件名称
     * @param params    参数
     */
    public static void trackByUm(Context context, String eventName, Map<String, Object> params) {
        StatisticsUtil.trackByUm(context, eventName, params);
    }

    /**
     * @param testDeviceId facebook 测试设备 id
     */
    public static void setFbTestDeviceId(String testDeviceId) {
        Constant.facebookTestDeviceId = testDeviceId;
    }

    /**
     * @param adMobTestDeviceId admob 测试设备 id
     */
    public static void setAdMobTestDeviceId(String adMobTestDeviceId) {
        Constant.adMobTestDeviceId = adMobTestDeviceId;
    }


    // activity life
    public static void onCreate(Activity activity) {
        // A finishing activity is rejected too, even though the log message only mentions null.
        if (activity == null || activity.isFinishing()) {
            LogUtils.d("zy_onCreate activity is null");
            return;
        }
        BaseAgent.onCreate(activity);
        ZyInitOnApplication.getInstance().onCreate(activity.getApplication());
    }

    /**
     * Unlike onCreate there is no null check, and activity.getApplication() below needs a non-null
     * activity.
     */
    public static void onResume(Activity activity, String pageName) {
        BaseAgent.onResume(activity);
        // The handlers are called in the same order in onResume, onPause and onDestroy: c, d, e,
        // b, then f.
        b_2.a().b().c().onResume();
        b_2.a().b().d().onResume();
        b_2.a().b().e().onResume();
        b_2.a().b().b().onResume();
        b_2.a().b().f().onResume();
        ZyInitOnApplication.getInstance().onResume(activity.getApplication(), pageName);
    }

    public static void onPause(Context context, String pageName) {
        b_2.a().b().c().onPause();
        b_2.a().b().d().onPause();
        b_2.a().b().e().onPause();
        b_2.a().b().b().onPause();
        b_2.a().b().f().onPause();
        ZyInitOnApplication.getInstance().onPause(context, pageName);
    }


    /**
     * Only the ad handlers are notified here; neither BaseAgent nor ZyInitOnApplication gets a
     * destroy call.
     */
    public static void onDestroy() {
        b_2.a().b().c().onDestroy();
        b_2.a().b().d().onDestroy();
        b_2.a().b().e().onDestroy();
        b_2.a().b().b().onDestroy();
        b_2.a().b().f().onDestroy();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only requestCode is forwarded, and only when the domestic check passes; permissions and
        // grantResults are not used.
        if (AppUtils.checkDomestic()) {
            a_2.a(requestCode);
        }
    }
}

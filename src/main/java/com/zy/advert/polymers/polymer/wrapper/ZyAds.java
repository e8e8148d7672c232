/*
 * Keeps one wrapper per ad format and routes each format's checks, shows and reloads through a
 * shared base. A caller first asks has...(), which stores the config and the host listener. It
 * then returns false if ZyControlAd reports a control, and otherwise picks the first ready model
 * or starts a load. The matching show method takes that model once, through takeReady(), and shows
 * it. Every load passes the shared listener, which reports each event through a_2 and forwards it
 * to the host. After a load, a load failure or a close, it also starts the next load with a reason
 * code from AdManager.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.listener.ZyAdListener;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.b.a_2;

import java.util.ArrayList;

/**
 * The five ad objects: b() splash, c() interstitial, d() rewarded video, e() banner, f() full-screen
 * video.
 */
public class ZyAds {

    /**
     * Each wrapper is created once along with this object and then reused, so its config, host
     * listener and ready model persist between calls.
     */
    private final SplashAd splashAd = new SplashAd();
    private final InterstitialAd interstitialAd = new InterstitialAd();
    private final VideoAd videoAd = new VideoAd();
    private final BannerAd bannerAd = new BannerAd();
    private final FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd();

    SplashAd b() {
        return splashAd;
    }

    InterstitialAd c() {
        return interstitialAd;
    }

    VideoAd d() {
        return videoAd;
    }

    BannerAd e() {
        return bannerAd;
    }

    FullScreenVideoAd f() {
        return fullScreenVideoAd;
    }

    /**
     * One ad type: checks the control rules, keeps a ready model for show, and loads through
     * AdManager. Its listener reports each event, hands it to the host's listener and loads again.
     */
    abstract static class BaseAd {
        /**
         * Type name sent with every report, passed to the control checks and used in log tags,
         * such as "banner" or "splash".
         */
        private final String adType;
        /**
         * The config from the latest has() call, which load(String) passes to
         * ZyControlAd.closeLoad; it stays null until has() is first called.
         */
        private ADOnlineConfig onlineConfig;
        /**
         * The host listener from the latest has() call; each forwarded event is skipped while it
         * is null, as it always is for the splash.
         */
        private ZyAdListener hostListener;
        /**
         * Set by has() and cleared by takeReady(), so one has() call allows at most one show.
         */
        private ADBaseModel readyModel;

        BaseAd(String adType) {
            this.adType = adType;
        }

        /**
         * The AdManager model list that has() scans in order and that the lifecycle methods walk.
         */
        abstract ArrayList<? extends ADBaseModel> models();

        /**
         * Subclass hook that starts the real load with the shared listener and the given reason
         * code.
         */
        abstract void load(Activity activity, String action);

        /**
         * The config and listener are stored before the control check, so even a refused request
         * changes what later loads and events use. With models A (not ready) and B (ready), B gets
         * the config and the method returns true; with no ready model, a START load begins and the
         * method returns false.
         */
        boolean has(Activity activity, ADOnlineConfig config, ZyAdListener adListener) {
            onlineConfig = config;
            hostListener = adListener;
            // A control hit returns false without starting any load, unlike the no-ready-model
            // case below.
            if (ZyControlAd.getInstance().hasControl(activity, config, adType)) {
                return false;
            }
            for (ADBaseModel model : models()) {
                if (model.isReady()) {
                    model.setConfig(config);
                    readyModel = model;
                    return true;
                }
            }
            load(AdManager.START);
            return false;
        }

        void load(String action) {
            if (ZyControlAd.getInstance().closeLoad(onlineConfig, adType)) {
                return;
            }
            // Loads on whichever activity is current at that moment, not on the one given to
            // has().
            load(BaseAgent.getCurrentActivity(), action);
        }

        /**
         * The model that has() found ready, if it still is.
         */
        ADBaseModel takeReady() {
            // The reference is cleared before the ready check, so a second show without a new
            // has() gets null even if the model is still ready.
            ADBaseModel model = readyModel;
            readyModel = null;
            if (model == null || !model.isReady()) {
                LogUtils.d("zy_" + adType + " not ready");
                return null;
            }
            return model;
        }

        /**
         * Hook that runs on close before the host is told; SplashAd overrides it to remove its
         * container.
         */
        void onClosed() {
        }

        /**
         * Lifecycle calls go to every model in the list, ready or not.
         */
        public void onResume() {
            for (ADBaseModel model : models()) {
                model.onResume();
            }
        }

        public void onPause() {
            for (ADBaseModel model : models()) {
                model.onPause();
            }
        }

        public void onDestroy() {
            for (ADBaseModel model : models()) {
                model.onDestroy();
            }
        }

        /**
         * Sends one event label for this ad type, such as "fetch" or "show", to a_2 with the
         * application context.
         */
        private void report(String event, String platformName, String key, String page, String model) {
            a_2.a().a(BaseAgent.getApplication(), adType, event, null, key, page, platformName, model);
        }

        /**
         * One listener per wrapper is passed to every load, so events from all models of this type
         * arrive here. Load success, load failure and close are each followed by a new load with
         * the SUCCESS, OUT_TIME/FAIL or CLOSE reason.
         */
        final OnAdListener listener = new OnAdListener() {
            @Override
            public void onTick(String platformName, String key, String adType, long timeUntilFinished, String page, String model) {
                if (hostListener != null) {
                    hostListener.onTick(platformName, key, adType, timeUntilFinished, page, model);
                }
            }

            @Override
            public void onAdStartLoad(String platformName, String key, String adType, String page, String model) {
                if (hostListener != null) {
                    hostListener.onAdStartLoad(platformName, key, adType, page, model);
                }
            }

            @Override
            public void onAdLoad(String platformName, String key, String adType, String page, String model) {
                report("fetch", platformName, key, page, model);
                if (hostListener != null) {
                    hostListener.onAdLoad(platformName, key, adType, page, model);
                }
                // Each success starts a further load with the SUCCESS reason, unless closeLoad in
                // load(String) stops it.
                load(AdManager.SUCCESS);
            }

            @Override
            public void onAdLoadFail(String platformName, String key, String adType, int errorCode, String errorMsg, String page, String model) {
                report("fetch_fail", platformName, key, page, model);
                if (hostListener != null) {
                    hostListener.onAdLoadFail(platformName, key, adType, errorCode, errorMsg, page, model);
                }
                // A timeout is recognised by its error code: LOAD_OUT_TIME maps to OUT_TIME, and
                // every other code maps to FAIL.
                load(errorCode == ADBaseModel.LOAD_OUT_TIME ? AdManager.OUT_TIME : AdManager.FAIL);
            }

            @Override
            public void onAdError(String platformName, String key, String adType, int errorCode, String errorMsg, String page, String model) {
                if (hostListener != null) {
                    hostListener.onAdError(platformName, key, adType, errorCode, errorMsg, page, model);
                }
            }

            @Override
            public void onAdShouldLaunch(String platformName, String key, String adType, String page, String model) {
                if (hostListener != null) {
                    hostListener.onAdShouldLaunch(platformName, key, adType, page, model);
                }
            }

            @Override
            public void onAdShow(String platformName, String key, String adType, String page, String model) {
                report("show", platformName, key, page, model);
                if (hostListener != null) {
                    hostListener.onAdShow(platformName, key, adType, page, model);
                }
            }

            @Override
            public void onAdClicked(String platformName, String key, String adType, String page, String model) {
                report("click", platformName, key, page, model);
                if (hostListener != null) {
                    hostListener.onAdClicked(platformName, key, adType, page, model);
                }
            }

            @Override
            public void onAdClosed(String platformName, String key, String adType, String page, String model) {
                report("close", platformName, key, page, model);
                // onClosed runs before the host is told, so the splash container is already gone
                // when the host reacts; the reload comes last.
                onClosed();
                if (hostListener != null) {
                    hostListener.onAdClosed(platformName, key, adType, page, model);
                }
                load(AdManager.CLOSE);
            }

            @Override
            public void onAdShowFail(String platformName, String key, String adType, int errorCode, String errorMsg, String page, String model) {
                report("show_fail", platformName, key, page, model);
                if (hostListener != null) {
                    hostListener.onAdShowFail(platformName, key, adType, errorCode, errorMsg, page, model);
                }
            }

            @Override
            public void onAdCompleted(String platformName, String key, String adType, String page, String model) {
                report("complete", platformName, key, page, model);
                if (hostListener != null) {
                    hostListener.onAdCompleted(platformName, key, adType, page, model);
                }
            }
        };
    }

    /**
     * Rewarded video; the ready model is shown through AdRewardVideoModels.
     */
    static class VideoAd extends BaseAd {
        VideoAd() {
            super("rewarded_video");
        }

        @Override
        ArrayList<? extends ADBaseModel> models() {
            return AdManager.getVideoModelList();
        }

        @Override
        void load(Activity activity, String action) {
            AdManager.loadVideo(activity, listener, action);
        }

        boolean hasVideo(Activity activity, ADOnlineConfig config, ZyAdListener adListener) {
            return has(activity, config, adListener);
        }

        void showAd() {
            // Nothing is shown when takeReady() returns null.
            ADBaseModel model = takeReady();
            if (model != null) {
                ((AdRewardVideoModels) model).showAd();
            }
        }

        void loadVideoAd(String action) {
            load(action);
        }
    }

    static class InterstitialAd extends BaseAd {
        InterstitialAd() {
            super("interstitial");
        }

        @Override
        ArrayList<? extends ADBaseModel> models() {
            return AdManager.getIntersModelList();
        }

        @Override
        void load(Activity activity, String action) {
            AdManager.loadInterstitial(activity, listener, action);
        }

        boolean hasInterstitial(Activity activity, ADOnlineConfig config, ZyAdListener adListener) {
            return has(activity, config, adListener);
        }

        void showInterstitial() {
            ADBaseModel model = takeReady();
            if (model != null) {
                ((ADInterstitialModels) model).showAd();
            }
        }

        void loadInterstitialAd(String action) {
            load(action);
        }
    }

    /**
     * Full-screen video uses the interstitial model type, so its ready model is shown through
     * ADInterstitialModels.
     */
    static class FullScreenVideoAd extends BaseAd {
        FullScreenVideoAd() {
            super("fullscreen_video");
        }

        @Override
        ArrayList<? extends ADBaseModel> models() {
            return AdManager.getIntersVideoModelList();
        }

        @Override
        void load(Activity activity, String action) {
            AdManager.loadIntersVideo(activity, listener, action);
        }

        boolean hasFullScreenVideo(Activity activity, ADOnlineConfig config, ZyAdListener adListener) {
            return has(activity, config, adListener);
        }

        void showFullScreenVideo() {
            ADBaseModel model = takeReady();
            if (model != null) {
                ((ADInterstitialModels) model).showAd();
            }
        }

        void loadFullScreenVideoAd(String action) {
            load(action);
        }
    }

    static class BannerAd extends BaseAd {
        /**
         * The banner last shown, kept so closeBanner() can close it; closing when none is shown
         * does nothing.
         */
        private ADBannerModels shown;

        BannerAd() {
            super("banner");
        }

        @Override
        ArrayList<? extends ADBaseModel> models() {
            return AdManager.getBannerModelList();
        }

        @Override
        void load(Activity activity, String action) {
            AdManager.loadBanner(activity, listener, action);
        }

        boolean hasBanner(Activity activity, ADOnlineConfig config, ZyAdListener adListener) {
            return has(activity, config, adListener);
        }

        void showBanner(FrameLayout container) {
            ADBaseModel model = takeReady();
            if (model != null) {
                // The reference is kept so a later closeBanner() can close this banner.
                shown = (ADBannerModels) model;
                shown.showAd(container);
            }
        }

        void closeBanner() {
            if (shown != null) {
                shown.closeAd();
                shown = null;
            }
        }

        void loadBannerAd(String action) {
            load(action);
        }
    }

    /**
     * The splash shows in a container over the current activity until it closes.
     */
    static class SplashAd extends BaseAd {
        private FrameLayout container;

        SplashAd() {
            super("splash");
        }

        @Override
        ArrayList<? extends ADBaseModel> models() {
            return AdManager.getSplashModelList();
        }

        @Override
        void load(Activity activity, String action) {
            // The splash list is copied into a new ADBaseModel list and loaded through
            // ZyAdManager.loadAd, while the other types load through AdManager.
            ArrayList<ADBaseModel> data = new ArrayList<ADBaseModel>(AdManager.getSplashModelList());
            ZyAdManager.loadAd(activity, data, listener, action, "splash");
        }

        boolean hasSplash(ADOnlineConfig config) {
            // Uses the current activity and no host listener, so splash events are reported and
            // trigger reloads but reach no host callback.
            return has(BaseAgent.getCurrentActivity(), config, null);
        }

        void showSplash() {
            Activity activity = BaseAgent.getCurrentActivity();
            ADBaseModel model = takeReady();
            // Both a current activity and a ready model are required; without either, nothing is
            // shown or reported.
            if (activity == null || model == null) {
                return;
            }
            // Any earlier container is removed first, so at most one splash overlay exists; the
            // new one fills the activity's content area.
            removeView();
            container = new FrameLayout(activity);
            activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The flag stays true until removeView(), which the close event reaches through
            // onClosed().
            Constant.showIngSplash = true;
            ((ADSplashModels) model).showAd(container);
        }

        void removeView() {
            if (container != null) {
                AppUtils.removeParentView(container);
                container = null;
            }
            // The flag is cleared even when no container existed.
            Constant.showIngSplash = false;
        }

        @Override
        void onClosed() {
            removeView();
        }
    }
}

/*
 * Base of every ad-unit model. It holds the unit's identity (platform, app and placement keys,
 * media, type), the host's page config and the listener, and passes each ad event to that listener
 * with those fields. startCheckLoadTime records when a load began and arms a main-thread timer.
 * onAdLoad and onAdLoadFail clear the record, so the timer fires only for a load still waiting.
 * Subclasses call the protected on* methods from platform callbacks and use getValidActivity when
 * they need an activity.
 */
package com.zy.advert.basics.models;

import android.app.Activity;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.OnAdListener;

import java.lang.ref.WeakReference;

/**
 * One ad unit of one platform. A load opens a loading window; a load that gets no answer inside
 * it fails with LOAD_OUT_TIME.
 */
public abstract class ADBaseModel {

    /**
     * The window in milliseconds: 30 * 1000 = 30000, thirty seconds.
     */
    public static final long LOAD_WINDOW = 30 * 1000;
    /**
     * Error code passed to onAdLoadFail when the window runs out.
     */
    public static final int LOAD_OUT_TIME = -100;

    /**
     * Public and mutable; nothing in this class sets it true, and onDestroy resets it to false.
     */
    public boolean isReady;
    private String platformName;
    private String appKey;
    private String subKey;
    private String adMedia;
    private String adType;
    private int priority;
    private ADOnlineConfig config;
    private OnAdListener adListener;
    /**
     * Weak, so a model kept past its activity does not keep that activity alive.
     */
    private WeakReference<Activity> activity;
    /**
     * Start of the waiting load in epoch milliseconds; 0 means no load is waiting.
     */
    private long loadStartTime;

    public boolean isReady() {
        return isReady;
    }

    /**
     * Only stores the activity weakly for getValidActivity; no request is made here.
     */
    public void loadAd(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    protected Activity getValidActivity() {
        Activity valid = activity == null ? null : activity.get();
        // Falls back to the activity BaseAgent saw last when the stored one is gone or finishing;
        // the result can still be null if neither exists.
        if (valid == null || valid.isFinishing()) {
            valid = BaseAgent.getCurrentActivity();
        }
        return valid;
    }

    /**
     * A load is in its window.
     */
    public boolean isValidLoading() {
        // True only between startCheckLoadTime and the first result or timeout. For example, a
        // load started at t=1000 gives 24000 < 30000, so true, at t=25000, and false at t=31000.
        return loadStartTime > 0 && System.currentTimeMillis() - loadStartTime < LOAD_WINDOW;
    }

    public void startCheckLoadTime() {
        // Captured in a final local so the delayed task can tell whether this exact load is still
        // the one waiting.
        final long start = System.currentTimeMillis();
        loadStartTime = start;
        // Posted on the main-thread handler, so the timeout callback runs on the main thread.
        BaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A load that already answered has reset loadStartTime to 0, and a newer load has
                // replaced it. Either way this older timer does nothing, so one load is not failed
                // twice.
                if (loadStartTime == start) {
                    onAdLoadFail(LOAD_OUT_TIME, "load out time");
                }
            }
        }, LOAD_WINDOW);
    }

    protected void onAdLoad() {
        // Clearing the start time ends the window and disarms the waiting timeout check.
        loadStartTime = 0;
        if (adListener != null) {
            adListener.onAdLoad(platformName, subKey, adType, getPage(), adMedia);
        }
    }

    protected void onAdLoadFail(int code, String msg) {
        // Also reached from the timeout itself; clearing here keeps isValidLoading false
        // afterward.
        loadStartTime = 0;
        if (adListener != null) {
            adListener.onAdLoadFail(platformName, subKey, adType, code, msg, getPage(), adMedia);
        }
    }

    protected void onAdShow() {
        if (adListener != null) {
            adListener.onAdShow(platformName, subKey, adType, getPage(), adMedia);
        }
    }

    protected void onAdShowFail(int code, String msg) {
        if (adListener != null) {
            adListener.onAdShowFail(platformName, subKey, adType, code, msg, getPage(), adMedia);
        }
    }

    protected void onAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked(platformName, subKey, adType, getPage(), adMedia);
        }
    }

    protected void onAdClosed() {
        if (adListener != null) {
            adListener.onAdClosed(platformName, subKey, adType, getPage(), adMedia);
        }
    }

    protected void onAdCompleted() {
        if (adListener != null) {
            adListener.onAdCompleted(platformName, subKey, adType, getPage(), adMedia);
        }
    }

    private String getPage() {
        // Null when no config was set, and events then report a null page.
        return config == null ? null : config.getPage();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Only clears the ready flag.
        isReady = false;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSubKey() {
        return subKey;
    }

    public void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    public String getAdMedia() {
        return adMedia;
    }

    public void setAdMedia(String adMedia) {
        this.adMedia = adMedia;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public ADOnlineConfig getConfig() {
        return config;
    }

    public void setConfig(ADOnlineConfig config) {
        this.config = config;
    }

    public OnAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(OnAdListener adListener) {
        this.adListener = adListener;
    }
}

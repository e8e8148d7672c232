/*
 * Picks which entry of an ordered ad-model list to load next for one ad type, with the aim of
 * keeping two ready ads cached. loadAd first counts ready models through checkReadyCount and stops
 * if two are ready or all are. Otherwise success, close and start actions go to loadByAdEvent,
 * which scans from the first model, while fail and timeout actions go to loadByAdFail, which
 * resumes after the index last stored for that type. The per-type index fields persist between
 * calls. readyIndex and readyCount are shared static scratch values that loadAd resets on every
 * call. startLoadAd skips models without keys, reports a load event, and hands AdMob loads to
 * BaseAgent.HANDLER when called off the main thread.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.b.a_2;

import java.util.ArrayList;

class ZyAdManager {

    /**
     * A value of -1 means no load index has been stored; loadByAdFail adds one to it, so the first
     * failure scan then starts at model 0.
     */
    private static int bannerIndex = -1;

    private static int intersIndex = -1;
    private static int videoIndex = -1;
    private static int interFullScreenIndex = -1;

    // ready 的广告数量
    private static int readyCount = 0;
    /**
     * Set to the index of the last model checkReadyCount looked at, so loadByAdFail knows which
     * ready models were already counted.
     */
    private static int readyIndex = -1;
    private static final String TAG = "zy_ZyAdManager ";

    private static int getLastLoadIndex(String adType) {
        // 记录加载广告位的 index
        if ("banner".equals(adType)) {
            return bannerIndex;
        } else if ("interstitial".equals(adType)) {
            return intersIndex;
        } else if ("rewarded_video".equals(adType)) {
            return videoIndex;
        }
        if ("fullscreen_video".equals(adType)) {
            return interFullScreenIndex;
        }
        // For an unknown type, -1 is returned and setLoadIndex stores nothing, so failure scans
        // for that type always start at 0.
        return -1;
    }

    private static void setLoadIndex(String adType, int index) {
        // 记录加载广告位的 index
        if ("banner".equals(adType)) {
            bannerIndex = index;
        } else if ("interstitial".equals(adType)) {
            intersIndex = index;
        } else if ("rewarded_video".equals(adType)) {
            videoIndex = index;
        }
        if ("fullscreen_video".equals(adType)) {
            interFullScreenIndex = index;
        }
    }

    // 检查广告的缓存数量
    private static boolean checkReadyCount(ArrayList<ADBaseModel> adConfigList, int size, String adType, OnAdListener adListener) {
        // A listener is only set where none exists, so one already attached to a model is kept.
        for (ADBaseModel adModel : adConfigList) {
            if (adModel.getAdListener() == null) {
                adModel.setAdListener(adListener);
            }
            // Because the loop stops at the second ready model, readyIndex ends there; after a
            // full pass it equals size - 1.
            readyIndex++;
            boolean isReady = adModel.isReady();
            if (LogUtils.isOpenDebug()) {
                LogUtils.d("zy_" + adType + " " + adModel.getPlatformName() + " ready:" + isReady);
            }
            if (isReady) {
                readyCount++;
                if (readyCount >= 2) {
                    // 缓存中是否有两个可以播放的广告 有的话 不加载广告 个数为0或者一个就加载广告
                    return true;
                }
            }
        }
        // 全部广告都已就绪时不需要再加载
        return size == readyCount;
    }

    static void loadAd(Activity context, ArrayList<ADBaseModel> adConfigList, OnAdListener adListener, String action, String adType) {
        int size = adConfigList.size();
        if (size <= 0) {
            LogUtils.d("zy_ZyAdManager zy_" + adType + " is null");
            return;
        }
        // Both values are static, so they must be reset here; otherwise counts from the previous
        // call or ad type would carry over.
        readyIndex = -1;
        readyCount = 0;
        int lastIndex = getLastLoadIndex(adType);

        if (checkReadyCount(adConfigList, size, adType, adListener)) {
            LogUtils.d(TAG + "cache ok:" + readyCount);
            return;
        }
        printLine("start load ad code");
        LogUtils.d(TAG + "load " + adType + " by " + action + " lastIndex:" + lastIndex);
        // Any action outside these five values does no loading.
        if (AdManager.SUCCESS.equals(action)
                || AdManager.CLOSE.equals(action)
                || AdManager.START.equals(action)) {
            loadByAdEvent(context, adListener, adConfigList, adType, action);
            printLine("end load ad code");
        } else if (AdManager.FAIL.equals(action) || AdManager.OUT_TIME.equals(action)) {
            loadByAdFail(context, adListener, adConfigList, lastIndex, size, adType, readyIndex, readyCount, action);
            printLine("end load ad code");
        }
    }

    private static void printLine(String tag) {
        if (LogUtils.isOpenDebug()) {
            LogUtils.d("zy_--------------------------" + tag + "--------------------------------------------------");
        }
    }


    /**
     * Scans from index 0, storing each visited index as the type's load index, and loads the first
     * model that is neither ready nor validly loading. Example: [ready, loading, idle] stores 2
     * and loads model 2. A later failure scan therefore resumes after the point where this scan
     * stopped.
     */
    private static void loadByAdEvent(Activity context, OnAdListener adListener, ArrayList<ADBaseModel> adConfigList, String adType, String action) {
        // ready 的广告数量
        int currentCount = 0;
        int currentIndex = -1;
        for (ADBaseModel adModel : adConfigList) {
            currentIndex++;
            setLoadIndex(adType, currentIndex);
            if (adModel.isReady()) {
                currentCount++;
                LogUtils.d(TAG + adModel.getPlatformName() + " " + adType + " ad is ready"
                        + "Count:" + currentCount);
                if (currentCount >= 2) {
                    // 缓存中是否有两个可以播放的广告 有的话 不加载广告 个数为0或者一个就加载广告
                    LogUtils.d(TAG + adType + " cache ok:" + currentCount);
                    return;
                }
            } else {
                // A model that is still validly loading is skipped, and the scan moves on to the
                // next one.
                if (!adModel.isValidLoading()) {
                    LogUtils.d(TAG + "" + adModel.getPlatformName() + " " + adType + " load ad by ad event:" + action);
                    startLoadAd(context, adListener, adModel, adType);
                    return;
                }
                LogUtils.d(TAG + "" + adModel.getPlatformName() + " " + adType + " not time arrival load");
            }
        }
    }


    private static void loadByAdFail(Activity context, OnAdListener adListener, ArrayList<ADBaseModel> adConfigList, int lastIndex, int size, String adType, int readyIndex, int readyCount, String action) {
        LogUtils.d(TAG + "lastIndex:" + lastIndex);
        // Moves past the model that last failed. Example with size 3: lastIndex 2 becomes 3, which
        // equals size, so 2 is stored back and nothing is loaded; there is no wrap to 0 in this
        // case.
        lastIndex++;
        if (lastIndex == size) {
            // 这里要写的是 lastIndex - 1
            setLoadIndex(adType, --lastIndex);
            LogUtils.d(TAG + "last ad ,stop loading " + adType);
            return;
        } else if (lastIndex > size) {
            LogUtils.d(TAG + "beyond ad index,reset index,stop loading " + adType);
            setLoadIndex(adType, 0);
            return;
        }
        // 最后一个广告已就绪，停止加载
        else if (lastIndex == size - 1 && adConfigList.get(lastIndex).isReady) {
            setLoadIndex(adType, 0);
            LogUtils.d(TAG + "last ad is ready,stop loading " + adType);
            return;
        }

        // If every remaining model is ready but already counted, or still loading, nothing loads
        // and the stored index is left unchanged.
        for (int i = lastIndex; i < size; i++) {
            ADBaseModel adModel = adConfigList.get(i);
            if (adModel.getAdListener() == null) {
                adModel.setAdListener(adListener);
            }
            if (adModel.isReady()) {
                // Models up to readyIndex were already counted by checkReadyCount, so only later
                // ones are counted here.
                if (i > readyIndex) {
                    ++readyCount;
                    LogUtils.d(TAG + adType + " readyCount:" + readyCount);
                    if (readyCount >= 2) {
                        // 缓存中是否有两个可以播放的广告 有的话 不加载广告
                        return;
                    }
                }

            } else {
                if (!adModel.isValidLoading()) {
                    // Storing i means the next failure resumes at i + 1.
                    setLoadIndex(adType, i);
                    LogUtils.d(TAG + adModel.getPlatformName() + " " + adType + " current index " + i + " by " + action);
                    startLoadAd(context, adListener, adModel, adType);
                    break;
                }
                LogUtils.d(TAG + adModel.getPlatformName() + " " + adType + " not time arrival load");
            }

        }


    }

    private static void startLoadAd(Activity activity, OnAdListener adListener, ADBaseModel adModel, String adType) {
        String appKey = adModel.getAppKey();
        String subKey = adModel.getSubKey();
        String platformName = adModel.getPlatformName();
        // Returning here happens before the listener, the load timer or the report are touched,
        // and the caller has already stored this index.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
            // 缺少 key 时不加载
            return;
        }
        if (LogUtils.isOpenDebug()) {
            LogUtils.d("zy_" + platformName + " start load " + adType + " appKey:" + appKey + " subKey:" + subKey);
        }

        if (adModel.getAdListener() == null) {
            adModel.setAdListener(adListener);
        }
        adModel.startCheckLoadTime();
        // Load reports are skipped for the "lam" platform only; that model is still loaded.
        if (!"lam".equals(adModel.getPlatformName())) {
            a_2.a().a(BaseAgent.getApplication(), adType, "load", appKey, subKey, AdManager.getPage(adModel),
                    platformName, AdManager.getAdMedia(adModel));
        }
        // Only AdMob is moved onto the handler, and only when called off the main thread; every
        // other load runs on the calling thread.
        if ("admob".equals(adModel.getPlatformName()) && !AppUtils.isMainThread()) {
            loadAdMob(activity, adModel);
        } else {
            adModel.loadAd(activity);
        }
    }

    private static void loadAdMob(Activity activity, ADBaseModel adModel) {
        // AdMob 加载广告的时候不能在子线程
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                adModel.loadAd(activity);
            }
        };
        try {
            // If posting throws, the exception is only printed and the model is never loaded, even
            // though its load timer has already started.
            BaseAgent.HANDLER.post(loadTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

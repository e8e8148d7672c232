/*
 * Decides, from the server-sent control rules held by ControlInfoManager, whether an ad may be
 * loaded or shown. closeLoad is checked before an ad request and runs the close_load rules.
 * hasControl is checked at show time and runs the delay, frequency and gap rules in that order,
 * stopping at the first one that blocks. A rule may carry a Condition, which passes only when its
 * level, country, page, ad type and app version filters all pass; each filter has an in list and
 * an out list of comma-separated values. Static counters and a banner timestamp keep state across
 * calls for the life of the process, so results depend on how often and when these methods are
 * called.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.Condition;
import com.zy.advert.basics.configs.adconfigbean.ZyControlAdDelay;
import com.zy.advert.basics.configs.adconfigbean.ZyControlAdGap;
import com.zy.advert.basics.configs.adconfigbean.ZyControlCloseLoad;
import com.zy.advert.basics.configs.adconfigbean.ZyControlDataBean;
import com.zy.advert.basics.configs.adconfigbean.ZyControlFrequency;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 根据服务端控制的广告数据来进行逻辑判断 处理并返回判断结果
 */
public class ZyControlAd {

    private static final String TAG = "zy_control ";

    private static final ZyControlAd ourInstance = new ZyControlAd();

    public static ZyControlAd getInstance() {
        return ourInstance;
    }

    private ZyControlAd() {
    }

    /**
     * 是否被控制 假如不符合条件 就不显示广告
     *
     * @return true  控制
     */
    boolean hasControl(Context context, ADOnlineConfig onlineConfig, String adType) {
        // With no control data nothing is blocked, so false is returned before any counter or
        // timestamp is touched.
        ZyControlDataBean.ZyAdControlInfo controlBean = ControlInfoManager.getInstance().getControlBean();
        if (controlBean == null) {
            return false;
        }

        // Without an online config the filters see level 0 and an empty page. A page_in rule then
        // fails, and a level_in rule passes only if it covers 0.
        int level = 0;
        String page = "";
        if (onlineConfig != null) {
            level = onlineConfig.getLevel();
            page = onlineConfig.getPage();
        }
        return controlAd(context, controlBean, adType, level, page);
    }


    /**
     * 是否被控制 用在 close_load 假如不符合条件 就不加载 广告请求，关闭时直接返回
     *
     * @return true  控制
     */
    boolean closeLoad(ADOnlineConfig onlineConfig, String adType) {
        // Unlike hasControl, a missing Application blocks loading (true), while a missing control
        // bean allows it (false). The Application is the Context later used for the app-version
        // filter.
        Application application = BaseAgent.getApplication();
        if (application == null) {
            return true;
        }

        ZyControlDataBean.ZyAdControlInfo controlBean = ControlInfoManager.getInstance().getControlBean();
        if (controlBean == null) {
            return false;
        }

        int level = 0;
        String page = "";
        if (onlineConfig != null) {
            level = onlineConfig.getLevel();
            page = onlineConfig.getPage();
        }
        // Only the close_load list is consulted here; the delay, frequency and gap rules are left
        // to hasControl at show time.
        boolean isClose = controlByCloseLoad(application, controlBean.getClose_load(), adType, level, page);
        if (isClose) {
            LogUtils.d(TAG + "closeLoad");
        }
        return isClose;
    }

    /**
     * @return true  关闭加载
     * [{"condition":{},"adtype":"banner,interstitial,splash,app_open"}]
     */
    private boolean controlByCloseLoad(Context context, ArrayList<ZyControlCloseLoad> list, String adType, int level, String page) {
        // No close_load entries means loading is never blocked.
        if (list == null || list.size() <= 0) {
            return false;
        }
        // The first entry that passes blocks loading: its condition passes and its adtype list,
        // if set, names the ad type.
        for (ZyControlCloseLoad closeLoad : list) {
            // An entry with neither a condition nor an adtype stays true, so it blocks loading for
            // every ad type.
            boolean status = true;
            Condition condition = closeLoad.getCondition();
            if (condition != null) {
                status = condition(context, condition, page, adType, level);
            }
            // For example, adtype "banner,splash" checked for "interstitial" finds no match, so
            // this entry does not block and the next one is tried. Names in the list are
            // lowercased but adType is not.
            String adtypeStr = closeLoad.getAdtype();
            if (!TextUtils.isEmpty(adtypeStr)) {
                if (!compareData(adtypeStr, adType, true)) {
                    status = false;
                }
            }
            if (status) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true  对该广告位进行控制，在显示时判断，上面的closeLoad 在加载处判断
     */

    private boolean controlAd(Context context, ZyControlDataBean.ZyAdControlInfo controlBean, String adType, int level, String page) {
        LogUtils.d("zy_adType:" + adType + " level:" + level + " page:" + page);
        // The order matters: a delay block returns before the later checks, so neither the
        // interstitial counters nor the banner gap timestamp change on that call.
        if (controlByAdDelay(context, controlBean.getAd_delay(), adType, level, page)) {
            LogUtils.d(TAG + "AdDelay");
            return true;
        }
        if (controlByFrequency(context, controlBean.getFrequency(), adType, level, page)) {
            LogUtils.d(TAG + "frequency");
            return true;
        }
        if (controlByAdGap(context, controlBean.getAd_gap(), adType, level, page)) {
            LogUtils.d(TAG + "adGap");
            return true;
        }
        return false;

    }

    // banner 首次判断刷新间隔时记录的时间戳
    private static long refreshTime;

    /**
     * Applies only to banners. The first entry whose condition passes decides. With time T
     * seconds, a banner is blocked until T whole seconds have passed since refreshTime; it is then
     * allowed and the stamp is reset to now. A T of zero or less allows it, and if no entry's
     * condition passes the banner is allowed. refreshTime is static and not keyed by page, so
     * every banner placement shares one timer.
     */
    private boolean controlByAdGap(Context context, ArrayList<ZyControlAdGap> list, String adType, int level, String page) {
        if (!"banner".equals(adType)) {
            return false;
        }
        if (list == null || list.size() <= 0) {
            return false;
        }

        // The first banner call only records the timestamp and never blocks. Later calls measure
        // seconds from this stamp, which moves to each banner that the gap lets through.
        if (refreshTime == 0) {
            refreshTime = System.currentTimeMillis();
            return false;
        }

        for (ZyControlAdGap adGap : list) {
            Condition condition = adGap.getCondition();
            if (condition != null) {
                if (!condition(context, condition, page, adType, level)) {
                    LogUtils.d(TAG + "ad gap not in condition");
                    continue;
                }
            }
            int time = adGap.getTime();
            if (time > 0) {
                // For example, with time 30 and the stamp set 20.9 s ago, the integer division
                // gives 20, so the banner is blocked. At 31 s it gives 31, the banner is allowed
                // and the stamp moves to now.
                int intervalTime = (int) ((System.currentTimeMillis() - refreshTime) / 1000);
                if (intervalTime >= time) {
                    refreshTime = System.currentTimeMillis();
                    return false;
                }
                return true;
            }
            if (time <= 0) {
                return false;
            }
        }
        return false;
    }

    /**
     * @return true  对该广告位进行控制，在显示时判断，上面的closeLoad 在加载处判断
     */
    private boolean controlByAdDelay(Context context, ArrayList<ZyControlAdDelay> list, String adType, int level, String page) {
        // Blocks any ad type until a number of seconds has passed since Constant.startAppTime. An
        // empty list never delays. Otherwise the first entry whose condition passes decides;
        // entries whose conditions fail are skipped, and if none passes there is no block.
        if (list == null || list.size() <= 0) {
            return false;
        }
        for (ZyControlAdDelay adDelay : list) {
            Condition condition = adDelay.getCondition();
            if (condition != null) {
                if (!condition(context, condition, page, adType, level)) {
                    LogUtils.d(TAG + "ad delay not in condition");
                    continue;
                }
            }
            int time = adDelay.getTime();

            // A time of zero or less in the deciding entry turns the delay off, and later entries
            // are not examined.
            if (time <= 0) {
                return false;
            }
            // For example, time 60 with the app started 45 s ago gives 45 < 60 and blocks; from 60
            // s on the ad is allowed.
            int intervalTime = (int) ((System.currentTimeMillis() - Constant.startAppTime) / 1000);
            if (intervalTime < 0) {  //假如是修改系统时间
                // The start moves to now, but the negative interval is still used for this call,
                // so the call is blocked whenever time is positive. Later calls count from the new
                // start.
                Constant.startAppTime = System.currentTimeMillis();
            }
            if (intervalTime >= time) {
                return false;
            }
            LogUtils.d(TAG + "time:" + time + " intervalTime:" + intervalTime);
            return true;
        }

        return false;
    }


    /**
     * Both counters start at 0 and are advanced together on every interstitial frequency check
     * that gets past the empty-list test, so the two always hold the same count.
     */
    private static int lenInterstitial;
    private static int startInterstitial;

    /**
     * @param adType 目前支持  interstitial
     * @return true  对该广告位进行控制，在显示时判断，上面的closeLoad 在加载处判断
     */
    private boolean controlByFrequency(Context context, List<ZyControlFrequency> list, String adType, int level, String page) {
        if (!"interstitial".equals(adType)) {
            return false;
        }
        if (list == null || list.size() <= 0) {
            return false;
        }
        // The counters advance before any condition is tested, so calls where every entry's
        // condition fails still count.
        lenInterstitial += 1;
        startInterstitial += 1;

        // Unlike the delay and gap rules, a skipped entry does not allow the ad. Only an entry
        // that leaves control true allows it; if none does, including when every condition fails,
        // the interstitial is blocked.
        for (ZyControlFrequency frequency : list) {
            boolean control = true;
            Condition condition = frequency.getCondition();
            if (condition != null) {
                if (!condition(context, condition, page, adType, level)) {
                    continue;
                }
            }
            // While the count is below start, this entry does not allow; len then re-allows every
            // count that is a multiple of it. With start 3 and len 2, call 1 is blocked, call 2 is
            // allowed because 2 % 2 == 0, and calls 3 and after are allowed because the count is
            // no longer below 3.
            String start = frequency.getStart();
            if (!TextUtils.isEmpty(start)) {
                int startAdFrequency = AppUtils.stringToInteger(start);
                if (startInterstitial < startAdFrequency) {

                    control = false;
                }
            }
            // len can only turn control on, so an entry with len and no start always allows, and
            // an entry with neither field never allows.
            String len = frequency.getLen();
            if (!TextUtils.isEmpty(len)) {
                int lenAdFrequency = AppUtils.stringToInteger(len);
                if (lenInterstitial % lenAdFrequency == 0) {
                    control = true;
                }
            } else if (TextUtils.isEmpty(start)) {
                control = false;
            }
            if (control) {
                return false;
            }
        }
        return true;
    }


    /**
     * Returns null for empty data. It returns the whole string as one element when the separator
     * is empty or absent, and otherwise the result of String.split. String.split reads the
     * separator as a regular expression and drops trailing empty parts, so "1-" gives just ["1"].
     */
    private String[] splitData(String data, String separator) {
        String[] castData = null;
        if (!TextUtils.isEmpty(data)) {
            if (TextUtils.isEmpty(separator)) {
                castData = new String[]{data};
                return castData;
            }
            if (data.contains(separator)) {
                castData = data.split(separator);
            } else {
                castData = new String[]{data};
            }
        }
        return castData;
    }

    /**
     * Each filter returns true when the rule applies to this call. The && chain stops at the first
     * filter that fails, so later filters neither run nor log.
     */
    private boolean condition(Context context, Condition condition, String page, String adType, int level) {
        // 返回 false 表示过滤
        boolean status = level(condition, level);
        status = status && country(condition);
        status = status && page(condition, page);
        status = status && adType(condition, adType);
        status = status && version(context, condition);
        return status;
    }

    // 等级过滤
    private boolean level(Condition condition, int level) {
        // level_in is checked first, and a miss returns false at once. When level_in passes and
        // level_out is also set, the level_out result is returned. For example, level_in "1-10"
        // with level_out "5" gives true for level 3 and false for level 5.
        boolean status = true;

        String levelIn = condition.getLevel_in();
        if (!TextUtils.isEmpty(levelIn)) {
            status = level(levelIn, level, true);
            if (!status) {
                LogUtils.d(TAG + "levelIn:" + levelIn + " currentLevel:" + level);
                return false;
            }
        }

        String levelOut = condition.getLevel_out();
        if (!TextUtils.isEmpty(levelOut)) {
            status = level(levelOut, level, false);
            if (LogUtils.isOpenDebug() && !status) {
                LogUtils.d(TAG + "levelOut:" + levelOut + " currentLevel:" + level);
            }

        }
        if (TextUtils.isEmpty(levelIn) && TextUtils.isEmpty(levelOut)) {
            status = true;
        }
        return status;
    }

    // 地区过滤
    private boolean country(Condition condition) {
        // The code from Constant.pCode is lowercased to match the lowercased list entries, so
        // country_in "US,GB" matches a code of "gb" or "GB". With an empty or null code no entry
        // matches, so country_in fails and country_out passes.
        boolean status = true;
        String currentCountry = Constant.pCode;
        if (!TextUtils.isEmpty(currentCountry)) {
            currentCountry = currentCountry.toLowerCase();
        }
        String countryIn = condition.getCountry_in();
        if (!TextUtils.isEmpty(countryIn)) {
            status = compareData(countryIn, currentCountry, true);
            if (!status) {
                LogUtils.d(TAG + "countryIn:" + countryIn + " currentCountry:" + currentCountry);
                return false;
            }
        }
        String countryOut = condition.getCountry_out();
        if (!TextUtils.isEmpty(countryOut)) {
            status = compareData(countryOut, currentCountry, false);
            if (LogUtils.isOpenDebug() && !status) {
                LogUtils.d(TAG + "countryOut:" + countryOut + " currentCountry:" + currentCountry);
            }
        }
        if (TextUtils.isEmpty(countryIn) && TextUtils.isEmpty(countryOut)) {
            status = true;
        }
        return status;
    }

    // 页面过滤
    private boolean page(Condition condition, String page) {
        boolean status = true;

        // The page name is compared as given while list entries are lowercased, so a page name
        // with capital letters never matches either list: page_in then fails and page_out passes.
        String pageIn = condition.getPage_in();
        if (!TextUtils.isEmpty(pageIn)) {
            status = compareData(pageIn, page, true);
            if (!status) {
                LogUtils.d(TAG + "pageIn:" + pageIn + " currentPage:" + page);
                return false;
            }
        }
        String pageOut = condition.getPage_out();
        if (!TextUtils.isEmpty(pageOut)) {
            status = compareData(pageOut, page, false);
            if (LogUtils.isOpenDebug() && !status) {
                LogUtils.d(TAG + "pageOut:" + pageOut + " currentPage:" + page);
            }
        }
        if (TextUtils.isEmpty(pageIn) && TextUtils.isEmpty(pageOut)) {
            status = true;
        }
        return status;
    }

    // AdType过滤
    private boolean adType(Condition condition, String adType) {
        boolean status = true;

        // As with pages, adType is not lowercased before the comparison.
        String adTypeIn = condition.getAdtype_in();
        if (!TextUtils.isEmpty(adTypeIn)) {
            status = compareData(adTypeIn, adType, true);
            if (!status) {
                LogUtils.d(TAG + "adTypeIn:" + adTypeIn + " currentAdType:" + adType);
                return false;
            }
        }
        String adTypeOut = condition.getAdtype_out();
        if (!TextUtils.isEmpty(adTypeOut)) {
            status = compareData(adTypeOut, adType, false);
            if (LogUtils.isOpenDebug() && !status) {
                LogUtils.d(TAG + "adTypeOut:" + adTypeOut + " currentAdType:" + adType);
            }
        }
        if (TextUtils.isEmpty(adTypeIn) && TextUtils.isEmpty(adTypeOut)) {
            status = true;
        }
        return status;
    }

    // 版本号 过滤
    private boolean version(Context context, Condition condition) {
        boolean status = true;

        // The version name is matched as a whole string against each listed value, so vcode_in
        // "1.2" matches only "1.2" and not "1.2.0"; an empty version name is treated as "1.0".
        String currentVersion = AppUtils.getVersionName(context);
        if (TextUtils.isEmpty(currentVersion)) {
            currentVersion = "1.0";
        }
        String versionIn = condition.getVcode_in();
        if (!TextUtils.isEmpty(versionIn)) {
            status = compareData(versionIn, currentVersion, true);
            if (!status) {
                LogUtils.d(TAG + "versionIn:" + versionIn + " currentVersion:" + currentVersion);
                return false;
            }
        }

        String versionOut = condition.getVcode_out();
        if (!TextUtils.isEmpty(versionOut)) {
            status = compareData(versionOut, currentVersion, false);
            if (LogUtils.isOpenDebug() && !status) {
                LogUtils.d(TAG + "versionOut:" + versionOut + " currentVersion:" + currentVersion);
            }
        }
        if (TextUtils.isEmpty(versionIn) && TextUtils.isEmpty(versionOut)) {
            status = true;
        }
        return status;
    }


    /**
     * In in mode, true as soon as an entry holds the level; in out mode, false as soon as one does.
     * An empty list, or one with no one- or two-part entry, gives false. For example, level_in
     * "1-3,5" lets levels 1, 2, 3 and 5 pass, and level_out "3,5" stops levels 3 and 5.
     */
    private boolean level(String levelStr, int level, boolean condition) {
        boolean status = false;
        // Entries of three or more parts, such as "1-2-3", are skipped. When no entry decides, the
        // result of the last one- or two-part entry is returned, which in out mode is true: the
        // level lies outside every listed value.
        ArrayList<String[]> levelInfo = getLevelInfoArray(levelStr);
        if (levelInfo == null || levelInfo.size() <= 0) {
            return status;
        }
        // "1-3,5".split(",")
        for (String[] infoArr : levelInfo) {
            if (infoArr == null) {
                continue;
            }
            if (infoArr.length == 1) {
                status = levelSingle(AppUtils.stringToInteger(infoArr[0]), level, condition);
                if (status == condition) {
                    return status;
                }
                continue;
            }
            if (infoArr.length == 2) {
                status = levelBlock(AppUtils.stringToInteger(infoArr[0]), AppUtils.stringToInteger(infoArr[1]), level, condition);
                if (status == condition) {
                    return status;
                }
            }
        }
        return status;
    }

    private ArrayList<String[]> getLevelInfoArray(String levelStr) {
        // Splits on commas, trims each piece and splits it on hyphens, so "1-3, 5" becomes
        // [["1","3"],["5"]]. An empty piece, as in "1,,2", gets null from splitData and is
        // dropped. A leading minus sign is read as a range separator.
        if (TextUtils.isEmpty(levelStr)) {
            return null;
        }
        ArrayList<String[]> levelInfoArray = null;
        String[] castData = splitData(levelStr, ",");
        if (castData != null && castData.length > 0) {
            levelInfoArray = new ArrayList<>(castData.length);
            for (String str : castData) {
                String[] split = splitData(str.trim(), "-");
                if (split != null) {
                    levelInfoArray.add(split);
                }
            }
        }
        return levelInfoArray;
    }

    // 过滤 country adType  返回true 就走下个流程  进行广告请求 只要有一个条件符合 就返回true
    private boolean compareData(String dataStr, String current, boolean condition) {
        // In mode (condition true) returns true on the first equal entry and false if there is
        // none; out mode returns false on the first equal entry and true if there is none. Entries
        // are lowercased but not trimmed, and current is left as given, so "us, gb" does not match
        // "gb" because of the space.
        if (TextUtils.isEmpty(dataStr)) {
            return false;
        }
        String[] castData = splitData(dataStr, ",");
        if (castData != null && castData.length > 0) {
            for (String str : castData) {
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                str = str.toLowerCase();
                if (condition && str.equals(current)) {
                    return true;
                }
                if (!condition && str.equals(current)) {
                    return false;
                }
            }
        }
        // 不相等
        return !condition;
    }

    /**
     * Both ends are inclusive: 1-3 holds 1, 2 and 3. A reversed range such as 3-1 holds nothing,
     * so in mode never matches it and out mode always passes.
     */
    private boolean levelBlock(int level_start, int level_end, int level, boolean condition) {
        if (condition) {
            if (level >= level_start && level <= level_end) {
                return true;
            }
            return false;
        }
        if (level >= level_start && level <= level_end) {
            return false;
        }
        return true;
    }

    /**
     * In mode passes only on an exact match; out mode passes on anything else.
     */
    private boolean levelSingle(int data, int another, boolean condition) {
        if (condition) {
            return data == another;
        }
        return data != another;
    }
}

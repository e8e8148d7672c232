/*
 * Static helpers shared by the SDK: thread and flag checks, ad-unit ordering, app and user-agent
 * lookups, number parsing and view detaching. The lookups catch their own exceptions and return
 * null, false or 0 instead of throwing.
 */
package com.zy.advert.basics.utils;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;

import com.zy.advert.basics.configs.adconfigbean.ZyAdBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppUtils {

    public static boolean checkDomestic() {
        return Constant.isDomestic;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A copy of the list ordered by order, highest first.
     */
    public static ArrayList<ZyAdBean> sortAdMaxToMin(ArrayList<ZyAdBean> list) {
        // Sorting a copy leaves the caller's list in its original order; a null list throws here.
        ArrayList<ZyAdBean> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<ZyAdBean>() {
            @Override
            public int compare(ZyAdBean o1, ZyAdBean o2) {
                // The arguments are swapped to sort in descending order, and Integer.compare
                // avoids the overflow that subtracting large orders could cause. Orders 3, 9, 5
                // come out 9, 5, 3, and equal orders keep their input order because the sort is
                // stable.
                return Integer.compare(o2.getOrder(), o1.getOrder());
            }
        });
        return sorted;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 0 when the text is not a whole number.
     */
    public static int stringToInteger(String text) {
        try {
            // Trimming first means " 12 " gives 12. A null text, "", "1.5" or a value beyond int
            // range all land in the catch and give 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Caches the user agent that the ad requests send.
     */
    public static void initUserAgent(Context context) {
        Cache cache = Cache.getInstance(context);
        // Once a value is cached it is kept, and this method never recomputes it.
        if (cache.get("userAgent") != null) {
            return;
        }
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // WebSettings can throw where WebView is unavailable. The http.agent system property
            // is the fallback and may itself be null, which put turns into a removal.
            userAgent = System.getProperty("http.agent");
        }
        cache.put("userAgent", userAgent);
    }

    public static boolean checkHasUm() {
        try {
            // Detects the Umeng analytics SDK by loading its entry class; callers skip Umeng
            // tracking when the class is missing.
            Class.forName("com.umeng.analytics.MobclickAgent");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Ignores the context and returns the shared country code that c_2 may restore from the cache.
     */
    public static String getPCode(Context context) {
        return Constant.pCode;
    }

    public static void removeParentView(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Detaching first lets the view be added to another container, since Android refuses to
        // add a view that already has a parent.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}

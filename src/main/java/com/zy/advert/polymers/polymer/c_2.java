/*
 * A singleton that fills the shared country code from the cache only while it is still empty, so a
 * value already set in memory wins over the stored one.
 */
package com.zy.advert.polymers.polymer;

import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;

/**
 * Restores the country code that the last config gave.
 */
public class c_2 {

    private static final c_2 ourInstance = new c_2();

    public static c_2 a() {
        return ourInstance;
    }

    private c_2() {
    }

    public void b(Context context) {
        if (TextUtils.isEmpty(Constant.pCode)) {
            Constant.pCode = Cache.getInstance(context).get(Constant.P_CODE_KEY);
        }
    }
}

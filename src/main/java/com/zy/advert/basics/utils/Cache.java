/*
 * A thin string store over a private SharedPreferences file named zy_cache. Each getInstance
 * builds a new wrapper over the same file, and a missing key reads as null.
 */
package com.zy.advert.basics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String cache kept in SharedPreferences.
 */
public class Cache {

    private final SharedPreferences preferences;

    private Cache(Context context) {
        preferences = context.getSharedPreferences("zy_cache", Context.MODE_PRIVATE);
    }

    public static Cache getInstance(Context context) {
        return new Cache(context);
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            // apply writes in the background, but a get right after still sees the new value in
            // memory.
            preferences.edit().putString(key, value).apply();
        }
    }
}

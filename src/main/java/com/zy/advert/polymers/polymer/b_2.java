/*
 * An eager singleton that owns one ZyAds created with the class, so every caller of a().b() gets
 * the same object.
 */
package com.zy.advert.polymers.polymer;

import com.zy.advert.polymers.polymer.wrapper.ZyAds;

/**
 * Holds the five ad objects.
 */
public class b_2 {

    private static final b_2 ourInstance = new b_2();
    private final ZyAds ads = new ZyAds();

    public static b_2 a() {
        return ourInstance;
    }

    private b_2() {
    }

    public ZyAds b() {
        return ads;
    }
}

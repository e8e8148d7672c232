package com.zy.advert.polymers.polymer.a;

import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.polymers.ttad.AdSplashOfTT;

/**
 * The splash model of a platform, null for a platform without one.
 */
public class d {

    public static ADSplashModels a(String name) {
        if ("toutiao".equals(name)) {
            return new AdSplashOfTT();
        }
        return null;
    }
}

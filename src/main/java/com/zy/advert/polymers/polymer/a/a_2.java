package com.zy.advert.polymers.polymer.a;

import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.polymers.ttad.AdBannerOneVOfTT;

/**
 * The banner model of a platform, null for a platform without one.
 */
public class a_2 {

    public static ADBannerModels a(String name) {
        if ("toutiao".equals(name)) {
            return new AdBannerOneVOfTT();
        }
        return null;
    }
}

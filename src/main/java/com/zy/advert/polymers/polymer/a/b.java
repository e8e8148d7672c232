package com.zy.advert.polymers.polymer.a;

import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.polymers.ttad.AdFullScreenVideoOfTT;

/**
 * The fullscreen_video model of a platform, null for a platform without one.
 */
public class b {

    public static ADInterstitialModels a(String name) {
        if ("toutiao".equals(name)) {
            return new AdFullScreenVideoOfTT();
        }
        return null;
    }
}

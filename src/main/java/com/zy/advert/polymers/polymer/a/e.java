package com.zy.advert.polymers.polymer.a;

import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.polymers.ttad.AdRewardVideoOfTT;

/**
 * The rewarded_video model of a platform, null for a platform without one.
 */
public class e {

    public static AdRewardVideoModels a(String name) {
        if ("toutiao".equals(name)) {
            return new AdRewardVideoOfTT();
        }
        return null;
    }
}

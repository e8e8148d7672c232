package com.zy.advert.polymers.polymer.a;

import com.zy.advert.basics.models.ADInterstitialModels;

/**
 * The interstitial model of a platform, null for a platform without one. Toutiao's interstitial
 * is its full-screen video.
 */
public class c {

    public static ADInterstitialModels a(String name) {
        return b.a(name);
    }

    /**
     * For an interstitial whose original type is fullscreen_video.
     */
    public static ADInterstitialModels b(String name) {
        return b.a(name);
    }
}

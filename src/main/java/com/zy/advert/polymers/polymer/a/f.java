/*
 * Checks whether a platform's adapter is present by trying to load the holder class mapped to its
 * name. A name not in the map gives false without any class lookup.
 */
package com.zy.advert.polymers.polymer.a;

import java.util.HashMap;

/**
 * Whether this build carries an ad platform's SDK.
 */
public class f {

    /**
     * Maps a platform name to the fully qualified holder class of its adapter; it is filled once
     * in the static block and only read afterward.
     */
    private static final HashMap<String, String> HOLDERS = new HashMap<>();

    static {
        HOLDERS.put("facebook", "com.zy.advert.fb.config.FbAdMangerHolder");
        HOLDERS.put("lam", "com.zy.advert.lam.config.LamAdHolder");
        HOLDERS.put("bird", "com.zy.advert.bird.config.BirdAdHolder");
        HOLDERS.put("toutiao", "com.zy.advert.polymers.ttad.config.TTAdManagerHolder");
        HOLDERS.put("unity", "com.zy.advert.unity.config.UnityAdManagerHolders");
        HOLDERS.put("admob", "com.zy.advert.admob.config.MobAdManagerHolder");
        HOLDERS.put("vungle", "com.zy.advert.vungle.config.VungleAdManagerHolder");
        HOLDERS.put("ironsource", "com.zy.advert.ironsrc.config.IronSrcAdManagerHolder");
    }

    public static boolean a(String name) {
        String holder = HOLDERS.get(name);
        if (holder == null) {
            return false;
        }
        try {
            // The first successful call also runs the holder's static initializer, as
            // Class.forName does.
            Class.forName(holder);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

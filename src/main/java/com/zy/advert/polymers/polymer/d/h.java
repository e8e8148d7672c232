package com.zy.advert.polymers.polymer.d;

import com.zy.advert.polymers.polymer.ServerType;

import java.util.Locale;

/**
 * The ad server's addresses. The base URL of each environment is a setting: the system property
 * "zy.server." + the environment's lower-case name.
 */
public class h {

    private static String baseUrl;

    public static void a(ServerType serverType) {
        baseUrl = System.getProperty("zy.server." + serverType.name().toLowerCase(Locale.US));
    }

    /**
     * The config request.
     */
    public static String a() {
        return baseUrl + "/ad/config";
    }

    /**
     * The control rules request.
     */
    public static String b() {
        return baseUrl + "/ad/control";
    }

    /**
     * The ad list request.
     */
    public static String c() {
        return baseUrl + "/ad/list";
    }
}

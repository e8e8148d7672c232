/*
 * Holds fixed keys and codes for the ad SDK, plus static fields that other classes read and write
 * directly as shared process-wide state. This state includes the config-request flags and the
 * per-type index of Unity models.
 */
package com.zy.advert.basics.utils;

import com.zy.advert.basics.models.ADBaseModel;

import java.util.ArrayList;
import java.util.HashMap;

public class Constant {
    /**
     * Response code that AdListManager requires before using an ad list, and that
     * ControlInfoManager requires before caching control data.
     */
    public static final String RESPOND_OK_CODE = "200";
    public static final String CONFIG_KEY = "configKey";
    public static final String P_CODE_KEY = "pCodeKey";
    public static final String GDPR_STATE_KEY = "gdprShowKey";
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static long startAppTime;
    public static long startSplashTime;
    public static int channel;
    public static boolean showIngSplash;
    public static String facebookTestDeviceId;
    public static String adMobTestDeviceId;
    public static boolean trackLaunchState;
    public static boolean showPermission;
    public static boolean isEuropeanUnion;
    public static GDPRState gdprState = GDPRState.UNINT;
    public static boolean isInitAdPlatform;
    public static String USER_ID;
    public static boolean isDomestic = false;
    public static String appKey;
    public static String ip;
    public static String pCode;
    /**
     * Created lazily by AdManager and keyed by ad type. Each entry holds every registered
     * interstitial or rewarded-video model whose platform name is unity.
     */
    public static HashMap<String, ArrayList<ADBaseModel>> unityPlacementIdList;
    /**
     * configInitIng is true while a config request runs, which blocks a second one.
     * configInitState is reset to false at each new request.
     */
    public static boolean configInitIng;
    public static boolean configInitState;
}

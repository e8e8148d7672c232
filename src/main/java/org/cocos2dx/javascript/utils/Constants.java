/*
 * Holds static keys and identifiers for third-party SDK and API integrations.
 */
package org.cocos2dx.javascript.utils;

/**
 * 常量类
 */
public final class Constants {

    // 广告 SDK
    public static final String ZY_APP_KEY = "YOUR_ZY_APP_KEY";
    public static final int CHANNEL = 1001;
    // 友盟
    public static final String UM_APP_KEY = "YOUR_UM_APP_KEY";
    public static final String UM_MESSAGE_SECRET = "YOUR_UM_MESSAGE_SECRET";
    // AppsFlyer
    public static final String AF_DEV_KEY = "YOUR_AF_DEV_KEY";
    // 微信
    public static final String WX_APP_ID = "YOUR_APP_ID";
    /**
     * Read from the wx.api.base system property once when the class loads, falling back to the
     * default base address when the property is unset.
     */
    public static final String WX_API_BASE = System.getProperty("wx.api.base", "https://api.weixin.qq.com");
}

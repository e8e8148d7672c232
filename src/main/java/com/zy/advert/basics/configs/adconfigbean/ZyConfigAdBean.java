/*
 * One platform entry of the config answer, pairing a platform name with its app key.
 */
package com.zy.advert.basics.configs.adconfigbean;

public class ZyConfigAdBean {
    private String adname;
    private String appkey;

    public String getAdname() {
        return adname;
    }

    public String getAppkey() {
        return appkey;
    }
}

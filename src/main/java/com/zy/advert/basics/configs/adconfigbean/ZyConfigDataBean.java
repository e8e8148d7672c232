/*
 * Data part of the config answer: platform app keys in adinfo, splash ad units and ad_ip with
 * country details. Splash entries are full ZyAdBean units, unlike adinfo's name and key pairs.
 */
package com.zy.advert.basics.configs.adconfigbean;

import java.util.ArrayList;

public class ZyConfigDataBean {
    private ArrayList<ZyConfigAdBean> adinfo;
    private ArrayList<ZyAdBean> splash;
    private ZyConfigIpBean ad_ip;

    public ArrayList<ZyConfigAdBean> getAdinfo() {
        return adinfo;
    }

    public ArrayList<ZyAdBean> getSplash() {
        return splash;
    }

    public ZyConfigIpBean getAd_ip() {
        return ad_ip;
    }
}

/*
 * Data part of an ad-list answer; adinfo stays null unless filled.
 */
package com.zy.advert.basics.configs.adconfigbean;

import java.util.ArrayList;

public class ZyAdListDataBean {
    private ArrayList<ZyAdBean> adinfo;

    public ArrayList<ZyAdBean> getAdinfo() {
        return adinfo;
    }
}

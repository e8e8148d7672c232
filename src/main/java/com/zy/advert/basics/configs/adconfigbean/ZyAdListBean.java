/*
 * Envelope of an ad-list answer: a code, a message and a data part whose adinfo holds the ad
 * units.
 */
package com.zy.advert.basics.configs.adconfigbean;

public class ZyAdListBean {
    private String code;
    private String msg;
    private ZyAdListDataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ZyAdListDataBean getData() {
        return data;
    }
}

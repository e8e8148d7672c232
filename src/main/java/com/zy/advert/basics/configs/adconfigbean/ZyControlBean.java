/*
 * Envelope of the control answer: a code, a message and a data part holding the ad control rules.
 */
package com.zy.advert.basics.configs.adconfigbean;

public class ZyControlBean {
    private String code;
    private String msg;
    private ZyControlDataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ZyControlDataBean getData() {
        return data;
    }
}

/*
 * Envelope of the config answer: a code, a message and a data part with platforms, splash units
 * and region details.
 */
package com.zy.advert.basics.configs.adconfigbean;

public class ZyConfigBean {
    private String code;
    private String msg;
    private ZyConfigDataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ZyConfigDataBean getData() {
        return data;
    }
}

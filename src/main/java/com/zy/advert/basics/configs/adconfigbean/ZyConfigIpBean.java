/*
 * Region details of the config answer: the eu value and a country code, both kept as raw strings.
 */
package com.zy.advert.basics.configs.adconfigbean;

public class ZyConfigIpBean {
    private String eu;
    private String countryCode;

    public String getEu() {
        return eu;
    }

    public String getCountryCode() {
        return countryCode;
    }
}

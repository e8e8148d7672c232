/*
 * A control rule that names an ad type, as a string, under a Condition.
 */
package com.zy.advert.basics.configs.adconfigbean;

public class ZyControlCloseLoad {
    private Condition condition;
    private String adtype;

    public Condition getCondition() {
        return condition;
    }

    public String getAdtype() {
        return adtype;
    }
}

/*
 * A frequency rule under a Condition; start and len stay strings, so any numeric use must parse
 * them first.
 */
package com.zy.advert.basics.configs.adconfigbean;

public class ZyControlFrequency {
    private Condition condition;
    private String start;
    private String len;

    public Condition getCondition() {
        return condition;
    }

    public String getStart() {
        return start;
    }

    public String getLen() {
        return len;
    }
}

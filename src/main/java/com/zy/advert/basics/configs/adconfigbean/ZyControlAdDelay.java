/*
 * A control rule pairing a Condition with a time value; time stays 0 if never set.
 */
package com.zy.advert.basics.configs.adconfigbean;

public class ZyControlAdDelay {
    private Condition condition;
    private int time;

    public Condition getCondition() {
        return condition;
    }

    public int getTime() {
        return time;
    }
}

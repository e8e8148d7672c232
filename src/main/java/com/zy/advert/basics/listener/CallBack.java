/*
 * A single hook with no arguments and no result, for code that only needs to be told something
 * finished.
 */
package com.zy.advert.basics.listener;

public interface CallBack {
    void callback();
}

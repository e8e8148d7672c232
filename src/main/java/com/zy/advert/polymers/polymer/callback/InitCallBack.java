/*
 * Reports the outcome of an initialization: success, or failure with a message.
 */
package com.zy.advert.polymers.polymer.callback;

public interface InitCallBack {
    void initSuccess();

    void initFail(String msg);
}

/*
 * Stand-in for Umeng push, which no registry serves here at the API UmAgent calls.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}

/*
 * Stand-in for Umeng push, which no registry serves here at the API UmAgent calls: registration
 * answers with a device token made from the app and the push secret, or fails without a secret.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

public class PushAgent {

    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        String secret = UMConfigure.getPushSecret();
        if (secret == null || secret.isEmpty()) {
            callback.onFailure("-1", "UMConfigure.init has no push secret");
            return;
        }
        callback.onSuccess(UUID.nameUUIDFromBytes((context.getPackageName() + secret).getBytes()).toString());
    }

    public void onAppStart() {
        Log.i("UmengStub", "push app start");
    }
}

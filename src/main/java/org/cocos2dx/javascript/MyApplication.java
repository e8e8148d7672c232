/*
 * Initialises the ad SDK once per process with the keys and channel from Constants, the RELEASE
 * server type and a true flag. It then creates the WeChat API object, registers the app id and
 * keeps the object in a static field.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

import org.cocos2dx.javascript.utils.Constants;

public class MyApplication extends Application {

    /**
     * Static so any class can reach the registered API object; it stays null until onCreate has
     * run.
     */
    public static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        SDKAgent.initOnApplication(this,
                Constants.ZY_APP_KEY,
                Constants.UM_APP_KEY,
                Constants.UM_MESSAGE_SECRET,
                Constants.AF_DEV_KEY,
                Constants.CHANNEL,
                ServerType.RELEASE,
                true);
        iwxapi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        iwxapi.registerApp(Constants.WX_APP_ID);
    }
}

/*
 * Hosts the Cocos2d-x game and passes its lifecycle on to the ad SDK through SDKAgent. onCreate
 * starts UpdateManager, then the SDK's activity-start init, whose outcome is only logged. Resume,
 * pause, destroy and permission results each reach SDKAgent after the framework's own handler has
 * run. setPersonMessageToJS lets Java code hand a string to the JS side on the GL thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

import org.cocos2dx.javascript.update.UpdateManager;
import org.cocos2dx.javascript.utils.Constants;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateManager.getInstance().init(this);
        SDKAgent.onCreate(this);
        // The init outcome is only written to the log under TAG. StartDialogsTest looks for the
        // initFail line written here.
        SDKAgent.initOnStartActivity(this, Constants.ZY_APP_KEY, Constants.CHANNEL, new InitCallBack() {
            @Override
            public void initSuccess() {
                Log.i(TAG, "ad sdk initSuccess");
            }

            @Override
            public void initFail(String msg) {
                Log.i(TAG, "ad sdk initFail: " + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAgent.onPause(this, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKAgent.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKAgent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 微信用户信息交给 JS
     */
    public static void setPersonMessageToJS(final String message) {
        // evalString is posted to the GL thread instead of running on the caller's thread.
        // JSONObject.quote wraps the message in quotes and escapes it, so any text, including
        // quotes or newlines, becomes one valid JS string literal.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.setPersonMessage(" + JSONObject.quote(message) + ");");
            }
        });
    }
}

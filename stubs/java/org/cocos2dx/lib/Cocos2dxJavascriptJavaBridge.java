/*
 * Stand-in for the Cocos2d-x JavaScript bridge (the engine is not rebuilt here): each script that
 * would reach JS is logged under the tag "Cocos2dxJs".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJs", value);
    }
}

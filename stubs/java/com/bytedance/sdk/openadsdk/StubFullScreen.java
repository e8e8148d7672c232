/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves here: shows a video ad as a
 * placeholder over the activity. The placeholder has no length, so the video ends as soon as it
 * shows; a tap is a click on the ad's bar, the close button closes it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

abstract class StubFullScreen {

    abstract void onShow();

    abstract void onClick();

    abstract void onClose();

    void show(Activity activity, int color) {
        final View[] view = new View[1];
        view[0] = StubAdView.create(activity, color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StubFullScreen.this.onClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) view[0].getParent()).removeView(view[0]);
                onClose();
            }
        });
        activity.addContentView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StubAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                onShow();
            }
        });
    }
}

/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves here: the placeholder that
 * every stand-in ad shows (a solid colour with the word "AD" and a close button) and the main
 * thread that its callbacks arrive on.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StubAdView {

    static final String TAG = "TTAdStub";
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static FrameLayout create(Context context, int color, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(onClick);
        view.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.DKGRAY));
        states.addState(new int[]{}, new ColorDrawable(Color.BLACK));
        close.setBackground(states);
        close.setOnClickListener(onClose);
        view.addView(close, new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.END));
        return view;
    }
}

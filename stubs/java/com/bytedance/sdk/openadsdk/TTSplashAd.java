/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves here: a splash ad. Its view
 * reports show when attached, ends by itself after five seconds, and its close button skips it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class TTSplashAd {

    private static final long SHOW_TIME = 5000;

    private final View splashView;
    private AdInteractionListener listener;
    private boolean closed;

    TTSplashAd(Context context) {
        // Clicks report type 1 every time in this stub, where the SDK passes the ad's interaction
        // type.
        splashView = StubAdView.create(context, Color.rgb(230, 81, 0), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, 1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closed) {
                    closed = true;
                    listener.onAdSkip();
                }
            }
        });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v, 1);
                StubAdView.MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!closed) {
                            closed = true;
                            listener.onAdTimeOver();
                        }
                    }
                }, SHOW_TIME);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}

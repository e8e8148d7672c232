/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves here: a banner. render()
 * makes its placeholder view; it reports show when the view is attached, click on a tap, and the
 * close button answers through the dislike callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class TTNativeExpressAd {

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * Empty in this stub, so the banner never rotates; Pangle's banner cycles through ads at this
     * interval.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void render() {
        StubAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                final View view = StubAdView.create(context, Color.rgb(21, 101, 192), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(v, 1);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button picks a dislike answer directly, whereas Pangle's SDK
                        // first shows a dislike dialog for the user to choose from.
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(0, "close");
                        }
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (listener != null) {
                            listener.onAdShow(v, 1);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                if (listener != null) {
                    listener.onRenderSuccess(view, slot.getExpressWidth(), slot.getExpressHeight());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }
}

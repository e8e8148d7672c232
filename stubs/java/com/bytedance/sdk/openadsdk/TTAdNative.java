/*
 * Stand-in for the Toutiao (Pangle) ad SDK, which no registry serves here: loads ads. A load with
 * an empty code id fails through onError; otherwise an ad is made and handed to the listener on
 * the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public final class TTAdNative {

    private static final int ERROR_CODE_ID = 40006;

    private final Context context;
    private final String appId;

    TTAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        load(slot, "banner", new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
            }
        }, new Failure() {
            @Override
            public void fail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        load(slot, "rewarded video", new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        }, new Failure() {
            @Override
            public void fail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        load(slot, "full-screen video", new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        }, new Failure() {
            @Override
            public void fail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    /**
     * The timeout argument is ignored and onTimeout is never called in this stub; Pangle's SDK
     * reports onTimeout when a splash ad does not load in time.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        load(slot, "splash", new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        }, new Failure() {
            @Override
            public void fail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    private interface Failure {
        void fail(int code, String message);
    }

    /**
     * Every load with a non-empty code id succeeds here, one main-thread post later; Pangle's SDK
     * requests the ad over the network and can fail for other reasons.
     */
    private void load(AdSlot slot, String type, final Runnable success, final Failure failure) {
        final String codeId = slot.getCodeId();
        Log.i(StubAdView.TAG, "load " + type + " appId=" + appId + " codeId=" + codeId);
        StubAdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(codeId)) {
                    failure.fail(ERROR_CODE_ID, "code id is empty");
                } else {
                    success.run();
                }
            }
        });
    }
}

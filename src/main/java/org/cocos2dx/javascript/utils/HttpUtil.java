/*
 * sendHttpRequest starts a new thread for each call. That thread runs get, then posts either the
 * body text or the thrown exception to a main-looper Handler. The listener therefore runs on the
 * main thread, and exactly one of its two methods is called per request.
 */
package org.cocos2dx.javascript.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 请求：在子线程请求，在主线程回调
 */
public class HttpUtil {

    /**
     * Bound to the main looper once, when the class loads. Every result leaves the worker thread
     * by being posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface HttpCallBackListener {
        void onFinish(String response);

        void onError(Exception e);
    }

    public static void sendHttpRequest(final String address, final HttpCallBackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = get(address);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(response);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from get reaches onError. That includes bad URLs, timeouts,
                    // and status codes of 400 and above, for which getInputStream throws.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Both limits are 8 seconds. Exceeding either makes get throw, which ends in onError.
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies 4096-byte chunks until read returns -1, so the whole body is held in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Always decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs in finally, so the connection is released whether the read succeeded or threw.
            // The input stream is closed explicitly only on success.
            connection.disconnect();
        }
    }
}

/*
 * addProgress installs a network interceptor that wraps each response body in a
 * ProgressResponseBody. Reads of that body call a listener, which builds a ProgressBean and gives
 * it to whatever handler setProgressHandler last stored in the shared static field.
 */
package org.cocos2dx.javascript.update.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Adds download progress to an OkHttp client; the progress goes to the handler that is set.
 */
public class ProgressHelper {

    private static ProgressHandler mProgressHandler;

    /**
     * A null builder is replaced with a new one. The builder is returned so the call can be
     * chained.
     */
    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes, boolean done) {
                // Read into a local once, so a setProgressHandler(null) between the check and the
                // call cannot cause a NullPointerException. With no handler set, progress is
                // dropped.
                ProgressHandler handler = mProgressHandler;
                if (handler != null) {
                    handler.sendMessage(new ProgressBean(currentBytes, totalBytes, done));
                }
            }
        };
        // As a network interceptor it sees each network response, redirect hops included, and
        // callers later read the wrapped body.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        });
        return builder;
    }

    public static void setProgressHandler(ProgressHandler progressHandler) {
        // Shared by every client built through addProgress, so setting a handler redirects the
        // progress of all their downloads.
        mProgressHandler = progressHandler;
    }
}

/*
 * Keeps one lazily created instance holding an OkHttpClient builder from
 * ProgressHelper.addProgress, and turns a URL into an unexecuted OkHttp call for a GET request
 * made with a client from that builder.
 */
package org.cocos2dx.javascript.update.utils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.cocos2dx.javascript.update.download.ProgressHelper;

public class DownLoadMethod {

    private static DownLoadMethod downLoadMethod;


    private final OkHttpClient.Builder builder;

    private DownLoadMethod(String url) {
        builder = ProgressHelper.addProgress(null);


    }


    public static DownLoadMethod getInstance(String url) {
        if (downLoadMethod == null) {
            synchronized (DownLoadMethod.class) {
                // Checked again inside the lock so threads racing past the first check create one
                // instance; later callers get it whatever url they pass.
                if (downLoadMethod == null) {
                    downLoadMethod = new DownLoadMethod(url);
                }
            }
        }
        return downLoadMethod;
    }

    /**
     * A download call whose body reports its progress.
     */
    public Call downLoad(String url) {
        return builder.build().newCall(new Request.Builder().url(url).build());
    }
}

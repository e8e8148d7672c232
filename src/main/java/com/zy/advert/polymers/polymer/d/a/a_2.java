/*
 * Sends form-encoded GET or POST requests and hands the text answer, or a fault, to a callback
 * along with the caller's tag. encode turns the parameter map into a query string. request opens
 * the connection with ten-second timeouts and the cached user agent. The worker thread then calls
 * onComplete or onFault depending on the result.
 */
package com.zy.advert.polymers.polymer.d.a;

import android.app.Application;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP requests of the ad SDK. Each request runs on a new thread, and its callback runs on it.
 */
public class a_2 {

    public enum b {
        GET,
        POST
    }

    public interface a_3 {
        void onComplete(String response, Object tag);

        void onFault(Object tag);
    }

    /**
     * A null params map throws inside encode and so ends as onFault rather than a crash.
     */
    public static void a(final String url, final Map<String, Object> params, final b method, final Object tag, final a_3 callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    response = request(url, encode(params), method);
                } catch (Exception e) {
                    LogUtils.d("zy_http fail " + url + " " + e);
                    response = null;
                }
                // Exceptions and non-200 answers both arrive here as null, so onFault cannot tell
                // a network error from a server error.
                if (response == null) {
                    callback.onFault(tag);
                } else {
                    callback.onComplete(response, tag);
                }
            }
        }).start();
    }

    private static String encode(Map<String, Object> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // An & goes before every pair after the first, so {a=1, b=x y} becomes a=1&b=x+y;
            // pairs follow the map's iteration order.
            if (body.length() > 0) {
                body.append('&');
            }
            Object value = entry.getValue();
            // A null value is sent as an empty string, giving key=.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
        }
        return body.toString();
    }

    /**
     * The body of an HTTP 200 answer, else null.
     */
    private static String request(String url, String body, b method) throws Exception {
        // GET appends the body as the query even when it is empty, giving url?; POST keeps the url
        // and writes the body instead.
        HttpURLConnection connection = (HttpURLConnection) new URL(method == b.GET ? url + "?" + body : url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        Application application = BaseAgent.getApplication();
        // Without an application, or before initUserAgent has cached an agent, the connection's
        // default User-Agent is used.
        String userAgent = application == null ? null : Cache.getInstance(application).get("userAgent");
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        // Method and output must be set before getOutputStream, because opening that stream
        // connects the request.
        if (method == b.POST) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        try {
            // getResponseCode completes the exchange; any code other than 200, even 201 or 204,
            // yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                data.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered in memory and decoded as UTF-8, whatever charset the
            // server declares.
            return data.toString("UTF-8");
        } finally {
            // Runs on both paths, including the non-200 return, so the connection is released
            // either way.
            connection.disconnect();
        }
    }
}

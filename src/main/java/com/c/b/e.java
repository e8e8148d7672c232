package com.c.b;

import com.google.gson.Gson;

/**
 * JSON parsing for the ad SDK (over Gson).
 */
public class e {

    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

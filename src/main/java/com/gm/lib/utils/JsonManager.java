/*
 * Hands out one Gson, created together with the JsonManager on the first getInstance call and
 * returned unchanged on every later call.
 */
package com.gm.lib.utils;

import com.google.gson.Gson;

/**
 * 持有共享的Gson实例
 */
public class JsonManager {

    static JsonManager instance = null;
    Gson gson = new Gson();

    public static JsonManager getInstance() {
        if (instance == null) {
            instance = new JsonManager();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}

/*
 * Hands out a new instance, and a new default Gson, on every call.
 */
package com.sytalio.lib.utils;

import com.google.gson.Gson;

/**
 * json帮助类
 */
public class JsonUtil {
    
    public static JsonUtil getInstance() {
        return new JsonUtil();
    }

    public Gson getGson() {
        return new Gson();
    }
}

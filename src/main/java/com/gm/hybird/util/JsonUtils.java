/*
 * Parses a JSON string into an instance of the given class with Gson, yielding null for a null or
 * empty string and for malformed JSON.
 */
package com.gm.hybird.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {
    public static <T> T fromJson2(String json, Class<T> cls) {
        T ret = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                ret = gson.fromJson(json, cls);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }
}

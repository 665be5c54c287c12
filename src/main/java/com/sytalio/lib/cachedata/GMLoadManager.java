/*
 * Gets a request's response from GMHttpRequest or GMCacheData and hands the caller's
 * GMLoadDataRespable either a parsed ResponseParam or a GMError. A NONE model always goes to the
 * network; other models try the cache first and fetch on a miss. Every string, fresh or cached,
 * passes vertifyProtocol and parseProtocolLayer before it reaches the caller.
 */
package com.sytalio.lib.cachedata;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.sytalio.lib.http.GMError;
import com.sytalio.lib.http.GMHttpRequest;
import com.sytalio.lib.http.GMParseError;
import com.sytalio.lib.http.GMResponseable;
import com.sytalio.lib.volley.Requestable;
import com.sytalio.lib.volley.ResponseParam;

public class GMLoadManager {

    public static final String TAG = "GMLoadManager";
    GMHttpRequest mHttpRequest = new GMHttpRequest();
    GMCacheData mCacheData = new GMCacheData();

    /**
     * A cache hit answers before loadData returns; the network paths answer whenever GMHttpRequest
     * calls back.
     */
    public void loadData(CacheModel cacheModel, final Requestable request, final GMLoadDataRespable loadDataresponse) {
        Log.i(TAG, request.getUrl() + "\n" + request.getJsonObject().toString());
        if (cacheModel == CacheModel.CONFIG_CACHE_MODEL_NONE) {
            GMResponseable httpResponse = new GMResponseable() {
                @Override
                public void onResponse(String response) {
                    try {
                        ResponseParam param = parseProtocolLayer(response);
                        loadDataresponse.onResponse(param);
                    } catch (GMError e) {
                        loadDataresponse.onError(e);
                    }
                }

                @Override
                public void onError(GMError error) {
                    loadDataresponse.onError(error);
                }
            };
            mHttpRequest.request(request, httpResponse);
        } else {
            // the body is part of the key: one url answers differently for each request body
            final String cacheKey = request.getUrl() + request.getJsonObject().toString();
            // readCache enforces the model's age limit only when offline, so while online a stored
            // copy of any age is served.
            String data = mCacheData.readCache(cacheKey, cacheModel);
            if (data == null) {
                GMResponseable httpResponse = new GMResponseable() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ResponseParam param = parseProtocolLayer(response);
                            // Only text that parsed is stored, still wrapped, so a failing
                            // response is never cached; the write happens before the caller is
                            // notified.
                            mCacheData.writeCache(cacheKey, response);
                            loadDataresponse.onResponse(param);
                        } catch (GMError e) {
                            loadDataresponse.onError(e);
                        }
                    }

                    @Override
                    public void onError(GMError error) {
                        loadDataresponse.onError(error);
                    }
                };
                mHttpRequest.request(request, httpResponse);
            } else {
                try {
                    // Cached text keeps its wrapper, so it is verified the same way as a fresh
                    // response.
                    ResponseParam param = parseProtocolLayer(data);
                    loadDataresponse.onResponse(param);
                } catch (GMError e) {
                    loadDataresponse.onError(e);
                }
            }
        }
    }

    /**
     * 协议层解析
     *
     * @param jsonString
     * @return ResponseParam 对象
     */
    private ResponseParam parseProtocolLayer(String jsonString) throws GMError {
        if (!vertifyProtocol(jsonString)) {
            throw GMParseError.getVerifyDataError();
        }
        String regexBegin = "for (;;);";
        String regexEnd = "end;;;";
        // replace drops every occurrence, not only the ends: for (;;);{"a":1}end;;; becomes
        // {"a":1}, and any newlines after the end marker stay.
        jsonString = jsonString.replace(regexBegin, "").replace(regexEnd, "");
        Log.i(TAG, jsonString);
        try {
            ResponseParam paramResponse = new ResponseParam(jsonString);
            return paramResponse;
        } catch (JsonSyntaxException e) {
            throw GMParseError.getVerifyDataError();
        } catch (ClassCastException e) {
            throw GMParseError.getVerifyDataError();
        }
    }

    /**
     * 校验协议
     *
     * @param jsonString
     * @return 协议正确，返回true
     */
    private boolean vertifyProtocol(String jsonString) {
        // The whole string must start with for (;;); and end with end;;; plus optional newlines;
        // because . matches no line break by default, a body containing one fails.
        String regex = "^(for \\(\\;\\;\\)\\;).*(end\\;\\;\\;[\n]*)$";
        if (jsonString != null && jsonString.matches(regex)) {
            return true;
        }
        return false;
    }
}

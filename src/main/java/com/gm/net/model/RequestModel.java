/*
 * A plain holder for everything HttpRequestHelper.sendRequest needs, filled by callers through its
 * public fields. requestType must be set, while a null entity, header list or cookie map is simply
 * skipped there.
 */
package com.gm.net.model;

import android.content.Context;

import com.gm.net.RequestType;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 请求网络数据的数据模型
 */
public class RequestModel implements Serializable {

    public Context context = null;

    public String url = null;

    public RequestParams params = null;

    public AsyncHttpResponseHandler asyncHttpResponseHandler = null;

    public HttpEntity entity = null;

    /**
     * Used only together with entity; if either is missing, POST and PUT fall back to params.
     */
    public String contentType = null;

    public Header[] headers = null;

    public RequestType requestType = null;

    public HashMap<String, String> cookies = new HashMap<>();

    /**
     * 放入cookie
     */
    public void addCookie(String key, String value) {
        // Recreates the map if a caller set the field to null. Putting an existing key replaces
        // its value.
        if(cookies == null)cookies = new HashMap<>();
        cookies.put(key, value);
    }

}

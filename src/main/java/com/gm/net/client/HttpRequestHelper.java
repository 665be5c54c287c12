/*
 * Sends HTTP requests described by a RequestModel through one AsyncHttpClient shared by every
 * subclass. sendRequest first copies non-empty headers and any cookies onto that shared client. It
 * then picks the client call from the request type, and for POST and PUT also from whether a raw
 * entity body was given. Results come back through the model's response handler.
 */
package com.gm.net.client;

import android.content.Context;
import android.text.TextUtils;

import com.gm.net.RequestType;
import com.gm.net.model.RequestModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.util.HashMap;

/**
 * 参数传递，网络请求的执行,客户端配置
 */
public abstract class HttpRequestHelper {

    /**
     * Taken from HttpSingleton when this class loads, so all helpers and all requests use the same
     * client, with its headers and cookie store.
     */
    public static AsyncHttpClient httpClient = HttpSingleton.INSTANCE.get();

    protected void sendRequest(RequestModel requestModel) {

        Context context = requestModel.context;
        String url = requestModel.url;//请求URL
        RequestParams params = requestModel.params;//参数
        AsyncHttpResponseHandler responseHandler = requestModel.asyncHttpResponseHandler;//请求结果结果的回调
        HttpEntity entity = requestModel.entity;//实体
        String contentType = requestModel.contentType;//请求的内容类型
        Header[] headers = requestModel.headers;//请求头部信息
        RequestType requestType = requestModel.requestType;//请求的方式
        HashMap<String, String> cookies = requestModel.cookies;// Cookies列表

        // Headers are added to the shared client itself, so they stay on it and are also sent with
        // later requests. Null headers and headers with empty values are skipped.
        if (headers != null && headers.length > 0) {
            for (Header header : headers) {
                if (header != null && !TextUtils.isEmpty(header.getValue())) {
                    httpClient.addHeader(header.getName(), header.getValue());
                }
            }
        }
        addCookies(context, cookies);

        // requestType must be set, because switching on a null enum throws NullPointerException.
        switch (requestType) {
            case POST:
                // Example: an entity with contentType "application/json" is sent as the raw body.
                // If either of the two is null, params are sent as a form instead.
                if (entity != null && contentType != null) {
                    httpClient.post(context, url, entity, contentType, responseHandler);
                } else {
                    httpClient.post(context, url, params, responseHandler);
                }
                break;
            case GET:
                httpClient.get(context, url, params, responseHandler);
                break;
            case PUT:
                if (entity != null && contentType != null) {
                    httpClient.put(context, url, entity, contentType, responseHandler);
                } else {
                    httpClient.put(context, url, params, responseHandler);
                }
                break;
            case DELETE:
                httpClient.delete(context, url, null, params, responseHandler);
                break;
        }
    }

    /**
     * 存储cookie到全局
     */
    public void addCookies(Context context, HashMap<String, String> cookieItems){
        // A null or empty map leaves the client's current cookie store untouched.
        if(cookieItems == null || cookieItems.size() <= 0)return;
        // A new persistent store, backed by the app's shared preferences, is built on each call
        // and then replaces the client's cookie store.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        BasicClientCookie cookie = null;
        for(String key : cookieItems.keySet()){
            cookie = new BasicClientCookie(key, cookieItems.get(key));
            cookieStore.addCookie(cookie);
        }
        httpClient.setCookieStore(cookieStore);
    }

}

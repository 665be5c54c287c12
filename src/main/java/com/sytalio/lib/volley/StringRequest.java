package com.sytalio.lib.volley;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;
import com.sytalio.lib.log.GMLog;

import java.io.UnsupportedEncodingException;

/**
 * 设置错误请求的重连机制
 */
/*
    GET 无报文
    POST url param
*/
public class StringRequest extends JsonRequest<String> {

    public static final String TAG = "StringRequest";

    /**
     * Creates a new POST request.
     *
     * @param url           URL to fetch the string at
     * @param requestParam  A {@link String} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public StringRequest(String url, String requestParam, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {

        super(Method.POST, url, requestParam, listener, errorListener);
        setParam();

        Log.d(TAG, "HTTP:POST");
        Log.d(TAG, "URL:" + url);
        Log.d(TAG, "requestParam:" + requestParam);
    }

    public StringRequest(String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {

        super(Method.GET, url, null, listener, errorListener);
        setParam();

    }

    /**
     * 超时10秒，不重试
     */
    private void setParam() {
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1f));
    }

    /**
     * 解析网络段返回的数据
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result;
        try {
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.d(TAG, "response:" + jsonString);
            result = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        /**
         * 错误调试方式，在此建議加上try...catch.
         */
        volleyError.printStackTrace();
        try {
            GMLog.i(TAG, "parseNetworkError() statusCode is:" + volleyError.networkResponse.statusCode);
            GMLog.i(TAG, "parseNetworkError() message is:" + volleyError.getMessage());
            String string = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
            GMLog.i(TAG, "parseNetworkError() networkResponse.data" + string);
        } catch (Exception e) {

        }
        return super.parseNetworkError(volleyError);
    }


    /**
     * for debug
     */
    @Override
    protected void deliverResponse(String response) {
        Log.d(TAG, "deliverResponse");
        super.deliverResponse(response);
    }
}

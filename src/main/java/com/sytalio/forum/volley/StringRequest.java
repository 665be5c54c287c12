/*
 * Volley request that returns the raw response body as a String, for both GET and POST. Both
 * constructors apply the same retry policy, and the POST form passes requestParam to JsonRequest
 * as the request body. Responses are decoded with the charset from the headers and cached
 * according to the response's cache headers. Errors are logged before Volley's default error
 * handling runs.
 */
package com.sytalio.forum.volley;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class StringRequest extends JsonRequest<String> {
    public static final String TAG = "SytalioStringRequest";

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
        setParam();
    }

    /**
     * 新增一个post 方式的请求
     * 
     * @param url
     * @param requestParam
     * @param listener
     * @param errorListener
     */
    public StringRequest(String url, String requestParam, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, url, requestParam, listener, errorListener);
        setParam();
        Log.i(TAG, "HTTP:POST");
        Log.i(TAG, "URL:" + url);// 测试URL
        Log.i(TAG, "requestParam:" + requestParam);// 测试 请求的参数
    }

    private void setParam() {
        // Starts with a 10000 ms timeout and allows one retry. Volley grows the timeout by timeout
        // times the multiplier on each retry, so with 1f the first try waits 10 s and the retry 20
        // s.
        setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result;
        try {
            // parseCharset falls back to Volley's default charset when Content-Type names none. An
            // unknown charset name throws UnsupportedEncodingException, which becomes a
            // ParseError.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.i(TAG, "response:" + jsonString);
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
        volleyError.printStackTrace();

        // networkResponse is null when no HTTP response arrived, for example on a timeout, so
        // reading statusCode would throw; the empty catch lets the message below still be logged.
        try {
            Log.i(TAG, "parseNetworkError() statusCode is:" + volleyError.networkResponse.statusCode);
        } catch (Exception e) {
        }
        Log.i(TAG, "parseNetworkError() message is:" + volleyError.getMessage());

        return super.parseNetworkError(volleyError);
    }

    @Override
    protected void deliverResponse(String response) {
        Log.i(TAG, "deliverResponse");
        super.deliverResponse(response);
    }
}

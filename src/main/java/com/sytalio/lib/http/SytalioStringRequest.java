/*
 * Builds Volley requests that send a JSON text body and keep the response as a raw string. The
 * three-argument constructor issues a GET with no body; the four-argument one issues a POST with
 * the given body and logs it. Both apply the same timeout policy. Error responses are logged, then
 * passed on unchanged to Volley's own handling.
 */
package com.sytalio.lib.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.sytalio.lib.log.GMLog;

import java.io.UnsupportedEncodingException;

public class SytalioStringRequest extends JsonRequest<String> {
    public static final String TAG = "SytalioStringRequest";

    public SytalioStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
        setParam();
    }

    public SytalioStringRequest(String url, String param, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, param, listener, errorListener);
        setParam();
        GMLog.i(TAG, "HTTP:POST");
        GMLog.i(TAG, "URL:" + url);
        GMLog.i(TAG, "requestParam:" + param);
    }

    private void setParam() {
        // A 10 000 ms timeout, zero retries and a backoff of 1 give one attempt, which fails with
        // a TimeoutError after ten seconds.
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1f));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The bytes are decoded with the charset named in the response headers. An unknown
            // charset lands in the catch and becomes a ParseError, which GMParseError maps to its
            // data-parse code.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }


    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    /**
     * parseNetworkError()来处理网络错误之后的具体的解析的类型
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        volleyError.printStackTrace();

        try {
            String jsonString;
            // networkResponse is null when no reply arrived, such as on a timeout. The resulting
            // NullPointerException is swallowed by the empty catch, so logging never stops the
            // error from being returned.
            GMLog.i(TAG, "parseNetworkError() statusCode is:" + volleyError.networkResponse.statusCode);
            GMLog.i(TAG, "parseNetworkError() message is:" + volleyError.getMessage());
            jsonString = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
            GMLog.i(TAG, "parseNetworkError() networkResponse.data" + jsonString);
        } catch (Exception ex) {
        }
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected void deliverResponse(String response) {
        super.deliverResponse(response);
    }
}

/*
 * Volley request that sends a JSON body (or none for GET) and turns the reply into a
 * ResponseParam. Volley calls parseNetworkResponse off the main thread to decode and parse the
 * body. deliverResponse or deliverError then hands the result to the listeners. Parse failures
 * become a ParseError, so ShowVolleyError can map their cause. parseNetworkError and the deliver
 * overrides only add logging before the Volley defaults run.
 */
package com.sytalio.lib.volley;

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
 * 抽象层http请求
 */
public class SytalioStringRequest extends JsonRequest<ResponseParam> {

    public static final String TAG = "SytalioStringRequest";

    /**
     * Creates a new POST request.
     *
     * @param url           URL to fetch the string at
     * @param requestParam  A {@link String} to post with the request. Null is allowed and
     *                      indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public SytalioStringRequest(String url, String requestParam, Response.Listener<ResponseParam> listener,
                               Response.ErrorListener errorListener) {

        // The body string is posted as is with JsonRequest's JSON content type, and null posts no
        // body.
        super(Method.POST, url, requestParam, listener, errorListener);
        setParam();

        GMLog.i(TAG, "HTTP:POST");
        GMLog.i(TAG, "URL:" + url);
        GMLog.i(TAG, "requestParam:" + requestParam);
    }

    public SytalioStringRequest(String url, Response.Listener<ResponseParam> listener,
                               Response.ErrorListener errorListener) {

        super(Method.GET, url, null, listener, errorListener);
        setParam();
    }

    /**
     * 超时10秒，不重试
     */
    private void setParam() {
        // Sets a 10000 ms timeout, 0 retries and a backoff multiplier of 1, so the request fails
        // as soon as the first attempt times out.
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1f));
    }

    /**
     * 解析网络段返回的数据
     */
    @Override
    protected Response<ResponseParam> parseNetworkResponse(NetworkResponse response) {
        Response<ResponseParam> result;
        try {
            // The charset comes from the Content-Type header, and HttpHeaderParser falls back to
            // its default when the header gives none.
            String jsonString =
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            GMLog.i(TAG, "response:" + jsonString);

            // 将防止跨域返回的插入代码去掉
            String code = "for (;;);";
            // replace removes every occurrence, not only a prefix or suffix, e.g. "for
            // (;;);{...}end;;;" becomes "{...}".
            jsonString = jsonString.replace(code, "").replace("end;;;", "");
            ResponseParam r = new ResponseParam(jsonString);
            GMLog.i(TAG, "parse protocol layer json success");

            result = Response.success(r, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Each caught failure is wrapped, so listeners receive a ParseError whose getCause is
            // the original exception.
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        } catch (ClassCastException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    /**
     * for debug
     */
    @Override
    public void deliverError(VolleyError error) {
        GMLog.i(TAG, "deliverError() error is:" + error.toString());

        super.deliverError(error);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {

        /**
         * 错误调试方式，在此建議加上try...catch.
         */
        volleyError.printStackTrace();
        // The try guards the logging because networkResponse can be null, for example on timeouts
        // or lost connections. Any failure here is ignored so the error still reaches super.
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
    protected void deliverResponse(ResponseParam response) {
        GMLog.i(TAG, "deliverResponse");
        super.deliverResponse(response);
    }
}

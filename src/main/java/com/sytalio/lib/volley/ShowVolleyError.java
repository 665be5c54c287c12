/*
 * Maps a VolleyError to one user-facing Chinese message. Causes from parsing are checked first,
 * then the error's own type, with a generic message as the fallback.
 */
package com.sytalio.lib.volley;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.sytalio.lib.log.GMLog;

import java.io.UnsupportedEncodingException;

/**
 * 需要党建Volley出错的细节，便于统一控制
 */
public class ShowVolleyError {

    public static final String TAG = "ShowVolleyError";

    private static String ERROR_DATA_PARSE = "加载失败，请稍后重试";
    private static String ERROR_TIME_OUT = "网络超时，请稍后重试";
    private static String ERROR_SERVER = "连接失败，请稍后重试";
    private static String ERROR_NO_CONNECTION = "网络不给力，请稍后重试";
    private static String ERROR_NETWORK = "网络不给力,请稍后重试。";

    public static String showErrorDetail(VolleyError error) {

        GMLog.i(TAG, "showErrorDetail" + error.toString());

        String errorMsg = "出错了，请稍后重试";

        // Cause checks come first because SytalioStringRequest wraps encoding, JSON syntax and
        // cast failures in a ParseError, whose cause is the original exception.
        if (error.getCause() instanceof UnsupportedEncodingException) {
            errorMsg = ERROR_DATA_PARSE;
        } else if (error.getCause() instanceof JsonSyntaxException) {
            errorMsg = ERROR_DATA_PARSE;
        } else if (error.getCause() instanceof ClassCastException) {
            // 错误：服务器返回数据格式为array而非map，或者是返回map而不是array
            errorMsg = ERROR_DATA_PARSE;
        } else if (error instanceof TimeoutError) {
            errorMsg = ERROR_TIME_OUT;
        } else if (error instanceof ServerError) {
            errorMsg = ERROR_SERVER;
        } else if (error instanceof NoConnectionError) {
            // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
            // before the NetworkError branch or it would get the network message.
            errorMsg = ERROR_NO_CONNECTION;
        } else if (error instanceof NetworkError) {
            errorMsg = ERROR_NETWORK;
        }

        return errorMsg;
    }
}

/*
 * Maps a VolleyError onto a GMError holding a numeric code and a message for the user. The error's
 * cause is checked first, then the error's own type, and anything unmatched falls back to code 0.
 * A separate factory returns the data-check error, code 6, which the mapping itself never
 * produces.
 */
package com.sytalio.lib.http;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.sytalio.lib.log.GMLog;

import java.io.UnsupportedEncodingException;

/**
 * 展示VolleyError的具体信息
 */
public class GMParseError {
    /**
     * debug tag
     */
    public static final String TAG = "ShowVolleyError";

    /**
     * 默认
     */
    private static int ERROR_CODE_DEFAULT = 0;
    private static String ERROR_DEFAULT = "出错了，请稍后重试";

    /**
     * 数据解析异常
     */
    private static int ERROR_CODE_DATA_PARSE = 1;
    private static String ERROR_DATA_PARSE = "加载失败，请稍后重试";

    /**
     * 超时异常
     */
    private static int ERROR_CODE_TIME_OUT = 2;
    private static String ERROR_TIME_OUT = "网络超时，请稍后重试";

    /**
     * 服务端异常
     */
    private static int ERROR_CODE_SERVER = 3;
    private static String ERROR_SERVER = "连接失败，请稍后重试";

    /**
     * 连接异常
     */
    private static int ERROR_CODE_NO_CONNECTION = 4;
    private static String ERROR_NO_CONNECTION = "网络不给力，请稍后重试";

    /**
     * 网络异常
     */
    private static int ERROR_CODE_NETWORK = 5;
    private static String ERROR_NETWORK = "网络不给力,请稍后重试。";

    /**
     * 数据校验异常
     */
    private static int ERROR_CODE_VERIFY_DATA = 6;
    private static String ERROR_VERIFY_DATA = "数据校验失败。";

    /**
     * 获取VolleyError，转为GMError
     */
    public static GMError showErrorDetail(VolleyError error) {

        GMLog.i(TAG, "showErrorDetail" + error.toString());

        GMError resultError;

        // Cause checks come first. A ParseError wrapping an UnsupportedEncodingException, as
        // SytalioStringRequest builds for an unknown charset, therefore becomes code 1 rather than
        // falling through to the default.
        if (error.getCause() instanceof UnsupportedEncodingException) {
            resultError = new GMError(ERROR_CODE_DATA_PARSE, ERROR_DATA_PARSE);
        } else if (error.getCause() instanceof JsonSyntaxException) {
            resultError = new GMError(ERROR_CODE_DATA_PARSE, ERROR_DATA_PARSE);
        } else if (error.getCause() instanceof ClassCastException) {
            resultError = new GMError(ERROR_CODE_DATA_PARSE, ERROR_DATA_PARSE);
        } else if (error instanceof TimeoutError) {
            resultError = new GMError(ERROR_CODE_TIME_OUT, ERROR_TIME_OUT);
        } else if (error instanceof ServerError) {
            resultError = new GMError(ERROR_CODE_SERVER, ERROR_SERVER);
        } else if (error instanceof NoConnectionError) {
            // This test runs before the NetworkError test below. Volley's NoConnectionError
            // extends NetworkError, so swapping the two tests would turn every code 4 into code 5.
            resultError = new GMError(ERROR_CODE_NO_CONNECTION, ERROR_NO_CONNECTION);
        } else if (error instanceof NetworkError) {
            resultError = new GMError(ERROR_CODE_NETWORK, ERROR_NETWORK);
        } else {
            // Covers any remaining type, for example an AuthFailureError, which yields code 0 with
            // the generic retry message.
            resultError = new GMError(ERROR_CODE_DEFAULT, ERROR_DEFAULT);
        }

        return resultError;
    }

    /**
     * 获得数据校验错误类
     */
    public static GMError getVerifyDataError() {
        return new GMError(ERROR_CODE_VERIFY_DATA, ERROR_VERIFY_DATA);
    }
}

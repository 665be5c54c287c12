/*
 * Base bridge handler that reads the callback and param query values from a URL, decodes the param
 * JSON into an object of the class the subclass gives, and passes it to handleObject. Results go
 * back to the page as a JSON object with code and message, delivered by running gm[callback](json)
 * in the web view. handleUrl stores the callback name in a field, so sendResult, onSuccess and
 * sendMessage reach the page only after handleUrl has run for that request.
 */
package com.gm.hybird.handler;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.hybird.base.UrlHandler;
import com.gm.hybird.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public abstract class BaseUrlHandler<T> implements UrlHandler {

    public WebView webView;
    public Activity activity;
    public String callbackName;

    public BaseUrlHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public abstract boolean handleObject(T data);

    public abstract Class getHandleClass2();

    /**
     * Empty and absent query values both come back as null, so callers test for only one case.
     */
    public String getParam(Uri uri, String key) {
        Logger.info("getParam  uri = %s  , key = %s", uri.toString(), key);
        String param = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        return param;
    }

    @Override
    public boolean handleUrl(Uri uri) {
        boolean success = false;
        try {
            Logger.debug("handleUrl %s", uri.toString());
            callbackName = getParam(uri, "callback");
            String param = getParam(uri, "param");
            if (!StringUtil.isBlank(param)) {
                // Without a parameter class the param cannot be decoded, so code 20001 is sent; a
                // parse that yields null sends 20002. With no param at all, handleObject receives
                // null.
                if (getHandleClass2() != null) {
                    T object = (T) JsonUtils.fromJson2(param, getHandleClass2());
                    if (object == null) {
                        Logger.error("please check if the 'getHandleClass()' ");
                        sendResult(20002, "");
                        return false;
                    }
                    success = handleObject(object);
                } else {
                    Logger.error("please check if u have the 'getHandleClass()' is null");
                    sendResult(20001, "");
                    return false;
                }
            } else {
                success = handleObject(null);
            }
        } catch (Exception error) {
            Logger.error("handleUrl error %s", error.getMessage());
        }
        return success;
    }

    @Override
    public void onSuccess() {
        sendResult(10000, "");
    }

    public void sendMessage(String message) {
        sendResult(10001, message);
    }

    public void sendResult(int code, String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback(object.toString());
    }

    /**
     * Each check below logs and drops the result: no callback name, no web view, or a blank JSON
     * string.
     */
    public void callback(String jsonResult) {
        if (StringUtil.isBlank(callbackName)) {
            if (StringUtil.isBlank(getHost())) {
                Logger.error("handleCallBack %s getHost is null", getClass().getName());
            } else {
                Logger.warn("handleCallBack %s callback is null", getHost());
            }
            return;
        }
        if (webView == null) {
            Logger.error("handleCallBack webView is null");
            return;
        }
        if (StringUtil.isBlank(jsonResult)) {
            Logger.error("handleCallBack value is null");
            return;
        }
        StringBuilder callBackUrl = new StringBuilder();
        // For callback cb and code 10000 this loads
        // javascript:gm['cb']({"code":10000,"message":""}); the result JSON is inserted as a
        // literal argument.
        callBackUrl.append("javascript:gm['").
                append(escapeJsString(callbackName))
                .append("'](")
                .append(jsonResult)
                .append(");");
        webView.loadUrl(callBackUrl.toString());
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '$' || c == '.' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}

/*
 * Base for request callbacks that turns the server's JSON envelope into typed results. onSuccess
 * strips wrapper text and checks the code, then either parses the data with Gson as
 * requestModel.jsonCls for onResult and the cache, or routes the message to showResultError;
 * transport failures go to showNetError. requestModel must be set before a response arrives, which
 * GMRequestClient.send does.
 */
package com.gm.lib.request;

import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.R;
import com.gm.lib.cache.CacheManager;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.model.GMRequestModel;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.JsonManager;
import com.gm.lib.utils.ToastUtil;
import com.gm.net.SimpleResponseHandler;

import cz.msebera.android.httpclient.Header;

import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public abstract class ResponseHandler<T> extends SimpleResponseHandler {

    public GMRequestModel requestModel;

    // 内置处理 请求结果
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        super.onSuccess(statusCode, headers, data);
        String jsonString = new String(data);
        Logger.v("resultData %s", jsonString);
        // Removes these guard strings wherever they appear, before parsing.
        jsonString = jsonString.replace("for (;;);", "");
        jsonString = jsonString.replace("end;;;", "");

        Logger.d(requestModel.jsonCls.getName() + "--> onSuccess %s", jsonString);
        try {
            JSONObject object = new JSONObject(jsonString);
            int code = object.getInt("code");
            String msg = object.getString("message");
            // data is read as text and parsed again by Gson; a missing code, message or data key
            // throws and ends in the 8989 error.
            String dataStr = object.getString("data");

            // 10000 表示请求成功
            if (10000 == code) {
                // An empty-array data yields a ResultModel with the code and message, cast to T.
                if ("[]".equals(dataStr)) {
                    ResultModel resultModel = new ResultModel(code, msg);
                    onResult((T) resultModel);
                } else {
                    parseResult(dataStr);
                }
            } else {
                ResultModel resultModel = new ResultModel(code, msg);
                showResultError(resultModel);
            }
        }catch (Exception ee){
            ee.printStackTrace();
            ResultModel resultModel = new ResultModel(8989, "数据解析异常");
            showResultError(resultModel);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);

        ResultModel resultModel = new ResultModel(statusCode, ResourceUtil.getString(R.string.error_no_net));
        showNetError(resultModel);

        try {
            String errorStr = "";
            if (responseBody != null) {
                errorStr += "responseBody: " + new String(responseBody);
            }
            if (error != null) {
                errorStr += "Throwable: " + error.getMessage();
            }
            // Inside the try because requestModel can still be null when GMRequestClient.request
            // calls onFailure from its catch; the exception is then only printed.
            Logger.w(requestModel.jsonCls.getName() + "-->  errorStr: " + errorStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getRequestKey() {
        return requestModel.key;
    }

    private void parseResult(String dataStr) throws JsonSyntaxException {
        Object result = JsonManager.getInstance().getGson().fromJson(dataStr, requestModel.jsonCls);
        if (null != result) {
            // onResult runs before the cache write, so if it throws, the result is not cached.
            onResult((T) result);
            Logger.d("%s", "key is " + getRequestKey() + " cacheEnabled " + requestModel.cacheMode);
            // Caches only with a non-blank key and a mode other than NO_CACHE, under the hashed
            // key that request reads back for NO_NET_ONLY and CACHE_FIRST.
            if (!StringUtil.isBlank(getRequestKey()) && CacheMode.NO_CACHE != requestModel.cacheMode) {
                CacheManager.getInstance().put(getRequestKey(), result);
            }
        } else {
            Logger.w("%s", "gson parse null ");
        }
    }

    public abstract void onResult(T result);

    /**
     * Empty by default; overrides receive the cached value for CACHE_FIRST before the network
     * result.
     */
    public void onCacheLoaded(T result) {

    }

    public void showResultError(ResultModel result) {
        ToastUtil.show(result.message);
    }

    public void showNetError(ResultModel result) {
        ToastUtil.show(result.message);
    }
}

/*
 * Turns raw HTTP callbacks into typed outcomes. A reply body is cleaned and read as JSON with
 * code, message and data fields. A success code with data goes through Gson into
 * gmRequestModel.jsonCls, then to onGMSuccess, and may be cached; an empty list goes to
 * onGMSuccess as a bare ResultModel. Any other code goes to onGMFail, and any exception becomes a
 * CODE_JSON_ERROR failure. Transport failures go to onNetFail and are reported when the device is
 * online.
 */
package com.sytalio.lib.net;

import com.gm.b.context.AppContext;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.core.util.NetworkUtil;
import com.gm.crash.report.ErrorLogger;
import com.gm.lib.cache.CacheManager;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.model.GMRequestModel;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.net.SimpleResponseHandler;
import com.sytalio.lib.R;
import com.sytalio.lib.utils.JsonUtil;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 所有请求数据后回调函数最终都是转到本类
 */
public abstract class GMApiHandler<T> extends SimpleResponseHandler {

    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";
    public static final String KEY_SEQNUM = "seqnum";

    /**
     * Must be set, with its jsonCls, before any callback runs. onSuccess reads jsonCls outside its
     * try block, so a missing model throws straight to the caller.
     */
    public GMRequestModel gmRequestModel; //请求的model

    private String getKey() {
        return gmRequestModel.key;
    }


    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        super.onSuccess(i, headers, bytes);

        String resultData = new String(bytes);

        Logger.v("resultData %s", resultData);

        // Removes the for (;;); prefix and the end;;; suffix wrappers so the rest parses as a JSON
        // object.
        resultData = resultData.replace("for (;;);", "").replace("end;;;", "");

        Logger.d(gmRequestModel.jsonCls.getName() + " onSuccess %s", resultData);

        try {
            JSONObject jsonObject = new JSONObject(resultData);
            int code = jsonObject.getInt(KEY_CODE);
            String message = jsonObject.getString(KEY_MESSAGE);
            // A missing code, message or data key throws JSONException, so such replies end as
            // CODE_JSON_ERROR.
            String data = jsonObject.getString(KEY_DATA);

            if (ApiCode.CODE_SUCCESS == code) {
                // The check is on exact text, so only data that serialises to [] takes this path.
                // The unchecked cast means T must accept a ResultModel.
                if ("[]".equals(data)) {
                    // data为空list
                    ResultModel err = new ResultModel(code, message);
                    onGMSuccess((T) err);

                } else {
                    //正常的数据返回
                    handleData(data);
                }
            } else {
                /* code 不是正确的情况 */
                ResultModel err = new ResultModel(code, message);
                onGMFail(err);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("onSuccess error " + e.getMessage());
            LoadingUtils.dismiss();
            // onGMSuccess runs inside this try, so an exception thrown by the subclass callback is
            // also reported here as a parse failure, even though the success callback has already
            // started.
            onGMFail(new ResultModel(ApiCode.CODE_JSON_ERROR, "数据解析异常，服务器小哥玩脱了"));
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);

        // The user-facing callback fires first, so a failure while building the log below cannot
        // stop it.
        onNetFail(new ResultModel(statusCode, ResourceUtil.getString(R.string.error_no_net)));

        try {
            String errorStr = gmRequestModel.jsonCls.getName(); //模型的名字
            if (responseBody != null) {
                errorStr += "responseBody: " + new String(responseBody);
            }
            if (error != null) {
                errorStr += "Throwable: " + error.getMessage();
            }

            Logger.w(statusCode + " errorStr: " + errorStr);
            // Reports are sent only while connected; offline failures are just logged.
            if (NetworkUtil.isConnected(AppContext.getContext())) {
                ErrorLogger.report(GMApiHandler.class, "http onFailure statusCode " + statusCode + " errorStr " + errorStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 很最终ui进行有关，有可能有些东西和activity生命周期有关，不能在子线程进行
     */
    public abstract void onGMSuccess(T data);


    /**
     * 缓存回来的model，只有在缓存的情况下，才会调用。
     */
    public void onCacheData(T data) {
    }

    /**
     * 请求失败的时候调用到了什么
     */
    public void onNetFail(ResultModel resultModel) {

        ToastUtil.show(resultModel.message);
    }

    /**
     * 业务失败的时候（数据错误或者服务器返回错误）
     */
    public void onGMFail(ResultModel resultModel) {
        ToastUtil.show(resultModel.message);

    }

    private void handleData(String responseString) throws Exception {

        T jsonData = JsonUtil.getInstance().getGson().fromJson(responseString, (Class<T>) gmRequestModel.jsonCls);

        if (jsonData != null) {

            //返回数据
            onGMSuccess(jsonData);

            Logger.d("%s", "key is " + getKey() + " cacheEnabled " + gmRequestModel.cacheMode);

            //数据缓存
            if (!StringUtil.isBlank(getKey()) && CacheMode.NO_CACHE != gmRequestModel.cacheMode) {
                CacheManager.getInstance().put(getKey(), jsonData);

            }

        } else {
            // A null parse is thrown so onSuccess ends it as CODE_JSON_ERROR.
            Logger.w("%s", "gson parse null ");
            throw new Exception("gson parse null");

        }
    }
}

/*
 * Receives the result of GMLoadManager.loadData: onResponse with the parsed ResponseParam, or
 * onError with a GMError.
 */
package com.sytalio.lib.cachedata;

import com.sytalio.lib.http.GMError;
import com.sytalio.lib.volley.ResponseParam;

/**
 * 请求协议层回调
 */
public interface GMLoadDataRespable {
    public void onResponse(ResponseParam param);
    public void onError(GMError error);
}

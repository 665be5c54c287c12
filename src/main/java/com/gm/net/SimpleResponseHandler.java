/*
 * A response handler whose success and failure callbacks do nothing, so a subclass can override
 * only the one it needs.
 */
package com.gm.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class SimpleResponseHandler extends AsyncHttpResponseHandler {

    /**
     * 请求成功
     * @param content 服务器返回的内容
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] content){

    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] code, Throwable e){

    }
}

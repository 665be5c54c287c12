/*
 * An enum singleton that holds the one AsyncHttpClient, created once when the enum is first
 * initialized.
 */
package com.gm.net.client;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Http请求
 */
public enum HttpSingleton {

    INSTANCE;

    private AsyncHttpClient mClient;

    HttpSingleton() {
        mClient = new AsyncHttpClient();
    }

    public AsyncHttpClient get() {
        return mClient;
    }
}

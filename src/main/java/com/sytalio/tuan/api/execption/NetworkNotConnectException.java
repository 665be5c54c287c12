/*
 * Checked exception raised for a missing network connection. HttpHandler throws it before sending
 * anything when a context is set and no network is found. The two constructors that take a message
 * also log it at error level.
 */
package com.sytalio.tuan.api.execption;

import android.util.Log;

public class NetworkNotConnectException extends Exception {
    
    public static final String TAG = "NetworkNotConnectException";

    private static final long serialVersionUID = -2752424230333458923L;
    
    public NetworkNotConnectException(String detailMessage, Throwable throwable) {
       
        super(detailMessage, throwable);
        Log.e(TAG, detailMessage);
    }

    public NetworkNotConnectException(String detailMessage) {
        super(detailMessage);
        Log.e(TAG, detailMessage);
    }
    
    public NetworkNotConnectException(Throwable throwable) {
        super(throwable);
    }

    
}

package com.sytalio.lib.utils;

import android.content.Context;

import com.gm.core.util.NetworkUtil;

/**
 * 网络状态
 */
public class GMNetworkUtil extends NetworkUtil {

    /**
     * 网络是否连接上
     */
    public static boolean isConnectedNetwork(Context con) {
        // Returns exactly what NetworkUtil.isConnected returns.
        return NetworkUtil.isConnected(con) ? true : false;
    }
}

package com.sytalio.lib.utils;

import android.content.Context;

import com.gm.common.utils.NetUtil;

/**
 * 网络状态
 */
public class GMNetworkUtil extends NetUtil {

    /**
     * 网络是否连接上
     */
    public static boolean isConnectedNetwork(Context con) {
        // Returns exactly what NetUtil.checkNetwork returns.
        return NetUtil.checkNetwork(con) ? true : false;
    }
}

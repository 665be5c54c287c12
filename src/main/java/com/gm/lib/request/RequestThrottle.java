/*
 * Rejects a request whose key equals the last accepted key within 1500 ms; only one key is
 * remembered, so alternating requests never throttle.
 */
package com.gm.lib.request;

import com.gm.b.util.StringUtil;

public class RequestThrottle {
    private static int intervalMs = 1500; // 同一请求的最小间隔（毫秒）
    private static String lastKey = "";
    private static long lastTime = 0;

    public static synchronized boolean isTooFrequent(AbsGMRequest absGMRequest){
        String key = absGMRequest.getKey();
        if(StringUtil.isBlank(key)){
            return false;
        }
        if(key.equals(lastKey) && System.currentTimeMillis() - lastTime < intervalMs){
            return true;
        }
        // Rejected calls leave the time unchanged.
        lastKey = key;
        lastTime = System.currentTimeMillis();

        return false;
    }
}

/*
 * Reads two URLs from the online configuration service; each falls back to a built-in default when
 * the configured value is blank.
 */
package com.sytalio.tuan.utils;

import android.content.Context;

import com.gm.b.util.StringUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * 友盟在线参数配置的url
 */
public class OnlineConfigUtils {

    /**
     * 获取全球购订单列表的url
     */
    public static String getGlobalOrderUrl(Context context) {
        String d_lingdagn_url = OnlineConfigAgent.getInstance().getConfigParams(context, "global_order_key");
        // A blank value, as StringUtil.isBlank judges it, falls back to the built-in default; any
        // other value is returned as configured.
        if (StringUtil.isBlank(d_lingdagn_url)) {
            d_lingdagn_url = "http://mall.petmall.example/global-shop/order-list";
        }
        return d_lingdagn_url;
    }

    /**
     * 获取下载领当的url
     */
    public static String getLingdangDownloadUrl(Context context) {
        // Same lookup and fallback under the download_lingdang_key key, done inline rather than
        // through a shared helper as in H5UrlUtils.
        String d_lingdagn_url = OnlineConfigAgent.getInstance().getConfigParams(context, "download_lingdang_key");
        if (StringUtil.isBlank(d_lingdagn_url)) {
            d_lingdagn_url = "http://download.petmall.example/download/index?type=5";
        }
        return d_lingdagn_url;
    }

}

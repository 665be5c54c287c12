/*
 * Base for a request description: subclasses supply the URL and the JSON body, and may override
 * the result class and the cache mode. getKey turns URL plus body into one hashed identity, which
 * the client, the throttle and the response cache all use.
 */
package com.gm.lib.request;

import com.gm.core.util.HashUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.AppSettings;

import org.json.JSONObject;

/**
 * 对 HTTP GET POST 请求参数封装
 */
public abstract class AbsGMRequest {
    /**
     * Read once when the class loads, so later changes to the base URL in AppSettings are not seen
     * here.
     */
    public static String BaseUrl = AppSettings.getInstance().getBaseUrl();

    /**
     * 必须 在这里实现和绑定
     */
    public abstract JSONObject getJsonObject();
    public Class getJsonCls(){
        return ResultModel.class;
    }
    public CacheMode getCacheMode(){
        return CacheMode.NO_CACHE;
    }

    /**
     * 必须 请求的url
     */
    public abstract String getUrl();
    private String key;

    /**
     * Computes the key lazily and keeps it; a blank stored key, including one cleared by
     * setKey(null), is rebuilt from the current getUrl and getJsonObject. A blank URL gives null,
     * which makes the client drop the request.
     */
    public synchronized String getKey() {
        if (StringUtil.isBlank(key)) {
            String url = getUrl();
            if (StringUtil.isBlank(url)) {
                Logger.e("getUrl() is null ,please check `" + getClass().getName() + "` ,must not null in getUrl()");
                return null;
            }
            key = url;
            JSONObject obj = getJsonObject();
            if (obj != null) {
                key += obj.toString();
            }
            key = HashUtil.hash(key);
        }
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

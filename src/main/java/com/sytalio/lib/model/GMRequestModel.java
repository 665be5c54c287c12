/*
 * Extends the request model with a reply class, a cache mode and a cache key.
 */
package com.sytalio.lib.model;

import com.gm.net.model.RequestModel;
import com.sytalio.lib.cache.CacheMode;

/**
 * 请求的model
 */
public class GMRequestModel extends RequestModel {
    public Class jsonCls;//json 对应的类
    public CacheMode cacheMode;
    public String key; //缓存的key


}

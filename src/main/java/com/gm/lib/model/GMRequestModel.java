package com.gm.lib.model;

import com.gm.lib.cache.CacheMode;
import com.gm.net.model.RequestModel;

/***
 * 框架请求模块
 */
public class GMRequestModel extends RequestModel {

	/**
	 * key:缓存key
	 */
	public String key;

	/***
	 * cacheMode 请求缓存模式
	 */
	public CacheMode cacheMode;

	/***
	 * jsonCls：请求后json解析的Model类
 	 */
	public Class jsonCls;
}

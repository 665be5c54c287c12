/*
 * Creates BaseApi instances by reflection, logging and returning null when the class cannot be
 * found or instantiated.
 */
package com.sytalio.tuan.api;

import android.util.Log;

/**
 * 接口工厂
 */
public class ApiFactory {

	private static String TAG = "ApiFactory";

	public static BaseApi createApi(Class<?> apiClass) {
		BaseApi mBaseApi = null;
		try {
			// The class needs an accessible no-argument constructor and must extend BaseApi.
			mBaseApi = (BaseApi) Class.forName(apiClass.getName()).newInstance();
		} catch (IllegalAccessException e) {
			Log.e(TAG, "未能创建类的实例！"); 
			e.printStackTrace();
		} catch (InstantiationException e) {
			Log.e(TAG, "未能实例化指定的类！");
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "未能找到指定的类！");
			e.printStackTrace();
		} 
		return mBaseApi;
	}

	public static BaseApi newApiInstance(){
		return createApi(LotteryClientAPI.class);
	}

	
}

/*
 * Caches a single LaunchAdModelData as a serialized string under one fixed key in the private file
 * "launchAd_preference". The singleton is created on first use from the application context. Each
 * add replaces the previous data, and reading restores it from that string.
 */
package com.sytalio.tuan.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sytalio.tuan.MyApplication;
import com.sytalio.tuan.model.LaunchAdModel.LaunchAdModelData;
import com.sytalio.tuan.util.ObjectSerializer;

import java.io.IOException;

public class LaunchAdPreference {

	private static final String fileName = "launchAd_preference";

	Context mContext;

	SharedPreferences mSharedPreferences;

	private static LaunchAdPreference mCartPreference;

	private LaunchAdPreference(Context context) {
		this.mContext = context;
		this.mSharedPreferences = context.getSharedPreferences(fileName, 0);
	}

	// 文件中的key
	private String KEY_LAUNCH_AD_ID = "key_launch_ad_id";

	public static LaunchAdPreference getInstance() {
		if (mCartPreference == null) {
			mCartPreference = new LaunchAdPreference(
					MyApplication.getAppContext());
		}
		return mCartPreference;
	}

	/**
	 * 获得启动页model
	 */
	public LaunchAdModelData getLaunchAdModelData() {
		String serialize = mSharedPreferences.getString(KEY_LAUNCH_AD_ID,
				"");
		LaunchAdModelData model = null;
		// When deserialization throws IOException it is logged and null is returned.
		try {
			model = (LaunchAdModelData) ObjectSerializer
					.deserialize(serialize);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 添加启动页Model
	 * 
	 * @param content
	 *            启动页数据
	 */
	public boolean addLaunchAdModelData(LaunchAdModelData content) {
		String serialize;
		try {
			// Returns false only when serialization throws; a null result writes nothing but still
			// returns true.
			serialize = ObjectSerializer.serialize(content);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if (serialize != null) {
			Editor e = mSharedPreferences.edit();
			e.putString(KEY_LAUNCH_AD_ID, serialize);
			e.commit();
		}
		return true;
	}

	/**
	 * 删除启动页model
	 */
	public void removeLaunchAdModelData() {
		Editor e = mSharedPreferences.edit();
		// After this, getLaunchAdModelData reads the empty-string default.
		e.remove(KEY_LAUNCH_AD_ID);
		e.commit();
	}

	/**
	 * 删除所有
	 */
	public void clearSharedPrefs(Context context) {
		Editor e = mSharedPreferences.edit();
		// Clears every key in the file, not just the launch data.
		e.clear();
		e.commit();
	}
}

/*
 * Stores two boolean flags, daily reminder and first launch, in "setting_preference" through a
 * singleton created with the application context. Both getters return true when a flag was never
 * written, so a fresh install reports reminders on and a first launch.
 */
package com.sytalio.tuan.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sytalio.tuan.MyApplication;

public class SettingPreference {
	
	private static final String fileName = "setting_preference";

	Context mContext;

	SharedPreferences mSharedPreferences;

	private static SettingPreference mCartPreference;

	private SettingPreference(Context context) {
		this.mContext = context;
		this.mSharedPreferences = context.getSharedPreferences(fileName, 0);
	}

	// 文件中的key
	private String KEY_Everyday_Remind = "KEY_Everyday_Remind";
	
	private String KEY_Is_First_Launch = "KEY_Is_first_launch";

	public static SettingPreference getInstance() {
		if (mCartPreference == null) {
			mCartPreference = new SettingPreference(
					MyApplication.getAppContext());
		}
		return mCartPreference;
	}

	/**
	 * 设置是否每日提醒
	 * @param isEveryDayRemind
	 */
	public void setEverydayRemind(boolean isEveryDayRemind){
		Editor e = mSharedPreferences.edit();
		e.putBoolean(KEY_Everyday_Remind, isEveryDayRemind);
		e.commit();
	}
	
	/**
	 * 获取是否每日提醒
	 */
	public boolean getEverydayRemind(){
		return mSharedPreferences.getBoolean(KEY_Everyday_Remind, true);
	}
	
	/**
	 * 设置是首次启动
	 * @param isFirst 是否是
	 */
	public void setFirstLaunch(boolean isFirst){
		Editor e = mSharedPreferences.edit();
		e.putBoolean(KEY_Is_First_Launch, isFirst);
		e.commit();
	}
	
	/**
	 * 获取是否是首次启动
	 */
	public boolean isFirstLaunch(){
		// Stays true until false is stored through setFirstLaunch.
		return mSharedPreferences.getBoolean(KEY_Is_First_Launch, true);
	}
	/**
	 * 删除所有
	 */
	public void clearSharedPrefs(Context context) {
		// Removing both flags makes their getters return true again.
		Editor e = mSharedPreferences.edit();
		e.clear();
		e.commit();
	}
}

/*
 * Keeps a user name, password and user id as strings in the private file "consignee_preference",
 * and treats a non-empty user id as logged in. The singleton keeps the context passed by whichever
 * caller creates it first.
 */
package com.sytalio.tuan.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 收货人信息
 *
 */
public class ConsigneePreference {

	private static final String fileName = "consignee_preference";

	Context mContext;

	SharedPreferences mSharedPreferences;

	static ConsigneePreference mUserPreference;

	private ConsigneePreference(Context context) {
		this.mContext = context;
		this.mSharedPreferences = context.getSharedPreferences(fileName, 0);
	}

	// 文件中的key
	private String KEY_USER_NAME = "KEY_USER_NAME";
	private String KEY_PWD = "KEY_PWD";//密码
	private String KEY_UID = "KEY_UID";//用户唯一码

	public static ConsigneePreference getInstance(Context context) {
		if (mUserPreference == null) {
			// Contexts passed after the first call are ignored.
			mUserPreference = new ConsigneePreference(context);
		}
		return mUserPreference;
	}

	/**
	 * 判断用户是否登录
	 */
	public boolean isLogin() {
		// Only the uid decides this, so removeUserName alone leaves the user logged in.
		return !getUserUid().equals("");
	}

	public void addUserName(String username, String pwd) {
		Editor e = mSharedPreferences.edit();
		// Name and password go into one commit so they are saved together.
		e.putString(KEY_USER_NAME, username);
		e.putString(KEY_PWD, pwd);
		e.commit();
	}

	public void removeUserName() {
		Editor e = mSharedPreferences.edit();
		e.remove(KEY_USER_NAME);
		e.remove(KEY_PWD);
		e.commit();
	}
	
	public String getUserName() {
		return mSharedPreferences.getString(KEY_USER_NAME, "");
	}
	
	public void addUserUid(String userUid) {
		Editor e = mSharedPreferences.edit();
		e.putString(KEY_UID, userUid);
		e.commit();
	}

	public void removeUserUid() {
		Editor e = mSharedPreferences.edit();
		e.remove(KEY_UID);
		e.commit();
	}
	
	
	public String getUserUid() {
		return mSharedPreferences.getString(KEY_UID, "");
	}

	public void clearSharedPrefs() {
		Editor e = mSharedPreferences.edit();
		// Clears name, password and uid together, so isLogin then returns false.
		e.clear();
		e.commit();
	}
}

/*
 * Persists a few login-related strings in a private SharedPreferences file. The values are the
 * user name, the uid, a code and an invitation code. Each add or remove method edits one key and
 * commits at once, and each getter falls back to an empty string when the key is absent. isLogin
 * counts the user as logged in exactly when a uid is stored. One instance is created on the first
 * getInstance call and reused after that.
 */
package com.sytalio.tuan.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytalio.tuan.MyApplication;

/*
 * 关于本地的用户信息
 * 
 */
public class UserPreference {

	/**
	 * Stored values live under this file name, so renaming it would leave previously saved data
	 * unread.
	 */
	private static final String fileName = "user_preference";

	private String KEY_USER_NAME = "KEY_USER_NAME";
	private String KEY_UID = "KEY_UID";
	private String KEY_CODE = "KEY_CODE";
	private String KEY_INVITATION_CODE = "KEY_INVITATION_CODE";

	SharedPreferences mSharedPreferences;
	Context mContext;
	static UserPreference mUserPreference;

	private UserPreference(Context context) {
		this.mContext = context;
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
		mSharedPreferences = this.mContext.getSharedPreferences(fileName, 0);
	}

	public static UserPreference getInstance() {
		if (mUserPreference == null) {
			mUserPreference = new UserPreference(MyApplication.getAppContext());
		}
		return mUserPreference;
	}

	// 代表是否登录
	public boolean isLogin() {

		// 用userUid判断是否登陆
		return !getUserUid().equals("");
	}

	// keypair
	public void addUserName(String username) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(KEY_USER_NAME, username);
		// commit writes synchronously and returns a success flag, which is ignored here; the same
		// pattern holds for every add and remove method below.
		editor.commit();
	}

	public void removeUserName() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.remove(KEY_USER_NAME);
		editor.commit();
	}

	/**
	 * 没有返回空字符串
	 * 
	 * @return
	 */
	public String getUserName() {
		return mSharedPreferences.getString(KEY_USER_NAME, "");
	}

	// keypair
	public void addUserUid(String userUid) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(KEY_UID, userUid);
		editor.commit();
	}

	public void removeUserUid() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.remove(KEY_UID);
		editor.commit();
	}

	/**
	 * 没有返回空字符串
	 * 
	 * @return
	 */
	public String getUserUid() {
		return mSharedPreferences.getString(KEY_UID, "");
	}

	//////// access code////////////
	// keypair
	public void addCode(String code) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(KEY_CODE, code);
		editor.commit();
	}

	public void removeCode() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.remove(KEY_CODE);
		editor.commit();
	}

	/**
	 * 没有返回空字符串
	 * 
	 * @return
	 */
	public String getCode() {
		return mSharedPreferences.getString(KEY_CODE, "");
	}

	///////////invitation code//////////////////
	public boolean isHaveInvitationCode() {
		String code = getInvitationCode();
		// An invitation code of "0" counts as absent, just like an empty or missing one, so a
		// stored value of "0" makes this return false.
		return code != null && !code.equals("") && !code.equals("0");
	}

	// keypair
	public void addInvitationCode(String code) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(KEY_INVITATION_CODE, code);
		editor.commit();
	}

	public void removeInvitationCode() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.remove(KEY_INVITATION_CODE);
		editor.commit();
	}

	/**
	 * 没有返回空字符串
	 * 
	 * @return
	 */
	public String getInvitationCode() {
		return mSharedPreferences.getString(KEY_INVITATION_CODE, "");
	}

	public void clearSharedPrefs() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// Removes every key in the file, including the uid, so isLogin returns false after this
		// call.
		editor.clear();
		editor.commit();
	}

}

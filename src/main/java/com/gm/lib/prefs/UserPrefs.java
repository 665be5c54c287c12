/*
 * Keeps the signed-in user's uid and token in the private "user_preference" store. Login state is
 * derived from the uid alone: "-1" stands for no user, so setUid marks a login and clear undoes
 * it.
 */
package com.gm.lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.b.context.AppContext;

public class UserPrefs {

    private String uidKey;
    private String tokenKey;
    private String userNameKey;
    private String nickNameKey;
    private String avatarKey;
    private String defaultUid;
    private String defaultToken;

	private static UserPrefs instance = null;

	Context context;
	SharedPreferences preferences;

    private UserPrefs(Context context) {

    	this.userNameKey = "KEY_USER_NAME";
        this.nickNameKey = "KEY_NICK_NAME";
        this.uidKey = "KEY_UID";
        this.avatarKey = "KEY_AVATAR";
        this.tokenKey = "KEY_TOKEN";
        this.defaultUid = "-1";
        this.defaultToken = "";

    	this.context = context;
        this.preferences = context.getSharedPreferences("user_preference", android.content.Context.MODE_PRIVATE);
    }

    /**
     * The null check is repeated inside the lock, so two threads racing on the first call still
     * build only one instance.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
        	synchronized (UserPrefs.class) {
        		if (instance == null) {
                    instance = new UserPrefs(AppContext.getContext());
        		}
			}
        }
        return instance;
    }

    /**
     * 是否已经登录
     *
     * @return
     */
    public boolean isLoggedIn(){
        // A uid that was never stored reads as "-1", which gives false; any other stored uid, even
        // "", counts as logged in.
        boolean isLogin = !defaultUid.equals(getUid());
        return isLogin;
    }

    public void setUid(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(uidKey, value);
        editor.commit();
    }

    public String getUid(){
        // Returns "-1" when no uid is stored, the same value isLoggedIn compares against.
        return preferences.getString(uidKey, defaultUid);
    }

    public void setToken(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(tokenKey, value);
        editor.commit();
    }

    public String getToken(){
        // Returns "" when no token is stored.
        return preferences.getString(tokenKey, defaultToken);
    }

    /**
     * Removes every key in the store, including uid and token, so isLoggedIn returns false
     * afterwards.
     */
    public void clear(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}

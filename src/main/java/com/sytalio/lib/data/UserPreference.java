/*
 * Keeps the signed-in user's account data (name, nickname, uid, avatar, token and key code) in the
 * private user_preference SharedPreferences file, reached through one instance. Login status is
 * not stored separately: isLogin compares the stored uid with the "-1" default, so removing the
 * uid or clearing the file logs the user out. getUrlWidthToken reads the current token and uid
 * each time it builds a URL.
 */
package com.sytalio.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.b.context.AppContext;

/**
 * 用户登录后 用户账号信息存储类
 */
public class UserPreference {

    private static final String fileName = "user_preference";
    private static UserPreference mInstance = null;
    Context mContext;
    SharedPreferences mSharedPreferences;
    private String KEY_USER_NAME = "KEY_USER_NAME";
    private String KEY_NICK_NAME = "KEY_NICK_NAME";
    private String KEY_UID = "KEY_UID";
    private String KEY_AVATAR = "KEY_AVATAR";
    private String KEY_TOKEN = "KEY_TOKEN";
    private String KEY_CODE = "KEY_CODE";

    // 默认Uid 用户token
    private String DefaultUid = "-1";
    /**
     * An empty default shared by getToken and getKeyCode, so an unset value reads as "".
     */
    private String DefaultToken = "";

    private UserPreference(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 获取UserPreference对象
     *
     * @return UserPreference
     */
    public static UserPreference getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both passed the outer one from building two instances.
        if (mInstance == null) {
            synchronized (UserPreference.class) {
                if (mInstance == null) {
                    mInstance = new UserPreference(AppContext.getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 是否 登录用户, uid为‘－1’表示未登录用户
     */
    public boolean isLogin() {
        // An absent uid reads as "-1" and counts as logged out; storing "-1" through addUserUid
        // has the same effect.
        return !DefaultUid.equals(getUserUid());
    }

    // 用户名
    public void addUserName(String username) {
        // Every setter and remover here commits synchronously, blocking until the write is done;
        // the boolean result is dropped.
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_USER_NAME, username);
        e.commit();
    }

    public void removeUserName() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_USER_NAME);
        e.commit();
    }

    public String getUserName() {
        return mSharedPreferences.getString(KEY_USER_NAME, "");
    }

    //  用户昵称
    public void addNickName(String username) {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_NICK_NAME, username);
        e.commit();
    }

    public void removeNickName() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_NICK_NAME);
        e.commit();
    }

    public String getNickName() {
        return mSharedPreferences.getString(KEY_NICK_NAME, "");
    }

    //  用户Uid
    public void addUserUid(String userUid) {
        // The uid written here is what isLogin and getUrlWidthToken read.
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_UID, userUid);
        e.commit();
    }

    public void removeUserUid() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_UID);
        e.commit();
    }

    //  用户头像
    public String getUserAvatar() {
        return mSharedPreferences.getString(KEY_AVATAR, "");
    }

    public void addUserAvatar(String Avatar) {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_AVATAR, Avatar);
        e.commit();
    }

    public void removeUserAvatar() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_AVATAR);
        e.commit();
    }

    /////////////   用户id   /////////////

    public String getUserUid() {
        return mSharedPreferences.getString(KEY_UID, DefaultUid);
    }

    //  用户token
    public void addToken(String code) {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_TOKEN, code);
        e.commit();
    }

    public void removeToken() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_TOKEN);
        e.commit();
    }

    public String getToken() {
        return mSharedPreferences.getString(KEY_TOKEN, DefaultToken);
    }
    /////////////   用户token   /////////////

    /**
     * 获取keycode
     */
    public String getKeyCode() {
        return mSharedPreferences.getString(KEY_CODE, DefaultToken);
    }

    /**
     * 添加keycode
     */
    public void addKeyCode(String code) {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_CODE, code);
        e.commit();
    }

    /* 退出登录，清除用户信息 */
    public void clearSharedPrefs() {
        // Also removes KEY_UID, so isLogin is false afterwards and the token and key code read as
        // empty.
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.clear();
        e.commit();
    }

    /* 传入一个Url  生成对应的需要Token的Url
     * @param url  添加在url 后 token uid字符串
     */
    public String getUrlWidthToken(String url) {
        // Passing a null url throws NullPointerException here.
        StringBuilder returnUrl = new StringBuilder(url);
        // Picks the separator by whether the URL already has a query: /p becomes
        // /p?token=abc&uid=7, and /p?a=1 becomes /p?a=1&token=abc&uid=7. Values are appended as
        // stored, without URL encoding, and a logged-out user gives token= and uid=-1.
        if (url.contains("?")) {  // 含有参数
            returnUrl.append("&token=" + getToken()).append("&uid=" + getUserUid());
        } else {  // 不含有参数
            returnUrl.append("?token=" + getToken()).append("&uid=" + getUserUid());
        }
        return returnUrl.toString();
    }
}

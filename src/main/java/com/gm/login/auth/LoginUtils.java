/*
 * Static login helpers: phone and password checks by regex, login state read from the UserPrefs
 * singleton, uid and token written there or cleared on log off, and opening UserLoginActivity.
 * checkLoginState returns false after showing a toast and launching the login screen, so callers
 * should abandon their action on false.
 */
package com.gm.login.auth;

import android.content.Context;

import com.gm.b.util.Logger;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.user.login.UserLoginActivity;

/** Login utils. */
public class LoginUtils {

    public static boolean isPhoneNumber(String number) {
        // Any 11-digit string passes through the second check even if PHONE_REGEX rejects it; a
        // null number throws NullPointerException.
        if (number.matches(PHONE_REGEX) || number.matches("\\d{11}")){
            return true;
        } return false;
    }

    /**
     * Optional prefix 0, 86 or 17951, a listed three-digit carrier prefix, then eight digits; e.g.
     * "8613812345678" matches as 86 + 138 + 12345678.
     */
    public static String PHONE_REGEX = "^(0|86|17951)?(13[0-9]|14[5,7,9]|15[012356789]|17[0135678]|18[0-9]|14[57])[0-9]{8}$";


    /** 6 to 16 characters without whitespace. */
    public static boolean isPasswordValid(String password){
        // E.g. "abc12" fails on length five and "abc 123" fails on the space.
        String reg = "^[^\\s]{6,16}$";
        if (password.matches(reg)){ return true; }else {return false;} }

    public static boolean isLoggedIn() {
        return UserPrefs.getInstance().isLoggedIn();
    }

    public static boolean requireLogin(Context context) {
        return checkLoginState(context, false);
    }

    /** Check whether user has logged in, otherwise opens the login page. */
    public static boolean checkLoginState(Context context, boolean check) {
        if (UserPrefs.getInstance().isLoggedIn()) {
            return true;
        }
        ToastUtil.show("怎么说也要先登录吧");
        gotoLogin(context);
        return false;
    }

    /**
     * Clears every stored preference, not only the token, and always returns true.
     */
    public static boolean logOff() {
        UserPrefs.getInstance().clear();
        Logger.print("----------logOff----------");
        return true;
    }

    public static void gotoLogin(Context ctx) {
        UserLoginActivity.start(ctx);
    }

    public static void saveCredentials(String uid, String token) {
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setUid(uid);
        prefs.setToken(token);
    }
}

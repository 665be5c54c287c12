/*
 * Shows or hides the soft keyboard through the InputMethodManager system service.
 */
package com.gm.b.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * 显示软键盘
     * 
     * @param context
     * @param toFocus
     */
    public static void showKeyboard(Context context, View toFocus) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A forced toggle is sent first, then an implicit show request for toFocus; the second one
        // only takes effect for a focused view.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        imm.showSoftInput(toFocus, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     * 
     * @param context
     * @param token
     * @return
     */
    public static boolean hideKeyboard(Context context, View token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // The view supplies only its window token; true means the manager reported that it hid
            // the keyboard.
            return imm.hideSoftInputFromWindow(token.getWindowToken(), 0);
        }
        return false;
    }

}

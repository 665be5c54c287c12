/*
 * Forwards info messages unchanged to Android's Log.i with the given tag.
 */
package com.sytalio.lib.log;

import android.util.Log;

public class GMLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

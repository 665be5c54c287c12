// Stand-in for the Umeng online-config SDK (no registry artifact; its server can't be had here).
// With no server it never receives parameters, so every key reads as unset ("") and callers fall
// back to their defaults.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /** Would fetch the parameters from Umeng's server; there is none to reach. */
    public void updateOnlineConfig(Context context) {
    }

    /** The parameter last fetched for key, or "" when none was. */
    public String getConfigParams(Context context, String key) {
        return "";
    }
}

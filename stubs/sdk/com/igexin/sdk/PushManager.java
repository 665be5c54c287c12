// Stand-in for the Getui push SDK (no registry artifact; its push service can't be had here).
// Like the SDK, initialize() gives this install a client id and hands it to the app's push
// receiver by broadcast (action com.igexin.sdk.action.<package>, extras action=10002, clientid).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    /** The extra "action" value with which the SDK hands over the client id. */
    public static final int GET_CLIENTID = 10002;

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent("com.igexin.sdk.action." + app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra("action", GET_CLIENTID);
        intent.putExtra("clientid", getClientid(app));
        app.sendBroadcast(intent);
    }

    /** This install's client id: made once, then kept. */
    public String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
        String cid = prefs.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", cid).commit();
        }
        return cid;
    }
}

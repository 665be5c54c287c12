/*
 * Wraps a request's JSON data in an envelope object with a sequence number, protocol version, user
 * id, token and any global fields, with the request data under "data".
 */
package com.gm.lib.request;

import android.support.v4.util.ArrayMap;

import com.gm.lib.prefs.UserPrefs;

import java.text.DecimalFormat;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GMRequestParams extends JSONObject {
    public static String VERSION = "2.0";
    public static String APP_CODE = "GMCAMERAARD";
    public static String CLIENT_TYPE = "2";

    private String seqNum;
    private String uid;
    private String token;

    public GMRequestParams(JSONObject dataObj) {
        initIds();
        try {
            // In org.json, put with a null value removes the key, so a null uid or token leaves
            // that field out; a failure here is only printed and leaves a partly filled object.
            put("seqnum", getSeqNum());
            put("ver", VERSION);
            put("uid", getUid());
            put("token", getToken());
            putGlobalParams();

            // Put after putGlobalParams so a global entry named data cannot replace the request
            // data, while global entries do override seqnum, ver, uid and token.
            put("data", dataObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initIds() {
        // App code, uid, current time and a six-digit suffix are joined, e.g. a random 42 becomes
        // "000042"; nextInt(999999) gives 0 to 999998.
        seqNum = APP_CODE + UserPrefs.getInstance().getUid() + System.currentTimeMillis() + randomSuffix();
        uid = UserPrefs.getInstance().getUid();
        token = UserPrefs.getInstance().getToken();
    }

    public void putGlobalParams(){
        ArrayMap<String, Object> extraParams = GlobalConfig.getParams();
        if (extraParams != null) {
            for(int i = 0; i < extraParams.size(); i++){
                final String key = extraParams.keyAt(i);
                final Object value = extraParams.valueAt(i);
                try {
                    put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String randomSuffix(){
        final int number = new Random().nextInt(999999);
        final DecimalFormat df = new DecimalFormat("000000");
        return df.format(number);
    }

    public String getSeqNum() {
        return seqNum;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}

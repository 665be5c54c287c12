/*
 * Builds the JSON envelope sent as each request body: a sequence number, protocol version "2.0",
 * the stored user id and token, and the caller's JSON under "data". Field initializers run before
 * the constructor body, so every value is ready when it is put.
 */
package com.sytalio.lib.net;

import com.sytalio.lib.data.UserPreference;

import java.text.DecimalFormat;
import java.util.Random;

import org.json.JSONObject;

public class GMRequestParams extends JSONObject {
    public static final String KEY_SEQNUM = "seqnum";
    public static final String KEY_uid = "uid";
    public static final String KEY_token = "token";
    public static final String PRODUCT_ID = "GMAICHONGTUANARD";
    /**
     * Joins the product id, uid, current millis and six random digits, so envelopes made in the
     * same millisecond usually still differ.
     */
    private String seqnum = PRODUCT_ID+ UserPreference.getInstance().getUserUid()+System.currentTimeMillis()+getRandom();
    public static final String KEY_ver = "ver";
    private String ver = "2.0";
    public static final String KEY_data = "data";
    private String uid = UserPreference.getInstance().getUserUid();
    private String token = UserPreference.getInstance().getToken();
    /**
     * In org.json, put with a null value removes the key, so a missing uid or token leaves that
     * key out.
     */
    public GMRequestParams(JSONObject jsonObject) {
        try{
            put(KEY_SEQNUM , getSeqnum());
            put(KEY_ver , getVer());
            put(KEY_uid , getUid());
            put(KEY_token , getToken());
            put(KEY_data , jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getRandom(){
        // The pattern pads to six digits, so 42 becomes "000042".
        int x=new Random().nextInt(999999);  //0-999998 之间的数字
        DecimalFormat df = new DecimalFormat("000000");
        String str = df.format(x);
        return str;
    }

    public String getSeqnum() {
        return seqnum;
    }

    public String getVer() {
        return ver;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}

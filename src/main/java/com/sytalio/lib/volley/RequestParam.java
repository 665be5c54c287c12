/*
 * Builds the outgoing request envelope. On construction it fills seqnum, ver, uid and token from
 * UserPreference and a random suffix. The caller then attaches a Requestable payload with setData.
 * toString and jsonString serialize everything into one JSON object, and getUrl takes the URL from
 * the payload. Preferences are read once per instance, so an instance made before the token
 * changes keeps the old uid and token.
 */
package com.sytalio.lib.volley;

import com.sytalio.lib.data.UserPreference;
import com.sytalio.lib.log.GMLog;

import java.text.DecimalFormat;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象层报文
 */
public class RequestParam<T extends Requestable> {

    public static final String KEY_SEQNUM = "seqnum";
    public static final String KEY_ver = "ver";
    public static final String KEY_uid = "uid";
    public static final String KEY_token = "token";
    public static final String KEY_data = "data";

    public static final String PRODUCT_ID = "GMCAMERAARD";

    // 流水号：商品ID+用户ID+时间戳+随机数
    private String seqnum = PRODUCT_ID + UserPreference.getInstance().getUserUid() + System.currentTimeMillis() + getRandom();

    // 协议版本
    private String ver = "1.0";

    // 用户ID
    private String uid = UserPreference.getInstance().getUserUid();

    // 登录后返回的令牌
    private String token = UserPreference.getInstance().getToken();

    // 业务层定义好的data对象，需要实现getJsonObject和getUrl
    private T data;

    public String getSeqnum() {
        return seqnum;
    }

    public void setSeqnum(String seqnum) {
        this.seqnum = seqnum;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 产生随机数：6位
     */
    private String getRandom() {
        Random random = new Random();
        // nextInt(999999) returns 0 to 999998, and the "000000" pattern pads it to six digits,
        // e.g. 42 becomes "000042", so the seqnum suffix has a fixed width.
        int x = random.nextInt(999999);
        DecimalFormat df = new DecimalFormat("000000");
        String str = df.format(x);
        return str;
    }

    /**
     * Requires setData to have been called first, because the URL is taken from the payload.
     */
    public String getUrl() {
        return data.getUrl();
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_SEQNUM, getSeqnum());
            jsonObject.put(KEY_ver, getVer());
            jsonObject.put(KEY_uid, getUid());
            jsonObject.put(KEY_token, getToken());
            // When there is no payload, or it yields no JSON object, "data" is sent as an empty
            // string rather than left out.
            if (null != data && null != data.getJsonObject()) {
                jsonObject.put(KEY_data, getData().getJsonObject());
            } else {
                jsonObject.put(KEY_data, "");
            }
        } catch (JSONException e) {
            // A failed put is only logged, and the method still returns whatever keys were added
            // before the failure.
            GMLog.i(SytalioStringRequest.TAG, "request param is error");
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public String jsonString() {
        return toString();
    }
}

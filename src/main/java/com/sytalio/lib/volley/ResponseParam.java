/*
 * Parses a server reply envelope into seqnum, code, message and the raw data text. The constructor
 * parses at once, the is... methods classify the result by code, and business code parses
 * getStrData itself.
 */
package com.sytalio.lib.volley;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sytalio.lib.net.ApiCode;

/**
 * 抽象层报文
 */
public class ResponseParam {

    public static final String KEY_SEQNUM = "seqnum";
    public static final String KEY_code = "code";
    public static final String KEY_msg = "message";
    public static final String KEY_data = "data";


    protected String seqnum;

    protected int code;

    protected String message;

    // 交由业务层进行JSON解析
    protected String strData;

    /**
     * Parse failures propagate out of the constructor, and SytalioStringRequest turns them into a
     * ParseError.
     */
    public ResponseParam(String jsonString) {
        parse(jsonString);
    }

    public boolean isReqSuccess() {
        return code == ApiCode.CODE_SUCCESS;
    }

    //获取的数据为空
    public boolean isNotData() {
        return code == ApiCode.CODE_NOT_DATA;
    }

    /**
     * 不登陆
     */
    public boolean isNotLogin() {
        return code == ApiCode.CODE_NOT_LOGIN;
    }

    /**
     * Token不存在或超时
     */
    public boolean isTokenExpired() {
        return code == ApiCode.CODE_TOKEN_EXPIRED;
    }

    //需显式给客户终端的消息
    public String getShowMessage() {
        return message;
    }

    public String getSeqnum() {
        return seqnum;
    }

    public void setSeqnum(String seqnum) {
        this.seqnum = seqnum;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStrData() {
        return strData;
    }

    public void setStrData(String data) {
        this.strData = data;
    }

    /**
     * 解析服务器返回的报文，包含seqnum、code、message、data四个字段，
     * data内容交由业务层解析
     *
     * @param jsonString
     */
    public void parse(String jsonString) throws JsonSyntaxException, ClassCastException {

        JsonParser jp = new JsonParser();
        // The cast throws ClassCastException when the top-level JSON is an array rather than an
        // object.
        JsonObject jo = (JsonObject) jp.parse(jsonString);
        seqnum = jo.get(KEY_SEQNUM).getAsString();
        // toString yields the JSON text of the value, so a numeric code such as 200 becomes "200"
        // before Integer.valueOf.
        code = Integer.valueOf(jo.get(KEY_code).toString());
        message = jo.get(KEY_msg).getAsString();
        // toString keeps the JSON form of data: an object stays as {"id":1} and a string keeps its
        // quotes, ready to be parsed a second time.
        strData = jo.get(KEY_data).toString();
    }
}

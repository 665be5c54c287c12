/*
 * Holds the numeric result codes found in a reply's code field. GMApiHandler treats only
 * CODE_SUCCESS as success and uses CODE_JSON_ERROR for replies it cannot parse. Other codes reach
 * onGMFail unchanged.
 */
package com.sytalio.lib.net;

/**
 * 请求码，一切以返回值为参考
 */
public class ApiCode {
    public static final int CODE_SUCCESS = 10000;           //  请求成功
    public static final int CODE_TOKEN_EXPIRED = 11111;     //  token过期
    public static final int CODE_NOT_LOGIN = 11111;         //  未登录
    public static final int CODE_NOT_DATA = 11112;          //  查询回来的数据为空
    public static final int CODE_PARAMS_ERROR = 11115;      //  请求的参数错误
    public static final int CODE_14401 = 14401;      //  请求的参和令牌信息不匹配
    public static final int CODE_14501 = 14501;     //  用户已经删除
    public static final int CODE_JSON_ERROR = 99999;          // json 解析失败
    public static final int CODE_FAILD = 10001;  //失败
}

/*
 * Holds the QQ and WeChat app ids, plus string keys for WeChat result fields, actions, and the
 * values grouped under ShowMsgActivity.
 */
package com.sytalio.lib.data;

public class TencentConstants {
    /**
     * Unlike the other fields, APP_ID is not final, so code can replace it at runtime.
     */
    public static String APP_ID = "YOUR_QQ_APP_ID";  // 应用的APPID
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_RESULT = "result";
    public static final String WX_RESULT_CODE = "ret";
    public static final String WX_RESULT_MSG = "msg";
    public static final String WX_ACTION = "action";
    public static final String WX_ACTION_INVITE = "invite";  // 邀请动作


    public static class ShowMsgActivity {
        public static final String BAThumbData = "showmsg_thumb_data";
        public static final String SMessage = "showmsg_message";
        public static final String STitle = "showmsg_title";
    }
}

/*
 * Base for requests. Subclasses give the endpoint path and the JSON body, and may override the
 * reply class and the cache mode, which default to ResultModel and no caching. A per-request key,
 * null until setKey is called, tells one request's cached reply apart from another's. REST gathers
 * the endpoint path fragments.
 */
package com.sytalio.lib.net;

import com.sytalio.lib.cache.CacheMode;
import com.sytalio.lib.data.SettingPreference;
import com.gm.lib.model.ResultModel;

import org.json.JSONObject;

/**
 * 系统网络请求基类
 */
public abstract class AbsGMRequest {

    /**
     * BaseUrl
     */
    public static String BaseUrl = SettingPreference.getInstance().getBaseUrl();

    /**
     * 请求返回的结果，默认用ResultModel
     */
    public Class getJsonCls() {
        return ResultModel.class;
    }

    public abstract String getUrl();

    public abstract JSONObject getJsonObject();

    /**
     * 用于区别每个特定的请求，决定是否进行缓存。
     */
    private String key;

    /**
     * 默认不缓存
     */
    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Path fragments only; none includes a host, so each needs a base address in front of it.
     */
    public static class REST {
        public static final String ADDRESS = "/address";// 地址管理
        public static final String SUBADDRESS = "/subaddress";// 街道地址
        public static final String ANDROID = "/android"; // 检查版本
        public static final String COMMENT = "/comment";  //评论
        public static final String DOGINFO = "/doginfo"; // 狗狗资料
        public static final String EVENT = "/event";//精选活动
        public static final String FEEDBACK = "/feedback";   //反馈
        public static final String FORUMS = "/forums";  //论坛专区
        public static final String FORUMFOLLOW = "/forumfollow";  //论坛关注
        public static final String INDEXFORUM = "/indexforum";  //首页论坛专区
        
        public static final String MYINFO = "/myinfo";  //我的资料
        public static final String POST = "/post";
        public static final String POSTLIKE = "/postlike";//赞
        public static final String REPLY = "/reply";
        public static final String PETUPDATE = "/petupdate";  //服务器和本机的同步时间

        public static final String SIGNIN = "/signin";//登录
        public static final String SIGNUP = "/signup";//注册
        public static final String THREAD = "/thread";
        public static final String THREADCLASS = "/threadclass";
        public static final String THREADS = "/threads";
        public static final String UPDATEUSER = "/updateuser";
        public static final String USERINFO = "/userinfo";

        /**
         * Differs from VIDEOCOMMENTSEND only by the trailing slash. Appending 42 to this gives
         * /videocomment/42, while the send constant stays the bare /videocomment. The diary pair
         * below follows the same pattern.
         */
        public static final String VIDEOCOMMENT="/videocomment/"; //视频评论
        public static final String VIDEOCOMMENTSEND="/videocomment";  //发送视频评论
        public static final String VIDEOINFO="/video/"; //视频详情
        public static final String VIDEOLIKE="/videolike"; //喜欢

        public static final String DIARYCOMMENT="/diarycomment/";
        public static final String DIARYCOMMENTSEND="/diarycomment";
        public static final String DIARYDETAIL="/diary/";
        public static final String DIARYLIKE="/diarylike";

    }

}

/*
 * Sends analytics requests through a lazily created singleton that owns its own Volley request
 * queue. The constructor captures the device ID and app version once. The private helpers each
 * return one query-string fragment starting with "&": user ID, device ID, a fixed source value,
 * build and version details, and channel. getData wraps a URL in a StringRequest with single-try
 * timing, adds it to the queue and ignores the outcome. The PID constants are the event codes
 * callers pass to statistics.
 */
package com.sytalio.lib.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.b.context.AppContext;
import com.gm.lib.request.DeviceIdManager;
import com.sytalio.tuan.utils.ChannelUtils;
import com.sytalio.lib.data.UserPreference;
import com.sytalio.lib.volley.StringRequest;

/**
 * 数据分析
 */
public class SytalioAnalyze {
    public static String TAG = "SytalioAnalyze";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SytalioAnalyze mSytalioAnalyze;
    private RequestQueue mRequestQueue;
    private final String MOBILE_SERIAL_NUMBER; // 手机唯一识别码
    /**
     * Assigned inside a try block, with a fallback value when the lookup fails.
     */
    private String APP_VERSION; // app版本号

    public static final String PID_OPEN_APP = "14"; // 打开APP
    public static final String PID_CLICK_TAB_HOME = "15"; // 点击首页tab
    public static final String PID_CLICK_TAB_HOT_IMAGE = "16"; // 点击热图tab
    public static final String PID_CLICK_TAB_MY = "17"; // 点击我的tab
    public static final String PID_CLICK_HOME_RECOMMEND = "18"; // 点击“小编推荐”
    public static final String PID_CLICK_HOME_ACTIVITY = "19"; // 点击“活动
    public static final String PID_CLICK_HOME_PET_GOD_TALENT = "20"; // 点击“宠物达人”
    public static final String PID_CLICK_HOME_LOTTERY = "21"; // 点击“一元夺宝”
    public static final String PID_CLICK_HOME_NEWEST = "22"; // 点击“最新”
    public static final String PID_CLICK_HOME_CIRCLE = "23"; // 点击“圈子”
    public static final String PID_CLICK_HOME_CHOICENESS = "24"; // 点击“精华”
    public static final String PID_CLICK_HOME_CLUB = "25"; // 点击“俱乐部”
    public static final String PID_CLICK_LOGIN_SUCCESS = "47"; // 登录成功

    /**
     * AppContext must hold a context before the first getInstance call. The instance keeps its
     * own Volley queue.
     */
    private SytalioAnalyze() {
        mRequestQueue = Volley.newRequestQueue(AppContext.getContext());
        MOBILE_SERIAL_NUMBER = DeviceIdManager.getDeviceId();
        try {
            APP_VERSION = AppContext.getContext().getPackageManager()
                    .getPackageInfo(AppContext.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Leaves the version empty, so getSystemInfo still emits "&version=" with no value.
            APP_VERSION = "";
            e.printStackTrace();
        }
    }

    public static SytalioAnalyze getInstance() {
        if (mSytalioAnalyze == null) {
            mSytalioAnalyze = new SytalioAnalyze();
        }
        return mSytalioAnalyze;
    }

    public void statistics(String pid) {
    }

    private String getUid() {
        String uid = UserPreference.getInstance().getUserUid();
        // A null uid is concatenated as the text "null", giving "&uid=null".
        return "&uid=" + uid;
    }

    private String getImei() {
        return "&imei=" + MOBILE_SERIAL_NUMBER;
    }

    private String getSource() {
        // Always the same value, not read from any setting.
        return "&source=2";
    }

    private String getSystemInfo() {
        String version = "&model=" + Build.MODEL;
        version += "&sdk=" + Build.VERSION.SDK_INT;
        version += "&release=" + Build.VERSION.RELEASE;
        version += "&version=" + APP_VERSION;
        // Gives for example "&model=X&sdk=23&release=6.0&version=1.2"; trim only removes
        // whitespace at the two ends.
        return version.trim();
    }

    private String getChannelInfo() {
        String channel = "&channel=" + ChannelUtils.getChannel(AppContext.getContext());
        return channel;
    }

    private void reqHttp(String url) {
        getData(url);
    }

    private void getData(String url) {
        // Both callbacks are empty, so the response and any error are dropped.
        StringRequest req = new StringRequest(url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // A 1000 ms timeout, zero retries and backoff multiplier 1.0 mean each request is tried
        // once and abandoned after one second without a response.
        req.setRetryPolicy(new DefaultRetryPolicy(1000, 0, 1.0f));
        mRequestQueue.add(req);
    }
}

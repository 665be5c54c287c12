/*
 * Starts QQ, Weibo and WeChat sign-in through their SDKs and turns a successful QQ or Weibo
 * authorization into a ThirdLoginEvent on the default EventBus, carrying open id, token, platform
 * name and LoginType code. The constructor builds all SDK clients; login() and weiboLogin() start
 * authorization only when the held Context is an Activity. That Activity must pass its
 * onActivityResult calls to handleActivityResult, or the SDK listeners never receive a result.
 * wechatLogin() only sends the request; this class posts no event for WeChat.
 */
package com.gm.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gm.b.util.Logger;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.AppResources;
import com.gm.login.config.LoginType;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.gm.login.event.LoginEvents;
import com.gm.share.ShareConfig;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/** Manager for third party login */
public class ThirdPartyLogin {
    Context           context;

    /** QQ */
    public Tencent    tencent;

    /** Sina weibo */
    private AuthInfo          weiboSsoHandler;
    private SsoHandler        weiboAuth;
    /**
     * Replaced on each completed Weibo authorization, holding the last parsed token whether valid
     * or not.
     */
    private Oauth2AccessToken weiboToken;

    /** Weixin */
    private IWXAPI                      wxApi;

    public ThirdPartyLogin(Context context) {
        this.context = context;
        initSdks();
    }

    /** Init sdk */
    private void initSdks() {
        tencent = Tencent.createInstance(ShareConfig.QqConfig.appId, context);
        // weibo
        weiboSsoHandler = new AuthInfo(context,
                ShareConfig.WeiboConfig.appKey,
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        // weixin
        wxApi = WXAPIFactory.createWXAPI(context, ShareConfig.WeChatConfig.appId, true);
        // App id registration comes before any sendReq issued by wechatLogin.
        wxApi.registerApp(ShareConfig.WeChatConfig.appId);
    }

    /** Login to qq */
    public void login() {
        // tencent is public and may be reassigned to null from outside, so it is rebuilt here
        // before use.
        if (tencent == null) {
            tencent = Tencent.createInstance(ShareConfig.QqConfig.appId, context);
        }
        // Ending a live session first makes each call ask the user to authorize again instead of
        // reusing the old session.
        if (tencent.isSessionValid()) {
            tencent.logout(context);
        }
        // Only onJsonComplete is overridden; the base listener shows the toast and casts the
        // response before calling it.
        QqAuthListener listener = new QqAuthListener(){
            @Override
            protected void onJsonComplete(JSONObject obj) {
                // Open id and token come from the client, not from the response JSON; "qq" and
                // LOGIN_TYPE_QQ (1) tag the platform.
                postLoginEvent(tencent.getOpenId(), tencent.getAccessToken(), "qq", LoginType.LOGIN_TYPE_QQ);
            }
        };
        // With a non-Activity Context nothing is started and no listener callback ever fires.
        if (context instanceof Activity)
            tencent.login((Activity)context, "all", listener);
    }

    /** Login to weibo */
    public void weiboLogin() {
        if (context instanceof Activity) {
            // A new handler per call replaces the previous one, so handleActivityResult forwards
            // only to the latest Weibo authorization.
            weiboAuth = new SsoHandler((Activity) context, weiboSsoHandler);
            weiboAuth.authorize(new WeiboAuthListener());
        }

    }

    /** Forwards activity results to the weibo and QQ sdks */
    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        Logger.print("onActivityResult %s", requestCode);
        if (data != null) {
            Logger.printf("%s", "onActivityResult" + data.toString());
        }
        /**
         * 注意：因为当前类没有继承Activity，所以当你在Activity中使用了本example时，
         * Activity的回调不会毁掉本类的onActivityResult，需要手动掉调用，即后面的代码
         * */
        if (weiboAuth != null) {
            // Null until weiboLogin has run, so Weibo is skipped before then; QQ gets every result
            // afterwards.
            weiboAuth.authorizeCallBack(requestCode, resultCode, data);
        }
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Sends a WeChat auth request */
    public void wechatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for access to the user's profile, not only their
        // identity.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        wxApi.sendReq(req);
    }

    /**
     * Post event for third login result */
    public void postLoginEvent(String uId, String token, String name, int type) {
        // Subscribers get openid and token from the platform, plat as a name such as "qq" or
        // "weibo", and type as a LoginType code.
        UserThirdLoginModel model = new UserThirdLoginModel();
        model.openid = uId;
        model.token = token;
        model.plat = name;
        model.type = type;
        // ThirdLoginEvent is a non-static inner class, so a LoginEvents instance is created just
        // to construct it.
        de.greenrobot.event.EventBus.getDefault().post(new LoginEvents().new ThirdLoginEvent(model));
    }

    /** WeiboAuthListener implement */
    class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            Logger.print("onComplete %s", values.toString());
            // 从 Bundle 中解析 Token
            weiboToken = Oauth2AccessToken.parseAccessToken(values);
            // Valid tokens post the login event with the Weibo uid; otherwise only a toast reports
            // failure, with any returned code appended.
            if (weiboToken.isSessionValid()) {
                ToastUtil.show("授权成功");
                postLoginEvent(weiboToken.getUid(), weiboToken.getToken(), "weibo", LoginType.LOGIN_TYPE_WEIBO);
            } else {
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message += "\nObtained the code: " + code;
                }
                ToastUtil.show(message);
            }
        }

            @Override
            public void onCancel() {
                ToastUtil.show(AppResources.StringRes.cancel);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                ToastUtil.show("Auth exception : " + e.getMessage());
            }
    }

    /**
     * Success shows a toast and passes the response, cast to JSONObject, to onJsonComplete, which
     * does nothing unless overridden as in login().
     */
    class QqAuthListener implements IUiListener{
        @Override
        public void onComplete(Object response) {
            ToastUtil.show("授权成功");
            onJsonComplete((JSONObject)response);
        }
        protected void onJsonComplete(JSONObject response) {

        }
        @Override
        public void onError(UiError e) {
            // Shows the SDK's error detail; neither error nor cancel posts any event.
            ToastUtil.show(e.errorDetail);
        }

        @Override
        public void onCancel() {
            ToastUtil.show(AppResources.StringRes.cancel);
        }
    }
}

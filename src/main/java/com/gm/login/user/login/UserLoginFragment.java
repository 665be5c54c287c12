/*
 * Signs a user in either with a phone number and password or through QQ, Weibo or WeChat
 * authorization. Each path fills a request (loginModel or the shared thirdLoginModel) and passes
 * it to login(). On a blank response status, login() saves the uid and token and the user-name
 * field, then posts LoginSuccessEvent. Any other status opens account binding instead. The
 * fragment is registered on the EventBus between onCreate and onDestroy: LoginSuccessEvent
 * finishes the host activity, and WeChatLoginEvent carries the WeChat result back. QQ and Weibo
 * results arrive through handleActivityResult, which the host activity forwards.
 */
package com.gm.login.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.SinaWeiboPrefs;
import com.gm.lib.prefs.TencentQQPrefs;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.PrefsUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.AppResources;
import com.gm.login.auth.LoginUtils;
import com.gm.login.config.LoginType;
import com.gm.login.entity.user.PhoneLoginRequest;
import com.gm.login.entity.user.ThirdPartyLoginRequest;
import com.gm.login.entity.user.UserLoginResp;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.gm.login.entity.user.WXLoginModel;
import com.gm.login.event.LoginEvents;
import com.gm.login.event.WeChatEvents;
import com.gm.login.user.bind.BindAccountActivity;
import com.gm.login.user.findpassword.FindPasswordStepOneActivity;
import com.gm.share.ShareConfig.QqConfig;
import com.gm.share.ShareConfig.WeChatConfig;
import com.gm.share.ShareConfig.WeiboConfig;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginFragment extends GMBaseFragment {

	EditText etUserLoginUserName;

	/**
	 * 密码输入框
	 */
	EditText etUserLoginPwd;

	Button btnLogin;
	/**
	 * Reused across attempts; each password login overwrites its phoneUsername and password before
	 * sending.
	 */
	PhoneLoginRequest loginModel = new PhoneLoginRequest();
	/**
	 * Shared by all three third-party flows. Each flow sets plat, openid, token and type before
	 * calling login(), and a non-blank status converts it with toModel() for binding.
	 */
	ThirdPartyLoginRequest thirdLoginModel = new ThirdPartyLoginRequest();

	LinearLayout llUserLoginQQ;

	LinearLayout llUserLoginSina;

	LinearLayout llUserLoginWx;

	TextView tv_find_password;

    /**
     * 加载最近的登录账号
     */
    void loadLastLoginId() {
		// Prefills the name that login() saved under key_login_id after the last successful login.
		// updateWeChatVisibility uses wxApi, so this must run after onCreate.
		etUserLoginUserName.setText(PrefsUtils.getInstance().getString(
				"key_login_id"));
		updateWeChatVisibility();

	}

	void gotoFindPassword() {
		FindPasswordStepOneActivity.launch(activity);
	}

	void onLoginClick() {
		doPasswordLogin();
	}

	void onQQLoginClick() {
		doQQLogin();
	}

	void onWeiboLoginClick() {
		// A new handler is created on every click. It is kept in a field because
		// handleActivityResult must pass the activity result to this same handler.
		weiboSsoHandler = new SsoHandler(activity, weiboAuth);

		weiboSsoHandler.authorize(new WeiboLoginListener());
	}

	void onWeChatLoginClick() {
		sendWeChatAuth();
	}

	public Tencent tencent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the unregister in onDestroy. Without it, neither onEvent method receives its
		// event.
		EventBus.getDefault().register(this);
		tencent = Tencent.createInstance(QqConfig.appId, activity);
		weiboAuth = new AuthInfo(activity, WeiboConfig.appKey, "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// Both the QQ and WeChat clients are created here, so doQQLogin, sendWeChatAuth and
		// updateWeChatVisibility rely on onCreate having run.
		wxApi = WXAPIFactory.createWXAPI(activity, WeChatConfig.appId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(LoginEvents.LoginSuccessEvent event) {
		// Any successful login closes the host activity, including the event that this fragment's
		// own onResult posts.
		activity.finish();
	}

	public void onEvent(WeChatEvents.WeChatLoginEvent event) {
		// The WeChat result arrives as an event rather than as an activity result; its openid and
		// access_token become the third-party request.
		WXLoginModel wxModel = event.wxModel;
		thirdLoginModel.plat = "wx";
		thirdLoginModel.openid = wxModel.openid;
		thirdLoginModel.token = wxModel.access_token;
		thirdLoginModel.type = LoginType.LOGIN_TYPE_WX;
		login(thirdLoginModel);
	}

	/**
	 * 使用手机号登陆验证
	 */
	private void doPasswordLogin() {
		// The checks run in order, so only one toast shows: with both fields empty, only the
		// user-name error appears. Nothing is trimmed, so a single space passes both checks.
		if (etUserLoginUserName.length() == 0) {
			ToastUtil.show(AppResources.StringRes.error_login_username_null);
		} else if (etUserLoginPwd.length() == 0) {
			ToastUtil.show(AppResources.StringRes.error_login_pwd_null);
		} else {
			loginModel.phoneUsername = etUserLoginUserName.getText().toString();
			loginModel.password = etUserLoginPwd.getText().toString();
			login(loginModel);
		}
	}



	/**
	 * 发送登录请求
	 *
	 */
	public void login(AbsGMRequest request) {
        // onStart shows the loading dialog and onFinish dismisses it, so the dialog wraps success
        // and both error paths.
        GMRequestClient.getInstance().request(activity, request, new ResponseHandler<UserLoginResp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        LoadingUtils.show(activity, AppResources.StringRes.please_wait);
                    }

                    @Override
                    public void onResult(UserLoginResp data) {
						// A blank status counts as success. Any other status sends the current
						// third-party data to the binding screen.
						if(StringUtil.isBlank(data.status)) {
							LoginUtils.saveCredentials(data.uid, data.token);
							// Stores whatever the name field holds at this moment, and
							// loadLastLoginId reads it back next time.
							PrefsUtils.getInstance().putString(
									"key_login_id",
									etUserLoginUserName.getText().toString());
							EventBus.getDefault().post(new LoginEvents.LoginSuccessEvent());
						}else {
							goBindAccount(thirdLoginModel.toModel());
						}
					}

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void showResultError(ResultModel resultModel) {
                        // Result errors show one fixed message whatever the resultModel holds,
                        // while network errors show the model's own message.
                        ToastUtil.show(AppResources.StringRes.error_login_20201);
                    }

                    @Override
                    public void showNetError(ResultModel resultModel) {
                        ToastUtil.show(resultModel.message);
                    }
                });
    }

    private void doQQLogin() {
        Logger.v("onClickLoginQQ "
                + (tencent == null), new Object[0]);
        // Recreates the client if it is null, since onCreate normally sets it.
        if (tencent == null) {
            tencent = Tencent.createInstance(
                    QqConfig.appId, activity);
        }

        Logger.v("onClickLoginQQ  mTencent.isSessionValid() "
                + tencent.isSessionValid(), new Object[0]);
        // An existing QQ session is logged out first, so tencent.login starts without one.
        if (tencent.isSessionValid()) {
            tencent.logout(activity);
        }
        Logger.v("onClickLoginQQ  mTencent.isSessionValid() after "
                + tencent.isSessionValid(), new Object[0]);

        // Overrides the empty hook in QQAuthListener. The listener is kept in qqListener because
        // handleActivityResult passes it to Tencent.handleResultData.
        qqListener = new QQAuthListener() {
            @Override
            protected void handleQQAuthResult(JSONObject response) {
                // 只记录返回的字段名，不记录令牌
                Logger.d("onClickLoginQQ() %s", response.names());
                Logger.d("onClickLoginQQ() %s", "AuthorSwitch_SDK:"
                        + SystemClock.elapsedRealtime());
                try {
                    thirdLoginModel.plat = "qq";
                    thirdLoginModel.openid = response.getString("openid");
                    thirdLoginModel.token = response.getString("access_token");
                    thirdLoginModel.type = LoginType.LOGIN_TYPE_QQ;
                } catch (JSONException e1) {
                    ToastUtil.show("QQ授权出错!");
                }

                // The client's own openid, token and expiry are saved to TencentQQPrefs after the
                // request fields are filled.
                TencentQQPrefs.getInstance().setOpenId(
                        tencent.getOpenId());
                TencentQQPrefs.getInstance().setAccessToken(
                        tencent.getAccessToken());
                TencentQQPrefs.getInstance().setExpiresIn(
                        tencent.getExpiresIn());

                login(thirdLoginModel);
            }
        };
        tencent.login(activity, "all", qqListener);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("onActivityResult %s", requestCode);
        if (data != null) {
            Logger.i("%s", "onActivityResult" + data.toString());
        }
        // 微博SSO授权回调
        if (weiboSsoHandler != null) {
            // Called whenever a Weibo handler exists, whatever the request code; the handler only
            // exists once the Weibo button has been pressed.
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // QQ登录授权回调
        if (requestCode == 10100) {
            // The QQ listener gets the data only when both codes equal these values. qqListener is
            // set only once doQQLogin has run.
            if (resultCode == 10101) {
                Tencent.handleResultData(data, qqListener);
            }
        }
    }

    class WeiboLoginListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 只记录返回的字段名，不记录令牌
            Logger.d("onComplete %s", values.keySet());
            // The token is parsed from the returned bundle, and its isSessionValid result decides
            // between logging in and showing a failure toast.
            weiboToken = Oauth2AccessToken.parseAccessToken(values);
            if (weiboToken.isSessionValid()) {
                ToastUtil.show("授权成功");
                thirdLoginModel.plat = "weibo";
                thirdLoginModel.openid = weiboToken.getUid();
                thirdLoginModel.token = weiboToken.getToken();
                thirdLoginModel.type = LoginType.LOGIN_TYPE_WEIBO;
                SinaWeiboPrefs.getInstance().setOpenId(
                        weiboToken.getUid());
                SinaWeiboPrefs.getInstance().setExpiresIn(
                        weiboToken.getExpiresTime());
                SinaWeiboPrefs.getInstance().setAccessToken(
                        weiboToken.getToken());

                login(thirdLoginModel);
            } else {
                // On failure, a non-empty code from the bundle is appended to the toast text.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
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


    private IWXAPI wxApi;

    private void sendWeChatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        // The request only hands off to WeChat; the response comes back to this fragment as a
        // WeChatLoginEvent.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        wxApi.sendReq(req);
    }

    private void updateWeChatVisibility() {
        // The WeChat row is shown only when the app is installed and supports the API; otherwise
        // it is removed from the layout with GONE.
        boolean supportWeChat = wxApi.isWXAppInstalled()
                && wxApi.isWXAppSupportAPI();
        if (supportWeChat) {
            llUserLoginWx.setVisibility(View.VISIBLE);
        } else {
            llUserLoginWx.setVisibility(View.GONE);
        }
    }

    private AuthInfo weiboAuth;
    private SsoHandler weiboSsoHandler;
    private Oauth2AccessToken weiboToken;

    private class QQAuthListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            ToastUtil.show("授权成功");
            // The cast expects the QQ SDK to deliver a JSONObject. handleQQAuthResult does nothing
            // in this class; only the override built in doQQLogin acts on it.
            handleQQAuthResult((JSONObject) response);
        }

        protected void handleQQAuthResult(JSONObject response) {

        }

        @Override
        public void onError(UiError e1) {
            ToastUtil
                    .show(e1.errorDetail);

        }

        @Override
        public void onCancel() {
            ToastUtil.show(AppResources.StringRes.cancel);
        }
    }
    QQAuthListener qqListener;


    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard on every pause, using the login button as the anchor view.
        KeyboardUtil.hideKeyboard(activity,btnLogin);
    }

    /**
     * 跳转到第三方账号绑定页面
     */
    private void goBindAccount(UserThirdLoginModel model) {
        // Reached only when login() receives a non-blank status.
        BindAccountActivity.start(activity, model);
    }

}

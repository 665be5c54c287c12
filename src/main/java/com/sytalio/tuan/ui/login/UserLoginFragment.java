/*
 * Signs a user in with a username and password, or through QQ or Weibo authorization. Every route
 * ends in userLogin, which posts the request and, on success, stores the uid and token, remembers
 * the typed username, posts LoginSuccess and finishes the host activity. Both third-party flows
 * first write plat, openid and token into the shared mThirdLogin request and save the platform's
 * own token data in its preference store. The host activity must forward onActivityResult through
 * onMyActivityResult, or neither SDK gets its authorization result.
 */
package com.sytalio.tuan.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.sytalio.lib.base.GMBaseFragment;
import com.sytalio.lib.data.SinaWeiboPreference;
import com.sytalio.lib.data.TencentConstants;
import com.sytalio.lib.data.TencentQQPreference;
import com.sytalio.lib.data.UserPreference;
import com.sytalio.lib.log.GMLog;
import com.sytalio.lib.model.ResultModel;
import com.sytalio.lib.net.AbsGMRequest;
import com.sytalio.lib.net.GMApiHandler;
import com.sytalio.lib.net.GMNetRequest;
import com.sytalio.lib.utils.GMPrefUtils;
import com.sytalio.lib.utils.GMProgressDialogUtil;
import com.sytalio.lib.utils.GMToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.user.UserDetailInfoReq;
import com.sytalio.tuan.entity.user.UserDetailInfoResp;
import com.sytalio.tuan.entity.user.UserLoginReq;
import com.sytalio.tuan.entity.user.UserLoginResp;
import com.sytalio.tuan.entity.user.UserThirdLoginReq;
import com.sytalio.tuan.event.LoginEvent;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UserLoginFragment extends GMBaseFragment implements View.OnClickListener {
    /**
     * This preference key holds the last username that logged in successfully. userLogin writes it
     * and setupViews reads it to prefill the field.
     */
    public static final String KEY_LOGIN_ID = "key_login_id";

    private EditText et_user_login_user_name;
    private EditText et_user_login_pwd;
    private Button btn_login;
    private ImageView iv_qq_login;
    private ImageView iv_sina_login;

    /**
     * Both request objects live as long as the fragment. Each attempt overwrites their fields
     * before sending.
     */
    UserLoginReq userLoginReq = new UserLoginReq();
    UserThirdLoginReq mThirdLogin = new UserThirdLoginReq();

    @Override
    protected int getRootViewId() {
        return R.layout.user_login_layout;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        et_user_login_user_name = (EditText) v(view, R.id.et_user_login_user_name);
        et_user_login_pwd = (EditText) v(view, R.id.et_user_login_pwd);
        // The username field is prefilled from the value saved after the last successful login.
        et_user_login_user_name.setText(GMPrefUtils.getInstance().getString(KEY_LOGIN_ID));
        btn_login = (Button) v(view, R.id.btn_login);
        iv_qq_login = (ImageView) v(view, R.id.iv_qq_login);
        iv_sina_login = (ImageView) v(view, R.id.iv_sina_login);

        btn_login.setOnClickListener(this);
        iv_qq_login.setOnClickListener(this);
        iv_sina_login.setOnClickListener(this);
    }

    /**
     * Set by AuthListener.onComplete from the bundle the Weibo SDK returns.
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * A new handler is made on every Weibo tap. It is kept in a field so onMyActivityResult can
     * pass the result to the handler that started the authorization.
     */
    private SsoHandler mSsoHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The QQ client is created up front, and onClickLoginQQ creates it again if it is still
        // null.
        mTencent = Tencent.createInstance(TencentConstants.APP_ID, mContext);
        // The Weibo auth object holds the app key, the redirect address and a comma-separated list
        // of permission scopes. Every SsoHandler built in onClick reuses it.
        mWeiboAuth = new WeiboAuth(mContext, "YOUR_WEIBO_APP_KEY", "http://itunes.apple.com/cn/app/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    }

    private void doLoginClick() {
        // Only emptiness is checked, so any non-empty text, including spaces, is sent to the
        // server.
        if (et_user_login_user_name.length() == 0) {
            GMToastUtil.showToast(R.string.error_login_username_null);
        } else if (et_user_login_pwd.length() == 0) {
            GMToastUtil.showToast(R.string.error_login_pwd_null);
        } else {
            userLoginReq.username_email = et_user_login_user_name.getText().toString();
            userLoginReq.password = et_user_login_pwd.getText().toString();
            userLogin(userLoginReq);
        }
    }

    /**
     * Taking the AbsGMRequest base type lets both the password request and the third-party request
     * share one response handler.
     */
    public void userLogin(AbsGMRequest req) {
        GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait, false);
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<UserLoginResp>() {
            @Override
            public void onGMSuccess(UserLoginResp data) {
                SoftKeyboardUtil.hideInputMethod(mContext, btn_login);
                UserPreference preference = UserPreference.getInstance();
                preference.addUserUid(data.uid);
                preference.addToken(data.token);

                //记录用户名
                GMPrefUtils.getInstance().saveString(KEY_LOGIN_ID, et_user_login_user_name.getText().toString());

                EventBus.getDefault().post(new LoginEvent.LoginSuccess());
                // mContext is an Activity. finish runs after the uid and token are saved, so the
                // host's onDestroy login check sees the new session.
                mContext.finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened at the start of userLogin.
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A server-side rejection shows a fixed message and ignores resultModel. A network
                // failure shows the message carried in resultModel.
                GMToastUtil.showToast(R.string.error_login_20201);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                GMToastUtil.showToast(resultModel.message);
            }
        });
    }

    /**
     * Requests the user's details and, on success, only closes the host activity. The response
     * model is not read.
     */
    private void getMyData() {
        GMNetRequest.getInstance().post(mContext, new UserDetailInfoReq(), new GMApiHandler<UserDetailInfoResp>() {
            @Override
            public void onGMSuccess(UserDetailInfoResp model) {
                mContext.finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (R.id.btn_login == viewId) {
            doLoginClick();
        } else if (R.id.iv_qq_login == viewId) {
            onClickLoginQQ();
        } else if (R.id.iv_sina_login == viewId) {
            // The authorization result arrives later, through AuthListener or through
            // authorizeCallBack in onMyActivityResult.
            mSsoHandler = new SsoHandler(mContext, mWeiboAuth);
            mSsoHandler.authorize(new AuthListener());
        }
    }

    public Tencent mTencent;

    private void onClickLoginQQ() {
        LogUtil.v("onClickLoginQQ " + (mTencent == null));
        if (mTencent == null) {
            mTencent = Tencent.createInstance(TencentConstants.APP_ID, mContext);
        }
        LogUtil.v("onClickLoginQQ  mTencent.isSessionValid() " + mTencent.isSessionValid());
        // A still-valid QQ session is logged out first, so each tap runs a fresh authorization and
        // a fresh openid and token are read.
        if (mTencent.isSessionValid())
            mTencent.logout(mContext);
        LogUtil.v("onClickLoginQQ  mTencent.isSessionValid() after " + mTencent.isSessionValid());
        IUiListener listener = new BaseUiListener() {
            @Override
            protected void doComplete(JSONObject values) {
                LogUtil.d("onClickLoginQQ() %s", "complete");
                LogUtil.d("onClickLoginQQ() %s", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
                // The openid and token are read from the client after the SDK completes, then
                // saved and sent to the server as a "qq" login.
                mThirdLogin.plat = "qq";
                mThirdLogin.plat_openid = mTencent.getOpenId();
                mThirdLogin.plat_token = mTencent.getAccessToken();
                TencentQQPreference.getInstance().addOpenId(mTencent.getOpenId());
                TencentQQPreference.getInstance().addToken(mTencent.getAccessToken());
                TencentQQPreference.getInstance().addExpiresIn(mTencent.getExpiresIn());
                userLogin(mThirdLogin);
            }
        };
        // The "all" scope string is passed to the SDK's login. The result comes back through
        // listener.
        mTencent.login(mContext, "all", listener);
    }

    /**
     * A shared QQ callback. It shows a toast for success, error or cancel, and passes the success
     * response on to doComplete, which does nothing by default.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            GMToastUtil.showToast("登录成功");
            // The response is cast to JSONObject, so any other type would throw here before
            // doComplete runs.
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            GMToastUtil.showToast(e.errorDetail);
        }

        @Override
        public void onCancel() {
            GMToastUtil.showToast(R.string.cancel);
        }

    }

    /**
     * Both SDK handlers receive every result that the host activity forwards. Neither call is
     * filtered by requestCode here.
     */
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult %s", requestCode);
        if(data != null){
            GMLog.i("%s", "onActivityResult" + data.toString());
        }
        //wb回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        //QQ回调
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, for example when the host swaps in the
        // register form.
        SoftKeyboardUtil.hideInputMethod(mContext, btn_login);
    }

    /***********************微博*****************/
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            LogUtil.d("onComplete");
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // Only a valid parsed token leads to the server login. Otherwise the optional "code"
            // from the bundle is added to the failure toast.
            if (mAccessToken.isSessionValid()) {
                GMToastUtil.showToast("授权成功");

                mThirdLogin.plat = "weibo";
                // For Weibo, the account uid is used as plat_openid.
                mThirdLogin.plat_openid = mAccessToken.getUid();
                mThirdLogin.plat_token = mAccessToken.getToken();
                SinaWeiboPreference.getInstance().addOpenId(mAccessToken.getUid());
                SinaWeiboPreference.getInstance().addExpiresIn(mAccessToken.getExpiresTime());
                SinaWeiboPreference.getInstance().addToken(mAccessToken.getToken());
                userLogin(mThirdLogin);
            } else {
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                GMToastUtil.showToast(message);
            }
        }

        @Override
        public void onCancel() {
            GMToastUtil.showToast(R.string.cancel);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            GMToastUtil.showToast("Auth exception : " + e.getMessage());
        }
    }

    /**
     * Created once in onCreate and shared by every SsoHandler.
     */
    private WeiboAuth mWeiboAuth;
}

/*
 * Links a third-party login to an existing account in two steps. First the user signs in with
 * username and password; only after that succeeds is the stored platform identity bound to the
 * signed-in account with a PlatBindRequest. Input is trimmed and checked for blanks before any
 * request. Each request shows a wait dialog for its whole duration. Cancel returns to the
 * account-choice screen with the same data. thirdLoginData comes from the launch intent and is
 * read only when binding or cancelling.
 */
package com.gm.login.user.bind;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;
import com.gm.login.auth.LoginUtils;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.bind.PlatBindRequest;
import com.gm.login.entity.user.PhoneLoginRequest;
import com.gm.login.entity.user.UserLoginResp;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.gm.login.event.EmptyEvents;

import de.greenrobot.event.EventBus;

public class BindActivity extends GMBaseActivity {
    AbTitleBar titleBar;

    EditText accountInput;

    EditText passwordInput;

    Button cancelButton;

    TextView errorMessageView;

    Button okButton;

    /**
     * Third-party identity to attach after sign-in, injected from the launch intent.
     */
    UserThirdLoginModel thirdLoginData;

    public static void start(Context context, UserThirdLoginModel model) {
        BindActivity_.builder(context).withThirdLoginData(model).start();
    }

    /**
     * Runs after the views are bound. The OK button reuses the bind label rather than a sign-in
     * label.
     */
    void initView() {
        setTitle();
        okButton.setText(ResourceUtil.getString(AppResources.StringRes.bind_button));
    }

    private void setTitle() {
        TitleBarStyler.applyTitleBar(titleBar,
                ResourceUtil.getString(AppResources.StringRes.bind_account));
    }

    void onOkClick() {
        KeyboardUtil.hideKeyboard(context, titleBar);
        validateAndLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also hidden on pause, so the keyboard is dismissed whenever another screen comes to the
        // front.
        KeyboardUtil.hideKeyboard(context, titleBar);
    }

    /**
     * Reopens the account-choice screen with the same data and finishes this one, reversing
     * onOldUserClick.
     */
    void onCancelClick() {
        BindAccountActivity.start(context, thirdLoginData);
        finish();
    }

    /**
     * Both fields are trimmed, so input made only of spaces counts as blank. The username is
     * checked first, so at most one toast appears per attempt.
     */
    private void validateAndLogin() {
        String username = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (StringUtil.isBlank(username)) {
            ToastUtil.show(AppResources.StringRes.error_login_username_null);
            return;
        }

        if (StringUtil.isBlank(password)) {
            ToastUtil.show(AppResources.StringRes.error_login_pwd_null);
            return;
        }

        login(username, password);
    }

    private void login(String username, String password) {
        PhoneLoginRequest req = new PhoneLoginRequest();
        req.phoneUsername = username;
        req.password = password;

        req.request(context, new ResponseHandler<UserLoginResp>() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(BindActivity.this.context, AppResources.StringRes.please_wait);
            }

            @Override
            public void onResult(UserLoginResp result) {
                if (result != null) {
                    // Credentials are stored and the login is announced before binding starts. If
                    // binding then fails, the user remains signed in and this screen stays open
                    // with the error toast.
                    LoginUtils.saveCredentials(result.uid, result.token);
                    EventBus.getDefault().post(new EmptyEvents.LoginSuccessEvent());
                    bindThirdAccount();
                }
            }

            @Override
            public void showResultError(ResultModel result) {
                // Shows the server's message instead of the default error handling.
                ToastUtil.show(result.message);
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * Second step, reached only from a non-null sign-in result. It sends the same four identifying
     * fields used for registration.
     */
    private void bindThirdAccount() {
        PlatBindRequest req = new PlatBindRequest();
        req.plat = thirdLoginData.plat;
        req.openid = thirdLoginData.openid;
        req.token = thirdLoginData.token;
        req.type = thirdLoginData.type;

        req.loadPlatBind(context, new ResponseHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(BindActivity.this.context, AppResources.StringRes.please_wait);
            }

            @Override
            public void onResult(ResultModel result) {
                // The payload is ignored; reaching onResult is enough to close the screen.
                onBound(result);
            }

            public void onBound(ResultModel result) {
                BindActivity.this.finish();
            }

            @Override
            public void showResultError(ResultModel result) {
                ToastUtil.show(result.message);
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }
}

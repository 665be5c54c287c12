/*
 * Asks for the current pay password before a new one may be set, or routes the user into the
 * forgotten-password flow. ChangePayPwdActivity_ fills the view fields, loads the phone extra, and
 * wires the forget link to checkBindThenForget and the button to verifyOldPwd, so these fields are
 * null until its layout is set. Each action shows a loading dialog, sends one request and
 * dismisses the dialog in every handler branch shown; a successful step starts the next screen and
 * finishes this one.
 */
package com.gm.login.user.pay;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.pay.CheckOldPwdRequest;
import com.gm.login.entity.pay.CheckOldPwdResp;
import com.gm.login.entity.pay.IsBindPhoneRequest;
import com.gm.login.entity.pay.IsBindPhoneResp;

/**
 * <p>Title: ChangePayPwdActivity</p>
 * <p>Description: 修改支付密码1 (仅针对已设置密码的)</p>
 */
public class ChangePayPwdActivity extends GMBaseActivity {
    AbTitleBar titleBar;
    EditText payPwdEdit;
    TextView forgetPwdView;
    Button setPwdButton;

    /**
     * Stays empty when the launching intent has no phone extra, and is what gets forwarded to the
     * forget flow.
     */
    String phone = "";

    public static void start(Context context, String phone) {
        ChangePayPwdActivity_.builder(context).phone(phone).start();
    }

    void initTitle() {
        TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.user_verify));
    }


    /**
     * Asks the server whether a phone is bound. Bound users enter ForgetPayPwdActivity with this
     * screen's phone and isBind true, so they land on the code-verification layout; others get an
     * empty phone and the customer-service layout. This screen finishes only after a result and
     * stays open on errors.
     */
    void checkBindThenForget() {
        LoadingUtils.show(this);
        new IsBindPhoneRequest().execute(this, new ResponseHandler<IsBindPhoneResp>() {
            @Override
            public void onResult(IsBindPhoneResp resp) {
                LoadingUtils.dismiss();
                if (resp.isBind()) {
                    ForgetPayPwdActivity.startWithPhone(mContext, phone);
                } else {
                    ForgetPayPwdActivity.start(mContext);
                }
                finish();
            }

            @Override
            public void showNetError(ResultModel model) {
                super.showNetError(model);
                LoadingUtils.dismiss();
            }

            @Override
            public void showResultError(ResultModel model) {
                super.showResultError(model);
                LoadingUtils.dismiss();
            }
        });
    }

    void verifyOldPwd() {
        String password = payPwdEdit.getText().toString().trim();
        // Blank or whitespace-only input is stopped locally with a toast, so only trimmed,
        // non-empty input reaches the server.
        if (StringUtils.isEmpty(password)) {
            ToastUtil.show(R.string.verify_pwd_hint);
        } else {
            LoadingUtils.show(mContext);
            CheckOldPwdRequest checkOldPwdRequest = new CheckOldPwdRequest();
            checkOldPwdRequest.password = password;
            checkOldPwdRequest.execute(mContext, new ResponseHandler<CheckOldPwdResp>() {
                @Override
                public void onResult(CheckOldPwdResp resp) {
                    LoadingUtils.dismiss();
                    if (resp.isRight()) {
                        //2.正确，到第二步设置
                        SettingPayPwdActivity.start(mContext);
                        finish();
                    } else {
                        ToastUtil.show(R.string.old_pwd_error);
                    }
                }

                @Override
                public void showResultError(ResultModel model) {
                    LoadingUtils.dismiss();
                    // Result code 10010 gets its own message instead of the default error
                    // handling, and the dialog is dismissed before either path.
                    if (model.code == 10010) {
                        ToastUtil.show(R.string.pay_pwd_error_five);
                    } else {
                        super.showResultError(model);
                    }
                }

                @Override
                public void showNetError(ResultModel model) {
                    super.showNetError(model);
                    LoadingUtils.dismiss();
                }
            });

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the title bar as the view for hiding the soft keyboard, so the keyboard is not
        // left open after leaving.
        KeyboardUtil.hideKeyboard(mContext, titleBar);
    }
}

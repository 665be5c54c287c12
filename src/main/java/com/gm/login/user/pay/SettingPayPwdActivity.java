/*
 * Lets the user choose a new pay password, check it on the device and send it to the server. The
 * view fields and click handlers are filled in by SettingPayPwdActivity_, which start launches, so
 * they are null until its layout is set. submitPassword reads both inputs, runs validatePassword,
 * and only then shows a loading indicator and sends a SetPayPwdEntity request. The response
 * handler dismisses the indicator on every outcome it handles and, on success, posts a
 * PayPwdEvent.SetSuccessEvent and closes the screen.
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
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.pay.SetPayPwdEntity;
import com.gm.login.event.PayPwdEvent;
import com.sytalio.tuan.utils.CallServiceUtils;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingPayPwdActivity extends GMBaseActivity {
    AbTitleBar titleBar;
    EditText newPwd;
    EditText confirmPwd;
    Button setPwdButton;
    TextView contactServiceView;

    /**
     * Bound to the contact-service text view as its click action.
     */
    void contactService() {
        CallServiceUtils.confirmCallService(this);
    }

    public static void start(Context context) {
        // Launches the subclass rather than this class, since only the subclass binds the views
        // and clicks.
        SettingPayPwdActivity_.builder(context).start();
    }

    void initTitle() {
        TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.setting_pay_pwd));
    }

    void submitPassword() {
        // Both inputs are trimmed first, so " abc123 " is checked and sent as "abc123".
        String newPassword = newPwd.getText().toString().trim();
        String retypePassword = confirmPwd.getText().toString().trim();

        // No request and no loading indicator unless validation passes; validatePassword shows its
        // own message when it fails.
        if(validatePassword(newPassword, retypePassword)) {
            LoadingUtils.show(this);
            final SetPayPwdEntity model = new SetPayPwdEntity();
            model.password = newPassword;
            model.request(this, new ResponseHandler() {
                @Override
                public void onResult(Object resultModel) {
                    handleSuccess((ResultModel) resultModel);
                }

                public void handleSuccess(ResultModel result) {
                    // Only code 10000 counts as success here; any other code that reaches this
                    // method just hides the indicator without a message.
                    if(result.code==10000) {
                        ToastUtil.show("\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f");
                        // The event is posted before finish so that listeners can react while this
                        // screen closes.
                        EventBus.getDefault().post(new PayPwdEvent.SetSuccessEvent());
                        LoadingUtils.dismiss();
                        finish();
                    } else {
                        LoadingUtils.dismiss();
                    }
                }

                @Override
                public void showResultError(ResultModel resultModel) {
                    // 10009: 支付密码与登录密码相同
                    if (resultModel.code==10009) {
                        ToastUtil.show("\u652f\u4ed8\u5bc6\u7801\u8bf7\u6709\u522b\u4e8e\u767b\u5f55\u5bc6\u7801");
                    } else {
                        super.showResultError(resultModel);
                    }
                    // The indicator is dismissed after either branch, so the screen is not left
                    // blocked on a failed request.
                    LoadingUtils.dismiss();
                }

                @Override
                public void showNetError(ResultModel resultModel) {
                    super.showNetError(resultModel);
                    LoadingUtils.dismiss();
                }
            });
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing one message: match, then
     * minimum length 6, then maximum length 20, then character rules. For example "abc12"/"abc12"
     * fails the length check, "abcdef"/"abcdef" fails the pattern, and "abc123"/"abc123" passes.
     */
    public boolean validatePassword(String newPassword, String retypePassword) {
        boolean pass = false;
        if (!newPassword.equals(retypePassword)) {
            ToastUtil.show(R.string.register_error_pwd_inconsistent);
        } else if (newPassword.length() < 6 || retypePassword.length() < 6) {
            ToastUtil.show("\u5bc6\u7801\u5e94\u4e0d\u77ed\u4e8e6\u4f4d");
        } else if (newPassword.length() > 20 || retypePassword.length() > 20) {
            ToastUtil.show("\u5bc6\u7801\u5e94\u4e0d\u957f\u4e8e20\u4f4d");
        } else {
            // 须同时包含字母和数字
            Matcher m = Pattern.compile("^(?=[0-9]*[a-zA-Z])(?=[a-zA-Z]*[0-9])[a-zA-Z0-9]+$").matcher(newPassword);
            if(!m.matches()) {
                ToastUtil.show("\u5bc6\u7801\u5e94\u5305\u542b\u5b57\u6bcd\u3001\u6570\u5b57");
            } else {
                pass = true;
            }
        }
        return pass;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after the parent's pause handling; titleBar is the view passed along and is set
        // once the layout has been bound in onCreate.
        KeyboardUtil.hideKeyboard(context, titleBar);
    }
}

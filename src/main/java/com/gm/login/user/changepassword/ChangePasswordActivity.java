/*
 * Final step of the change-password flow: takes the code that VerifyPassWordActivity received
 * after checking the old password, validates a new password typed twice, and sends both through
 * SetPasswordRequest. The ChangePasswordActivity_ subclass fills the code and view fields. Its
 * submit button listener then calls submitNewPassword.
 */
package com.gm.login.user.changepassword;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.changepassword.SetPasswordRequest;

/**
 * 用户设置密码
 */
public class ChangePasswordActivity extends GMBaseActivity {

    /**
     * Reused across submits; password and code are overwritten on each attempt before loading.
     */
    public SetPasswordRequest requestModel = new SetPasswordRequest();

    public AbTitleBar titleBar;

    public EditText newPwdEdit;

    public EditText confirmPwdEdit;

    public Button submitButton;

    /**
     * Starts empty and is replaced by the "code" intent extra when present; it is sent unchanged
     * as requestModel.code.
     */
    public String code = "";

    /**
     * Puts code in the intent under the key "code", which ChangePasswordActivity_ reads back into
     * the code field.
     */
    public static void launch(Context context, String code) {
        ChangePasswordActivity_.intent(context).withCode(code).start();
    }

    public void submitNewPassword() {

        // The value is trimmed before every check, so the length rule counts only the inner
        // characters: "  abc123 " becomes "abc123", length 6, and passes.
        String newPwd = newPwdEdit.getText().toString().trim();

        if (StringUtil.isBlank(newPwd)) {
            ToastUtil.show(R.string.find_pwd_new);
            return;
        }
        int length = newPwd.length();
        if (length < 6 || length > 16) {
            ToastUtil.show(R.string.set_new_pwd_error);
            return;
        }

        String confirmPwd = confirmPwdEdit.getText().toString().trim();

        if (StringUtil.isBlank(confirmPwd)) {
            ToastUtil.show(R.string.find_pwd_new_repeat);
            return;
        }

        // Both sides are compared after trimming, so passwords that differ only in outer spaces
        // count as equal.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtil.show(R.string.register_error_pwd_inconsistent);
            return;
        }

        requestModel.password = newPwd;
        requestModel.code = code;

        requestModel.loadSetPassword(mContext, new ResponseHandler() {

            @Override
            public void onResult(Object o) {
                showSuccess((ResultModel) o);
            }

            public void showSuccess(ResultModel result) {
                ToastUtil.show(R.string.find_success);
            }

            @Override
            public void showResultError(ResultModel result) {
                // Result code 11112 is handled like success and shows the same message instead of
                // the default error handling.
                if (result.code == 11112) {
                    ToastUtil.show(R.string.find_success);
                } else {
                    super.showResultError(result);
                }
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);
            }
        });
    }

    void initTitle() {
        TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.change_pwd_title));
    }
}

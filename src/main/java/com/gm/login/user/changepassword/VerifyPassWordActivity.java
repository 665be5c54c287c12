/*
 * First step of the change-password flow: checks the user's current password with the server and,
 * on success, opens ChangePasswordActivity with the code the server returns.
 * VerifyPassWordActivity_ binds the views and calls submitVerify from the verify button.
 */
package com.gm.login.user.changepassword;

import android.widget.Button;
import android.widget.EditText;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.changepassword.CheckPasswordRequest;
import com.gm.login.entity.changepassword.VerifyPwdResp;

public class VerifyPassWordActivity extends GMBaseActivity {

    public AbTitleBar titleBar;

    public EditText pwdEdit;

    public Button verifyButton;

    public CheckPasswordRequest verifyRequest = new CheckPasswordRequest();

    void initTitle() {
        TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.verify_pwd_title));
    }

    public void submitVerify() {

        String pwd = pwdEdit.getText().toString().trim();

        // The text is trimmed first, so input made only of spaces is rejected here too.
        if (StringUtils.isEmpty(pwd)) {
            ToastUtil.show(R.string.verify_pwd_hint);
            return;
        }
        verifyRequest.password = pwd;

        verifyRequest.loadCheckPassword(mContext, new ResponseHandler<VerifyPwdResp>() {

            @Override
            public void onResult(VerifyPwdResp resp) {
                // resp.code becomes the code that ChangePasswordActivity later sends with the new
                // password; this screen is not finished, so it stays below the next one.
                ChangePasswordActivity.launch(mContext, resp.code);
            }

            @Override
            public void showResultError(ResultModel result) {
                // Result code 30001 gets the old-password message; any other code uses the default
                // handling.
                if (result.code == 30001) {
                    ToastUtil.show(R.string.old_pwd_error);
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
}

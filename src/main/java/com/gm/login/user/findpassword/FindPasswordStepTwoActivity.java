/*
 * Second step of the password reset: takes the validated code from FindPasswordStepOneActivity,
 * checks a new password entered twice, and sends a ResetPasswordRequest. The screen finishes on
 * success. findMode, handed over by the first step, picks the title and the request's forget mode.
 * validateResp must be non-null before submit, and the first step only launches this screen with a
 * non-null response.
 */
package com.gm.login.user.findpassword;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.auth.LoginUtils;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.findpassword.ResetPasswordRequest;
import com.gm.login.entity.findpassword.ValidateResp;

public class FindPasswordStepTwoActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TextView tipText;

    TextView noticeText;

    EditText newPwdEdit;

    EditText confirmPwdEdit;

    Button submitButton;

    /**
     * Holds vid and vcode from step one's validation; read in submitReset.
     */
    ValidateResp validateResp;

    /**
     * true in forgot-password mode, when step one had no fixed phone; false in change mode.
     */
    boolean findMode;

    String phone = "";

    /**
     * Forwards the step-one results through the intent builder of FindPasswordStepTwoActivity_.
     */
    public static void launch(Context context, ValidateResp validateResp, String phone, boolean findMode){
        FindPasswordStepTwoActivity_.intentBuilder(context).mPhone(phone).mValidateResp(validateResp).mForget(findMode).start();
    }

    void initTitle() {
        submitButton.setText(ResourceUtil.getString(R.string.submit));
        if (findMode)
            TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.find_password));
        else
            TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.change_pwd_title));
    }

    void onSubmitClick() {
        validateAndSubmit();
    }

    private void validateAndSubmit() {

        // Unlike ChangePasswordActivity, the text is not trimmed, so outer spaces are checked and
        // sent as part of the password.
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();

        if (StringUtil.isBlank(newPwd) || StringUtil.isBlank(confirmPwd)) {
            ToastUtil.show(R.string.register_error_pwd_empty);
            return;
        }

        // Format rules live in LoginUtils.isPasswordValid; the blank check above runs first so
        // empty input gets its own message.
        if (!LoginUtils.isPasswordValid(newPwd)) {
            ToastUtil.show(R.string.register_error_pwd);
            return;
        }

        if (!confirmPwd.equals(newPwd)) {
            ToastUtil.show(R.string.register_error_pwd_inconsistent);
            return;
        }

        submitReset(newPwd, confirmPwd);
    }

    private void submitReset(String newPwd, String confirmPwd) {
        // A fresh request is built per submit, so nothing from an earlier attempt carries over.
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setForgetMode(findMode);
        request.vid = validateResp.vid;
        request.vcode = validateResp.vcode;
        request.phone = phone;
        request.password = newPwd;
        // repassword repeats the password, already checked equal above.
        request.repassword = confirmPwd;

        GMRequestClient.getInstance().request(mContext, request, new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(mContext);
            }

            @Override
            public void onResult(Object o) {
                // Success closes this screen; step one already finished itself, so the user
                // returns to what was below it.
                finish();
            }

            @Override
            public void showResultError(ResultModel result) {
                // result errors are shown to the user by the default handler
                super.showResultError(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen is paused.
        KeyboardUtil.hideKeyboard(mContext, newPwdEdit);
    }
}

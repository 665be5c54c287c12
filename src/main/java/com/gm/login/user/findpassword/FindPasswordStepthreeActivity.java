/*
 * Third password-recovery screen, where the user types a new password twice. The subclass fills
 * phone and validateResp from the launch intent and binds the views. A submit click checks that
 * both fields are filled, that LoginUtils accepts the new password and that the two match. It then
 * sends a reset request in forget mode carrying the earlier verification id and code.
 */
package com.gm.login.user.findpassword;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.auth.LoginUtils;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.findpassword.ResetPasswordRequest;
import com.gm.login.entity.findpassword.ValidateResp;

/**
 * @ClassName: FindPasswordStepthreeActivity
 * @Description: 找回密码第三步
 */
public class FindPasswordStepthreeActivity extends GMBaseActivity {

	AbTitleBar titleBar;

	//手机号
	String phone = "";

	//验证码
	ValidateResp validateResp;

	TextView errorText;

	EditText newPasswordEdit;

	EditText repeatPasswordEdit;

	Button submitButton;

	TextView messageText;

	/**
	 * The verification response from the earlier step is required: submitNewPassword reads vid and
	 * vcode from it directly.
	 */
	public static void start(Context context, ValidateResp vResp, String mPhone) {
		FindPasswordStepthreeActivity_.intent(context).phone(mPhone).validateResp(vResp).start();
	}

	void initViews() {
		submitButton.setText(ResourceUtil.getString(R.string.submit));
		TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.find_password));
	}

	void onSubmitClicked() {
		validateAndSubmit();
	}

	private void validateAndSubmit() {
		String newPassword = newPasswordEdit.getText().toString();
		String repeatPassword = repeatPasswordEdit.getText().toString();
			
		// Checks run in the order empty, format, match, and each click shows at most one toast. An
		// empty repeat field gets the empty message even when the new password is also malformed.
		if (StringUtils.isEmpty(newPassword)
				|| StringUtils.isEmpty(repeatPassword)) {
			ToastUtil.show(R.string.register_error_pwd_empty);
		}
		else if (LoginUtils.isPasswordValid(newPassword)) {
			// Only the new password is checked for format; the repeat must equal it exactly, case
			// included.
			if (!repeatPassword.equals(newPassword)) {
				ToastUtil.show(R.string.register_error_pwd_inconsistent);
			}
			else {
				submitNewPassword(newPassword, repeatPassword);
			}
		}
		else {
			ToastUtil.show(R.string.register_error_pwd);
		}

	}
	
	//验证密码正确后重设密码
	private void submitNewPassword(final String pwd, final String repeatPwd) {
		// The loading indicator goes up before the request is sent, and the callback is handed
		// this activity.
		LoadingUtils.show(activity);
		ResetPasswordRequest reqData = new ResetPasswordRequest();
		reqData.setForgetMode(true);
		reqData.vid = validateResp.vid;
		reqData.vcode = validateResp.vcode;
		reqData.phone = phone;
		reqData.password = pwd;
		reqData.repassword = repeatPwd;
		GMRequestClient.getInstance().request(activity, reqData, new ResetPasswordCallback(this));

	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground, using the new-password
		// field.
		KeyboardUtil.hideKeyboard(activity, newPasswordEdit);
	}
}

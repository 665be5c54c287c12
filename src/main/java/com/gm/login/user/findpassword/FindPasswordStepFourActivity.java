/*
 * Last screen of password recovery. Once the subclass has bound the views, initViews sets the
 * button label to the login text and styles the title bar. The button then opens the login screen
 * and closes this one.
 */
package com.gm.login.user.findpassword;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.user.login.UserLoginActivity;

/** 
 * @ClassName: FindPasswordStepFourActivity 
 * @Description: 找回密码第四步页面
 */
public class FindPasswordStepFourActivity extends GMBaseActivity {

	AbTitleBar titleBar;

	TextView messageText;

	//错误提示
	TextView errorText;

	//确定按钮
	Button okButton;

	public static void start(Context context) {
		FindPasswordStepFourActivity_.intent(context).start();
	}

	void initViews() {
		okButton.setText(ResourceUtil.getString(R.string.login_btn));
		TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.find_password));
	}

	void goToLogin() {
		UserLoginActivity.start(activity);
		// Finishing after starting login takes this screen out of the back stack, so Back from
		// login does not return to it.
		finish();
	}

}

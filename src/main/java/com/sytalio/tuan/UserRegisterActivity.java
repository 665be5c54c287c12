/*
 * Collects registration details, checks them on the device and sends them to the server together
 * with a device serial number. verifyInformation must pass before register runs, and each failed
 * check shows an alert and stops. On a successful response RegisterListener stores the returned
 * username, uid, code and referral code in UserPreference, sets RESULT_REGISTER_SUCCESS and closes
 * the screen. A rejection from the server shows the server's message.
 */
package com.sytalio.tuan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserRegisterHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.UserRegisterModel;
import com.sytalio.tuan.util.AndroidSerialNumber;
import com.sytalio.tuan.util.UtilWidget;

/**
 * 用户注册
 */
public class UserRegisterActivity extends BaseActivity {

	/**
	 * Request code for starting this screen for a result. RESULT_REGISTER_SUCCESS is the result
	 * code that onPostExecute sets on success.
	 */
	public static final int REQUEST_REGISTER = 123;
	public static final int RESULT_REGISTER_SUCCESS = 124;

	public static final String KEY_USER_NAME = "key_user_name";

	public static final String TAG = "UserRegisterActivity";

	private TextView titleTv;
	private Button returnBtn;

	private EditText emailEt;// 邮件
	private EditText userNameEt;// 用户名
	private EditText passwordEt;// 密码
	private EditText confirmPasswordEt;// 确认密码
	private EditText invitationCodeEt;// 邀请码
	private Button confirmRegisterBtn;// 确认注册

	private CheckBox defaultCb;// 是否注册协议
	private TextView user_reg_agreement;// 注册协议

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_layout);
		initTitle();
		initView();
	}

	private void initTitle() {
		titleTv = (TextView) findViewById(R.id.title_name_tv);
		titleTv.setText("注册");
		returnBtn = (Button) findViewById(R.id.title_left_btn);
		returnBtn.setVisibility(View.VISIBLE);

		// 返回
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	protected void initView() {

		emailEt = (EditText) findViewById(R.id.user_register_email);
		userNameEt = (EditText) findViewById(R.id.user_register_user_name);
		passwordEt = (EditText) findViewById(R.id.user_register_pwd);
		confirmPasswordEt = (EditText) findViewById(R.id.user_register_confirm_pwd);
		invitationCodeEt = (EditText) findViewById(R.id.user_register_invitation_code);

		confirmRegisterBtn = (Button) findViewById(R.id.btn_confirm_register);
		confirmRegisterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 校验信息
				if (verifyInformation()) {
					// 注册账号
					register();
				}

			}
		});

		// Read only by verifyInformation, as its last check.
		defaultCb = (CheckBox) findViewById(R.id.user_register_read_agreement);

	}

	// 校验信息

	private boolean verifyInformation() {
		// Each check returns this still-false value on its first failure, so only the first
		// problem is reported.
		boolean status = false;
		// 用户名长度为4-20

		if (userNameEt.length() < 4 || userNameEt.length() > 20) {
			// EditText.length() counts the characters entered: a 3-character name fails and 4
			// through 20 characters pass.
			UtilWidget.showAlertDialog(UserRegisterActivity.this,"用户名：必须为4-20位字母、数字组成");
		
			return status;
		}
		// 密码长度为6-16

		if (passwordEt.length() < 6 || passwordEt.length() > 16) {
			UtilWidget.showAlertDialog(UserRegisterActivity.this,"密码：必须为6-16位字母、数字或特殊字符");
			return status;
		}
		// 确认密码长度为6-16

		if (confirmPasswordEt.length() < 6 || confirmPasswordEt.length() > 16) {
			// Checked on its own, so a confirmation of the wrong length fails here before the
			// equality test.
			UtilWidget.showAlertDialog(UserRegisterActivity.this,"密码：必须为6-16位字母、数字或特殊字符");
			return status;
		}

		// 密码不一致
		if (!passwordEt.getText().toString()
				.equals(confirmPasswordEt.getText().toString())) {
			UtilWidget.showAlertDialog(UserRegisterActivity.this,"密码输入不一致");
			return status;
		}

		// 未同意注册协议
		if (!defaultCb.isChecked()) {
			// The agreement is checked last, so field errors appear before this one.
			UtilWidget.showAlertDialog(UserRegisterActivity.this,"请阅读并同意注册协议");
			return status;
		}

		status = true;
		return status;
	}

	/**
	 * 注册账号
	 */
	private void register() {

		String userName = userNameEt.getText().toString();
		String pwd = passwordEt.getText().toString();
		// The email and invitation code are sent as typed, even when empty. verifyInformation
		// checks neither.
		String email = emailEt.getText().toString();
		String invitationCode = invitationCodeEt.getText().toString();
		// The device serial number goes along with every registration request.
		String andSerialNum = AndroidSerialNumber.getInstance()
				.getAndroidSerialNumber();

		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new RegisterListener());
		mBaseApi
				.execute(new UserRegisterHttpMessage(userName, pwd, email,
						invitationCode, andSerialNum));

	}

	// 用户注册

	class RegisterListener implements TaskListener {
		@Override
		public String getName() {

			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			UtilWidget.showProgressDialog(UserRegisterActivity.this, "正在注册",
					false);

		}

		@Override
		public void onProgressUpdate(GenericTask paramTaskResult, Object param) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {

			// The progress dialog is closed before any branch, so it goes away whatever the
			// result.
			UtilWidget.cancelProgressDialog();
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {

				UserRegisterModel model = (UserRegisterModel) result
						.getRespData().getModelData();

				if (model.getStatus() == 1) {
					// 注册成功

					// 保存用户的基本信息
					UserPreference mUserPreference = UserPreference
							.getInstance();
					// These values are saved before setResult and finish, so they are in
					// UserPreference by the time the caller gets the result.
					mUserPreference.addUserName(model.data.getUsername());
					mUserPreference.addUserUid(model.data.getUid());
					mUserPreference.addCode(model.data.getCode());
					mUserPreference.addInvitationCode(model.data
							.getRecommended_code());
					// Coupon status 0 shows the no-referral-code prompt instead of the success
					// toast. Registration still counts as successful.
					if (model.data.getCouponStatus() == 0) {
						UtilWidget
								.showToast(UserRegisterActivity.this,
										R.string.prompt_no_recommended_code);
					} else {
						UtilWidget.showToast(UserRegisterActivity.this, "恭喜您，注册成功");
					}

					setResult(RESULT_REGISTER_SUCCESS);
					finish();

				} else {
					UtilWidget.showAlertDialog(UserRegisterActivity.this,model.getAccount());
				}

			}

			else if (result.getHttpResultStatue()
					.equals(ResultStatus.API_ERROR)) {

				// On API or IO errors only a log line is written. The screen stays open with the
				// fields filled in, and the user sees no message.
				Log.i(TAG, "error login ,ResultStatus.API_ERROR");
			} else if (result.getHttpResultStatue()
					.equals(ResultStatus.IO_ERROR)) {

				Log.i(TAG, "error login ,ResultStatus.IO_ERROR");

			}
		}

		@Override
		public void onCancelled(GenericTask paramGenericTask) {
		}

	}

}

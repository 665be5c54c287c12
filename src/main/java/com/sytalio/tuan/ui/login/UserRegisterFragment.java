/*
 * Checks the registration form locally and then posts a register request. On success it stores the
 * returned uid and token just as the login screen does, shows a toast, posts LoginSuccess and
 * closes the host activity. The request goes out only after every field has passed
 * verifyInformation.
 */
package com.sytalio.tuan.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.ValidatorUtils;
import com.sytalio.lib.base.GMBaseFragment;
import com.sytalio.lib.data.UserPreference;
import com.sytalio.lib.net.GMApiHandler;
import com.sytalio.lib.net.GMNetRequest;
import com.sytalio.lib.utils.GMProgressDialogUtil;
import com.sytalio.lib.utils.GMToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.user.UserLoginResp;
import com.sytalio.tuan.entity.user.UserRegisterReq;
import com.sytalio.tuan.event.LoginEvent;

import de.greenrobot.event.EventBus;

public class UserRegisterFragment extends GMBaseFragment{

    private EditText et_username;
    private EditText et_pwd;
    private EditText et_pwd_confirm;
    private EditText et_email;
    private Button btn_register;

    @Override
    protected int getRootViewId() {
        return R.layout.user_register_layout;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        et_email = (EditText) view.findViewById(R.id.et_user_register_email);
        et_username = (EditText) view.findViewById(R.id.et_user_register_user_name);
        et_pwd = (EditText) view.findViewById(R.id.et_user_register_pwd);
        et_pwd_confirm = (EditText) view.findViewById(R.id.et_user_register_confirm_pwd);
        btn_register = (Button) view.findViewById(R.id.btn_confirm_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid input shows one toast and sends nothing.
                if (verifyInformation()) {
                    getData();
                }
            }
        });
    }

    /**
     * 验证注册信息
     */
    private boolean verifyInformation() {
        // The rules are checked in order and the first failure produces the only toast. Username
        // needs 4 to 20 characters, each password field 6 to 16, the two passwords must match, and
        // the email must pass ValidatorUtils. For example, a 3-character username stops at the
        // first rule.
        boolean isRight = false;
        if (et_username.length() < 4 || et_username.length() > 20) {
            GMToastUtil.showToast(R.string.error_username_length);
        } else if (et_pwd.length() < 6 || et_pwd.length() > 16) {
            GMToastUtil.showToast(R.string.error_pwd_length);
        } else if (et_pwd_confirm.length() < 6
                || et_pwd_confirm.length() > 16) {
            GMToastUtil.showToast(R.string.error_pwd_length);
        } else if (!et_pwd.getText().toString()
                .equals(et_pwd_confirm.getText().toString())) {
            GMToastUtil.showToast(R.string.error_pwd_confirm);
        } else if (!ValidatorUtils.isEmail(et_email.getText().toString())) {
            GMToastUtil.showToast(R.string.error_email);
        } else {
            isRight = true;
        }
        return isRight;
    }

    public void getData() {
        GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait, false);
        // Each submit builds a fresh request. The confirmation password is only checked locally
        // and is not sent.
        UserRegisterReq mRequestParam = new UserRegisterReq();
        mRequestParam.username = et_username.getText().toString();
        mRequestParam.password = et_pwd.getText().toString();
        mRequestParam.email = et_email.getText().toString();

        // The reply is parsed as UserLoginResp, so a successful registration also logs the user in
        // with the returned uid and token.
        GMNetRequest.getInstance().post(mContext, mRequestParam, new GMApiHandler<UserLoginResp>() {
            @Override
            public void onGMSuccess(UserLoginResp model) {
                UserPreference preference = UserPreference.getInstance();
                preference.addUserUid(model.uid);
                preference.addToken(model.token);
                SoftKeyboardUtil.hideInputMethod(mContext, btn_register);
                GMToastUtil.showToast(R.string.toast_register_success);
                // Posts the same event a normal login posts, so subscribers handle a new account
                // and a sign-in alike.
                EventBus.getDefault().post(new LoginEvent.LoginSuccess());

                // Here getMyData only closes the host activity, which then runs its onDestroy
                // login check with the token already stored.
                getMyData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    private void getMyData() {
        mContext.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard on pause, using the email field as the anchor view.
        SoftKeyboardUtil.hideInputMethod(mContext, et_email);
    }
}

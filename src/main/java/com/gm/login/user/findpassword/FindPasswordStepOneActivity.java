/*
 * First step of both the forgot-password flow and the change-password-by-phone flow: the user
 * enters a phone number, requests an SMS or voice code, and submits it for validation before
 * moving on to FindPasswordStepTwoActivity. mPhone selects the mode. When blank, the screen is
 * forgot password with an editable number; otherwise the number is fixed and the screen is titled
 * as a change step. The same blank test sets the mode flag on PhoneCodeRequest, on
 * ValidateCodeRequest and for the next screen. onCaptchaReady and doSubmit override
 * BaseAccountActivity, which also holds the captcha, voice and code fields used here. EventBus
 * events update the code view's phone and the voice countdown.
 */
package com.gm.login.user.findpassword;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.auth.PhoneValidator;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.findpassword.PhoneCodeRequest;
import com.gm.login.entity.findpassword.ValidateCodeRequest;
import com.gm.login.entity.findpassword.ValidateResp;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.event.ReservedEvent;
import com.gm.login.event.PlaceholderEvents;
import com.gm.login.user.BaseAccountActivity;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import de.greenrobot.event.EventBus;

/**
 * 忘记密码第一步
 */
public class FindPasswordStepOneActivity extends BaseAccountActivity {

    AbTitleBar titleBar;

    EditText phoneEdit;

    CodeView codeView;

    TextView errorText;

    Button okButton;

    VoiceCodeView voiceCodeView;

    /**
     * Phone passed in by the "mPhone" intent extra; null or blank selects forgot-password mode.
     */
    String mPhone;

    /**
     * Reused for every code request; its fields are overwritten in onCaptchaReady.
     */
    PhoneCodeRequest registerRequest = new PhoneCodeRequest();

    ValidateCodeRequest validateRequest = new ValidateCodeRequest();

    public static void launch(Context context) {
        FindPasswordStepOneActivity_.intent(context).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; the matching unregister in onDestroy keeps the bus from
        // holding this activity once it is destroyed.
        EventBus.getDefault().register(this);//注册
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes the number held by codeView with the current trimmed input before calling the
     * inherited updateVoiceMode.
     */
    public void onEvent(ReservedEvent event) {
        if (codeView != null) {
            codeView.setPhone(phoneEdit.getText().toString().trim());
            updateVoiceMode();
        }
    }

    public void onEvent(PlaceholderEvents.PlaceholderEventA event) {
        // Countdown changes apply only while the voice button is visible.
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.startCountdown();
        }
    }

    public void onEvent(PlaceholderEvents.PlaceholderEventB event) {
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.cancelCountdown();
        }
    }

    void initViews() {
        initPhone();

        bindViews(codeView, voiceCodeView);

        voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.VoiceClickListener() {

            @Override
            public void onVoiceRequested() {
                // voiceMode is set before the number check, so it changes even when the number is
                // rejected and no request is sent.
                voiceMode = 1;
                if (PhoneValidator.checkPhoneNumber(phoneEdit.getText().toString().trim())) {
                    // A valid number sends the code request right away through onCaptchaReady, and
                    // the voice countdown starts alongside codeView's countdown, which is started
                    // in the request's onStart.
                    onCaptchaReady();
                    voiceCodeView.startCountdown();
                }
            }
        });
    }

    private void initPhone() {
        // Blank mPhone gives the forgot-password title with the number left editable; otherwise
        // the number is filled in and locked.
        if (StringUtil.isBlank(mPhone)){//normal mode
            TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.find_password));
        } else {//change mode
            phoneEdit.setEnabled(false);
            phoneEdit.setText(mPhone);
            TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.change_pwd_one_title));
        }
    }

    void submitPhone() {
        KeyboardUtil.hideKeyboard(mContext, titleBar);
        // Passes the trimmed number and the entered code to the inherited submit.
        submit(phoneEdit.getText().toString().trim(), codeView.getCode());
    }

    @Override
    protected void onPause() {
        super.onPause();
        codeView.stopCountdown();
        KeyboardUtil.hideKeyboard(mContext, titleBar);
    }

    @Override
    public void onCaptchaReady() {
        // true when mPhone is blank, the same flag given to ValidateCodeRequest and to
        // FindPasswordStepTwoActivity.
        registerRequest.setBackMode(StringUtil.isBlank(mPhone));
        registerRequest.phone = phoneEdit.getText().toString().trim();
        registerRequest.captcha = captcha;
        registerRequest.voice = voiceMode;
        registerRequest.hash = captchaHash;
        requestRegister(registerRequest);
    }

    private void requestRegister(AbsGMRequest request) {

        GMRequestClient.getInstance().request(mContext, request, new ResponseHandler<RegisterPhoneResp>() {

            @Override
            public void onStart() {
                super.onStart();
                // The code countdown starts when the request starts, not on success;
                // showResultError stops it again on a result error.
                codeView.startCountdown();
            }

            @Override
            public void onResult(RegisterPhoneResp object) {
                codeView.showSendCodeTip(voiceMode);
                if (object != null) {
                    // vid is kept in the inherited verifyCode; a null response leaves the previous
                    // value.
                    verifyCode = object.vid;
                }
            }

            @Override
            public void showResultError(ResultModel result) {
                super.showResultError(result);
                codeView.stopCountdown();
                // Result code 12004 opens the captcha dialog unless codeType is 1.
                if (codeType != 1 && result.code == 12004 && codeView != null) {
                    codeView.showCaptchaDialog();
                }
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);
            }
        });
    }

    @Override
    public void doSubmit(String phone, String vcode, String vid) {

        // Uses the same blank-mPhone flag as the code request, so both requests carry the same
        // mode.
        validateRequest.setValidateMode( StringUtil.isBlank(mPhone));
        validateRequest.phone = phone;
        validateRequest.vcode = vcode;
        validateRequest.vid = vid;

        validateRequest.loadValidateCode(mContext, new ResponseHandler<ValidateResp>() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(mContext, R.string.please_wait);
            }

            @Override
            public void onResult(ValidateResp validateResp) {

                if (validateResp != null) {
                    // The phone argument, not the field, is forwarded along with the mode; finish
                    // removes this step, so backing out of step two does not return here.
                    FindPasswordStepTwoActivity.launch(mContext, validateResp, phone, StringUtil.isBlank(mPhone));
                    finish();
                }
            }

            @Override
            public void showResultError(ResultModel result) {
                // Every result error shows the wrong-code message; the default handler is not
                // called.
                ToastUtil.show(R.string.register_error_code);
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Pairs with the LoadingUtils.show call in onStart.
                LoadingUtils.dismiss();
            }
        });
    }
}

/*
 * First step of moving the phone binding. It shows the currently bound number taken from the
 * mPhone extra, sends a code to it, and checks the code the user enters. onCaptchaReady sends the
 * captcha fields and voice flag and stores the vid from the reply in the inherited verifyCode
 * field; submitCode then sends that vid with the entered code. A non-null ValidateResp opens
 * BindPhoneActivity with it, which passes its vid and vcode along with the new number's code
 * request, and this screen closes. EventBus is registered from onCreate to onDestroy.
 */
package com.gm.login.user.bind;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.bind.ReplacePhoneCodeRequest;
import com.gm.login.entity.bind.ReplaceValidateRequest;
import com.gm.login.entity.findpassword.ValidateResp;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.event.ReservedEvent;
import com.gm.login.event.PlaceholderEvents;
import com.gm.login.user.BaseAccountActivity;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import de.greenrobot.event.EventBus;

public class ChangeBindPhoneActivity extends BaseAccountActivity {
    AbTitleBar titleBar;
    TextView phoneText;
    CodeView codeView;
    TextView errorMessage;
    VoiceCodeView voiceCodeView;
    /**
     * The bound number shown on screen; it stays empty when no mPhone extra was given.
     */
    String phone = "";

    /**
     * Reused for each code request; no number is set on it, only captcha, voice and hash.
     */
    ReplacePhoneCodeRequest
            registerPhoneRequest = new ReplacePhoneCodeRequest();

    /**
     * Reused for each check; vid and vcode are overwritten on every submit.
     */
    ReplaceValidateRequest
            validateRequest = new ReplaceValidateRequest();

    void onSubmit() {
        KeyboardUtil.hideKeyboard(context, titleBar);
        submitCode();
    }

    // Category : Events
    // =================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ReservedEvent event) {
        // The number cannot change on this screen, so only the voice mode is updated here.
        updateVoiceMode();
    }

    public void onEvent(PlaceholderEvents.PlaceholderEventA event) {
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
        phoneText.setText(phone);
        refreshTitle();
        // The number is handed to codeView once, since it cannot be edited here.
        codeView.setPhone(phone);
        bindViews(codeView, voiceCodeView);
        voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.VoiceClickListener() {
            @Override
            public void onVoiceRequested() {
                // There is no number check, since the number is fixed; the voice request is sent
                // at once and the voice countdown started.
                voiceMode = 1;
                onCaptchaReady();
                voiceCodeView.startCountdown();
            }
        });
    }

    private void refreshTitle() {
        String titleText = ResourceUtil.getString(AppResources.string.change_bind_phone);
        TitleBarStyler.applyTitleBar(titleBar, titleText);
    }

    @Override
    public void onCaptchaReady() {
        registerPhoneRequest.captcha = captcha;
        registerPhoneRequest.voice = voiceMode;
        registerPhoneRequest.hash = captchaHash;
        registerPhoneRequest.loadReplacePhoneCode(context, new ResponseHandler<RegisterPhoneResp>() {
            @Override
            public void onStart() {
                super.onStart();
                // The countdown starts when the request begins; showResultError stops it if a
                // result error comes back.
                codeView.startCountdown();
            }

            @Override
            public void onResult(RegisterPhoneResp registerPhoneResp) {
                codeView.showSendCodeTip(voiceMode);
                if (registerPhoneResp != null) {
                    // This vid is what requestValidate later sends; a null reply keeps the
                    // previous value.
                    verifyCode = registerPhoneResp.vid;
                }
            }

            @Override
            public void showResultError(ResultModel result) {
                super.showResultError(result);
                codeView.stopCountdown();
                // The captcha dialog appears only for result code 12004 when codeType is not 1.
                if (codeType != 1 && result.code == 12004) {
                    if (codeView != null) {
                        codeView.showCaptchaDialog();
                    }
                }
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);
            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the countdown on pause keeps it from running while the screen is hidden.
        codeView.stopCountdown();
        KeyboardUtil.hideKeyboard(context, titleBar);
    }

    public static void start(Context context, String phone) {
        // The number is stored under mPhone, the key ChangeBindPhoneActivity_ reads into phone.
        ChangeBindPhoneActivity_.createIntentBuilder(context).withPhone(phone).start();
    }

    /**
     * 提交短信验证码
     */
    private void submitCode() {
        String verifyCode = codeView.getCode();
        // A blank code only shows a toast; no request is sent.
        if (StringUtil.isBlank(verifyCode)) {
            ToastUtil.show(AppResources.string.register_error_code_empty);
            return;
        }
        requestValidate(verifyCode);
    }

    /**
     * 提交验证码网络请求
     */
    private void requestValidate(String verifyCode) {
        // this.verifyCode is the inherited field holding the vid from the code reply, while the
        // parameter of the same name is the code the user typed; swapping them would send wrong
        // values.
        validateRequest.vid = this.verifyCode;
        validateRequest.vcode = verifyCode;

        validateRequest.loadReplaceValidate(context, new ResponseHandler<ValidateResp>() {

            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(context, AppResources.string.please_wait);
            }

            @Override
            public void onResult(ValidateResp validateResp) {
                onValidated(validateResp);
            }

            @Override
            public void showResultError(ResultModel result) {
                super.showResultError(result);
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the loading dialog shown in onStart.
                LoadingUtils.dismiss();
            }
        });
    }

    private void onValidated(ValidateResp result) {
        // A null result does nothing and the screen stays open. Otherwise the result goes to
        // BindPhoneActivity and this screen finishes, so Back does not return to it.
        if (result != null) {
            BindPhoneActivity.start(context, result);
            finish();
        }
    }
}

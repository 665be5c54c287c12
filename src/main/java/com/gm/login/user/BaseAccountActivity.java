package com.gm.login.user;

import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.AppResources.StringRes;
import com.gm.login.auth.CredentialCallback;
import com.gm.login.auth.LoginUtils;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

/**
 * Shared code type / captcha / submit flow for account screens.
 */
public class BaseAccountActivity extends GMBaseActivity {

    public String verifyCode = "";

    public String phone = "";
    /** The characters typed from the picture captcha, sent with the code request. */
    public String captcha = "";
    public String code = "";
    /*
     * 验证码类型 1 短信 2 短信+语音 3 语音
     * */
    public int codeType;
    /*     1语音 0 短信 */
    public int voiceMode;
    public String captchaHash = "";

    /**
     * Wire up the code type switcher and the captcha listener.
     */
    public void bindViews(final CodeView codeView,
                          final VoiceCodeView voiceCodeView) {
        // codeType is set first because applyCodeType reads the field, not the callback argument.
        codeView.setTypeListener(new CodeView.CodeTypeListener() {
            @Override
            public void onCodeTypeChanged(int type) {
                codeType = type;
                applyCodeType(voiceCodeView);
            }
        });
        codeView.setCaptchaListener(new CredentialCallback() {
            @Override
            public void onCredentials(String phoneNumber, String hash) {
                captcha = phoneNumber;
                captchaHash = hash;
                onCaptchaReady();
            }
        });
    }

    public void applyCodeType(VoiceCodeView voiceCodeView) {
        // A null view is skipped, but codeType has already been kept.
        if (voiceCodeView != null) {
            voiceCodeView.setCodeType(codeType);
        }
    }

    public void updateVoiceMode() {
        // Only type 3 gives voiceMode 1. Types 1, 2 and any other value give 0. bindViews does not
        // call this, so callers must after codeType changes.
        if (codeType == 3) {
            voiceMode = 1;
        } else {
            voiceMode = 0;
        }
    }

    /** Called after the captcha listener delivers its values; subclasses can override. */
    public void onCaptchaReady() {
        // Default no-op; hook available for subclasses.
    }

    /** Checks the phone number, the code and the verify code, then calls {@code doSubmit}. */
    public void submit(String phoneNumber, String inputCode) {
        // Checks stop at the first failure, each with its own toast. verifyCode is the field, not
        // an argument, so it must be set before submit.
        if (StringUtil.isBlank(phoneNumber)) {
            ToastUtil.show(StringRes.register_error_num_empty);
        } else if (!LoginUtils.isPhoneNumber(phoneNumber)) {
            ToastUtil.show(StringRes.register_error_num_error);
        } else if (StringUtil.isBlank(inputCode)) {
            ToastUtil.show(StringRes.register_error_code_empty);
        } else if (StringUtil.isBlank(verifyCode)) {
            ToastUtil.show(StringRes.register_error_code);
        } else {
            // The number and code passed in are forwarded, not the phone and code fields.
            doSubmit(phoneNumber, inputCode, verifyCode);
        }
    }

    /** Implemented by subclasses; called once local checks pass. */
    public void doSubmit(String phoneNumber, String inputCode, String verifyCode) {
        // intentionally empty
    }
}

/*
 * Screen that binds a phone number to the account. It serves first-time setup, and when a
 * ValidateResp is supplied it moves the binding to a new number after the old one was verified.
 * onCaptchaReady asks for a code for the typed number. It sends the captcha fields and the voice
 * flag, plus the ValidateResp's vid and vcode when present, and keeps the returned vid in the
 * inherited verifyCode field. onSubmit hands the typed number and entered code to the inherited
 * submit, while the overridden doSubmit sends the bind request and, on success, posts the new
 * number on the EventBus and closes the screen. The EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.gm.login.user.bind;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;
import com.gm.login.auth.PhoneValidator;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.bind.BindPhoneCodeRequest;
import com.gm.login.entity.bind.BindPhoneRequest;
import com.gm.login.entity.bind.BindPhoneResp;
import com.gm.login.entity.findpassword.ValidateResp;
import com.gm.login.event.ReservedEvent;
import com.gm.login.event.TextEvents;
import com.gm.login.event.PlaceholderEvents;
import com.gm.login.user.BaseAccountActivity;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import de.greenrobot.event.EventBus;

public class BindPhoneActivity extends BaseAccountActivity {
    AbTitleBar titleBar;
    EditText phoneInput;
    CodeView codeView;
    TextView errorMessage;
    Button submitButton;
    /**
     * Null unless the screen was started with a verification result; it chooses the title and adds
     * vid and vcode to each code request.
     */
    ValidateResp validateResp;
    VoiceCodeView voiceCodeView;

    /**
     * Reused for every code request: phone, captcha, voice and hash are overwritten each time, but
     * vid and vcode are written only when validateResp is set.
     */
    BindPhoneCodeRequest bindRequest = new BindPhoneCodeRequest();
    BindPhoneRequest changeBindRequest = new BindPhoneRequest();

    void onSubmit() {
        // The number is trimmed before it is passed on, so surrounding spaces never reach the
        // request.
        KeyboardUtil.hideKeyboard(context, titleBar);
        submit(phoneInput.getText().toString().trim(), codeView.getCode());
    }

    // Category : Events
    // =================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the activity so the onEvent handlers below receive
        // posts; the matching unregister in onDestroy stops the bus from keeping a reference to a
        // finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The number is re-read from the input on each event, so codeView gets what is typed now; the
     * null check covers events that arrive before the views are bound.
     */
    public void onEvent(ReservedEvent event) {
        if (codeView != null) {
            codeView.setPhone(phoneInput.getText().toString().trim());
            updateVoiceMode();
        }
    }

    /**
     * The voice countdown is started here, and cancelled in the next handler, only while the voice
     * button is showing.
     */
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
        refreshTitle();
        submitButton.setText(ResourceUtil.getString(AppResources.string.submit));
        bindViews(codeView, voiceCodeView);
        voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.VoiceClickListener() {
            @Override
            public void onVoiceRequested() {
                // voiceMode is set to 1 before the number check, so the request sent by
                // onCaptchaReady carries the voice flag; if the trimmed number fails
                // PhoneValidator, no request is sent and no countdown starts.
                voiceMode = 1;
                if (PhoneValidator.checkPhoneNumber(phoneInput.getText().toString().trim())) {
                    onCaptchaReady();
                    voiceCodeView.startCountdown();
                }
            }
        });
    }

    private void refreshTitle() {
        // validateResp is read from the intent before the layout is set, so this choice is already
        // known when initViews runs.
        String titleText = validateResp != null ?
                ResourceUtil.getString(AppResources.string.change_bind_phone)
                : ResourceUtil.getString(AppResources.string.setting_phone);
        TitleBarStyler.applyTitleBar(titleBar, titleText);
    }

    @Override
    public void onCaptchaReady() {
        bindRequest.phone = phoneInput.getText().toString().trim();
        // Only in the change-binding flow are the old number's vid and vcode attached.
        if (validateResp != null) {
            bindRequest.vid = validateResp.vid;
            bindRequest.vcode = validateResp.vcode;
        }
        bindRequest.captcha = captcha;
        bindRequest.voice = voiceMode;
        bindRequest.hash = captchaHash;
        bindRequest.loadBindPhoneCode(context, new ResponseHandler<BindPhoneResp>() {
            @Override
            public void onStart() {
                super.onStart();
                // The countdown starts as soon as the request begins, before any reply;
                // showResultError stops it again.
                codeView.startCountdown();
            }

            @Override
            public void onResult(BindPhoneResp bindPhoneResp) {
                codeView.showSendCodeTip(voiceMode);
                if (bindPhoneResp != null) {
                    // The returned vid is kept in the inherited verifyCode field; a null reply
                    // leaves the earlier value in place.
                    verifyCode = bindPhoneResp.vid;
                }
            }

            @Override
            public void showResultError(ResultModel result) {
                super.showResultError(result);
                codeView.stopCountdown();
                // The captcha dialog appears only for result code 12004 when codeType is not 1;
                // any other error just stops the countdown after the base handler has reported it.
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
    public void doSubmit(final String phone, String verifyCode, String vid) {
        // All three fields are overwritten on each submit, so nothing from an earlier attempt
        // remains in them.
        changeBindRequest.phone = phone;
        changeBindRequest.vcode = verifyCode;
        changeBindRequest.vid = vid;
        changeBindRequest.loadBindPhone(context, new ResponseHandler<ResultModel>() {

            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(context, AppResources.string.please_wait);
            }

            @Override
            public void onResult(ResultModel model) {
                // The new number is posted before finish, so screens listening for TextEvent can
                // update while this one closes.
                EventBus.getDefault().post(new TextEvents().new TextEvent(phone));
                finish();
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

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the countdown on pause keeps it from running while the screen is hidden; the
        // keyboard is closed as well.
        codeView.stopCountdown();
        KeyboardUtil.hideKeyboard(context, titleBar);
    }

    public static void start(Context context, ValidateResp validateResp) {
        // Passing null gives the first-time flow: the extra is still stored and is read back as
        // null, so the setting title is shown and no vid or vcode is sent.
        BindPhoneActivity_.createIntentBuilder(context).withValidateResp(validateResp).start();
    }
}

package com.gm.login.user.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.http.ResultCallback;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.bind.SendCodeRequest;
import com.gm.login.entity.pay.CheckVCodeRequest;
import com.gm.login.entity.pay.CheckVCodeResp;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.event.PayPwdChangedEvent;
import com.gm.login.event.voice.VoicePlayEvent;
import com.gm.login.event.voice.VoiceStopEvent;
import com.gm.login.user.BaseAccountActivity;
import com.gm.login.utils.ServiceUtils;
import com.gm.login.utils.TitleUtils;
import com.gm.login.views.ClickableImageSpan;
import com.gm.login.views.ClickableMovementMethod;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import de.greenrobot.event.EventBus;

/**
 * Forgot-pay-password flow. isBind picks the first step (no bound phone, contact service) or the
 * second step (SMS or voice code to the phone). A correct code opens SettingPayPwdActivity.
 */
public class ForgetPayPwdActivity extends BaseAccountActivity {

    LinearLayout notBindLayout;
    LinearLayout checkUserLayout;
    AbTitleBar titleBar;
    TextView firstStepHint;
    TextView phoneHint;
    Button submitButton;

    CodeView codeView;
    TextView errorMessage;
    VoiceCodeView voiceCodeView;

    String phone = "";
    boolean isBind = false;

    SendCodeRequest sendCodeRequest = new SendCodeRequest();
    CheckVCodeRequest verifyCodeRequest = new CheckVCodeRequest();

    /**
     * Opens straight at the code step; phone is shown in the hint and passed to codeView.
     */
    public static void startWithPhone(Context context, String phone) {
        launch(context, phone, true);
    }

    /**
     * Opens at the first step with an empty phone.
     */
    public static void start(Context context) {
        launch(context, "", false);
    }

    private static void launch(Context context, String phone, boolean isBind) {
        ForgetPayPwdActivity_.builder(context).phone(phone).isBind(isBind).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from create to destroy, so events also arrive while the page is paused.
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void contactService() {
        ServiceUtils.contactOnlineService(this);
    }

    /**
     * Called from onViewChanged, after views are bound and extras loaded.
     */
    void updateStep() {
        if (isBind) {
            showSecondStep();
        } else {
            showFirstStep();
        }
        initHint();
    }

    /**
     * 在线客服 hint
     */
    public void initHint() {
        // Text is part1 + part2 + part3. The first 4 characters of part2 are covered by the icon
        // span, and the rest of part2 is an underline-free link. With a part1 of 10 chars, the
        // icon covers 10 to 14 and the link runs from 14 to the end of part2. part2 must be at
        // least 4 characters long.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getResources().getString(R.string.forget_pay_pew_hint_step_first_part1));
        final int secondLen = spannableStringBuilder.length();
        // 图标占 4 个字符
        final int thirdStart = secondLen + 4;
        spannableStringBuilder.append(getResources().getString(R.string.forget_pay_pew_hint_step_first_part2));
        final int fourLen = spannableStringBuilder.length();
        spannableStringBuilder.append(getResources().getString(R.string.forget_pay_pew_hint_step_first_part3));
        spannableStringBuilder.setSpan(new ServiceIconSpan(this, R.drawable.ic_online_service), secondLen, thirdStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new NoUnderlineSpan(), thirdStart, fourLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // A transparent highlight avoids a colored block on tap. Clickable spans need a movement
        // method set to receive clicks.
        firstStepHint.setHighlightColor(getResources().getColor(android.R.color.transparent));
        firstStepHint.setMovementMethod(new ClickableMovementMethod());
        firstStepHint.setText(spannableStringBuilder);


    }

    /**
     * Icon and text link both open online service, so they behave the same.
     */
    public class ServiceIconSpan extends ClickableImageSpan {

        public ServiceIconSpan(Context context, int iconRes) {
            super(context, iconRes);
        }

        @Override
        public void onSpanClick(View widget) {
            ServiceUtils.contactOnlineService(ForgetPayPwdActivity.this);
        }
    }

    public class NoUnderlineSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            ServiceUtils.contactOnlineService(ForgetPayPwdActivity.this);
        }
    }

    public void showFirstStep() {
        notBindLayout.setVisibility(View.VISIBLE);
        checkUserLayout.setVisibility(View.GONE);

        TitleUtils.setTitle(titleBar, ResourceUtils.getString(R.string.forget_pay_pwd));
    }

    public void showSecondStep() {
        notBindLayout.setVisibility(View.GONE);
        checkUserLayout.setVisibility(View.VISIBLE);

        TitleUtils.setTitle(titleBar, ResourceUtils.getString(R.string.user_verify));
        // phone fills the placeholder in send_code_to_phone.
        phoneHint.setText(String.format(ResourceUtils.getString(R.string.send_code_to_phone), phone));
        submitButton.setText(R.string.submit);

        codeView.setPhone(phone);
        bindCodeViews(codeView, voiceCodeView);
        voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.OnVoiceClickListener() {
            @Override
            public void onVoiceClick() {
                // sendVerifyCode copies codeType into the request, so it must be set before the
                // call.
                codeType = 1;
                sendVerifyCode();
                voiceCodeView.onVoicePlay();
            }
        });
    }

    @Override
    public void sendVerifyCode() {
        sendCodeRequest.mobile = mobile;
        sendCodeRequest.type = codeType;
        sendCodeRequest.usage = codeUsage;

        sendCodeRequest.execute(mContext, new ResultCallback<RegisterPhoneResp>() {
            @Override
            public void onStart() {
                super.onStart();
                codeView.onSendStart();
            }

            @Override
            public void onSuccess(RegisterPhoneResp registerResp) {
                // The countdown starts only once the server accepts. vid is kept only when a body
                // came back, and verifyCode sends it later.
                codeView.startCountDown(codeType);
                if (registerResp != null) {
                    vid = registerResp.vid;
                }
            }

            @Override
            public void onError(ResultModel model) {
                super.onError(model);
                codeView.stopCountDown();

                // 12004 offers the voice entry, unless verifyFlag is 1.
                if (verifyFlag != 1 && model.code == 12004) {
                    if (codeView != null) {
                        codeView.showVoiceEntry();
                    }

                }
            }

            @Override
            public void onFailure(ResultModel model) {
                super.onFailure(model);

            }
        });
    }

    public void onEvent(PayPwdChangedEvent event) {
        closePage();
    }

    public void onEvent(VoicePlayEvent event) {
        // Voice events are ignored while the voice button is hidden.
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.onVoicePlay();
        }
    }

    public void onEvent(VoiceStopEvent event) {
        if (voiceCodeView.getVisibility() == View.VISIBLE) {
            voiceCodeView.onVoiceStop();
        }
    }

    void onSubmitClick() {
        KeyboardUtils.hideKeyboard(mContext, titleBar);
        verifyCodeInput();
    }

    /**
     * An empty code is rejected locally and no request is sent.
     */
    private void verifyCodeInput() {
        String code = codeView.getCode();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show(R.string.register_error_code_empty);
        } else {
            verifyCode(code);
        }
    }

    private void verifyCode(String code) {
        // The code is checked against the vid from the latest successful send.
        verifyCodeRequest.vid = vid;
        verifyCodeRequest.code = code;

        verifyCodeRequest.execute(mContext, new ResultCallback<CheckVCodeResp>() {

            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.showWithMessage(mContext, R.string.please_wait);
            }

            @Override
            public void onSuccess(CheckVCodeResp resp) {
                if (resp.isRight()) {
                    //验证码正确，到第三步设置
                    SettingPayPwdActivity.start(mContext);
                    finish();
                } else {
                    ToastUtils.showText("验证码错误");
                }
            }

            @Override
            public void onError(ResultModel model) {
                super.onError(model);
            }

            @Override
            public void onFailure(ResultModel model) {
                super.onFailure(model);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading dialog is dismissed only here, so it relies on onFinish after every
                // outcome.
                LoadingUtils.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown is stopped whenever the page is paused.
        codeView.stopCountDown();
        KeyboardUtils.hideKeyboard(mContext, titleBar);
    }

}

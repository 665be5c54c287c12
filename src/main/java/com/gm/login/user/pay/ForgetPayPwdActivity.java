/*
 * Runs the forgotten pay password flow, with two layouts in one screen. When no phone is bound,
 * the first layout shows a hint whose icon and text open a customer-service call prompt. When a
 * phone is bound, the second layout sends a code to that phone (by voice when voiceMode is 1) and
 * checks the entered code before opening SettingPayPwdActivity. ForgetPayPwdActivity_ fills phone,
 * isBind and the views, then calls updateStep. Sending saves the returned vid in the inherited
 * verifyCode field, and checking sends that vid back, so a code must be requested before
 * submitting.
 */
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

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.auth.TitleBarStyler;
import com.gm.login.entity.bind.SendCodeRequest;
import com.gm.login.entity.pay.CheckVCodeRequest;
import com.gm.login.entity.pay.CheckVCodeResp;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.event.PayPwdEvent;
import com.gm.login.event.PlaceholderEvents;
import com.gm.login.user.BaseAccountActivity;
import com.gm.login.views.ClickableImageSpan;
import com.gm.login.views.ClickableMovementMethod;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;
import com.sytalio.tuan.utils.CallServiceUtils;

import de.greenrobot.event.EventBus;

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

    /**
     * Both values come from intent extras: start passes an empty phone with isBind false, and
     * startWithPhone passes the phone with isBind true.
     */
    String phone = "";
    boolean isBind = false;

    /**
     * Each request object is reused for every send or check, and each call overwrites its fields
     * before executing.
     */
    SendCodeRequest sendCodeRequest = new SendCodeRequest();
    CheckVCodeRequest verifyCodeRequest = new CheckVCodeRequest();

    public static void startWithPhone(Context context, String phone) {
        launch(context, phone, true);
    }

    public static void start(Context context) {
        launch(context, "", false);
    }

    private static void launch(Context context, String phone, boolean isBind) {
        ForgetPayPwdActivity_.builder(context).phone(phone).isBind(isBind).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the screen, so the onEvent methods below keep receiving
        // events until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void contactService() {
        CallServiceUtils.confirmCallService(this);
    }

    /**
     * Picks the layout from isBind. initHint runs in both cases, so the first-step hint is built
     * even while its layout is hidden.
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
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getResources().getString(R.string.forget_pay_pew_hint_step_first_part1));
        final int secondLen = spannableStringBuilder.length();
        // 图标占 4 个字符
        final int thirdStart = secondLen + 4;
        spannableStringBuilder.append(getResources().getString(R.string.forget_pay_pew_hint_step_first_part2));
        final int fourLen = spannableStringBuilder.length();
        spannableStringBuilder.append(getResources().getString(R.string.forget_pay_pew_hint_step_first_part3));
        // The spans index into the joined text. If part1 has 10 characters, the icon span covers
        // 10 to 14 and the link span covers 14 to the end of part2, so part2 must begin with the
        // four characters the icon replaces.
        spannableStringBuilder.setSpan(new ServiceIconSpan(this, R.drawable.ic_online_service), secondLen, thirdStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new NoUnderlineSpan(), thirdStart, fourLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // A transparent highlight keeps a tapped link from being tinted, and
        // ClickableMovementMethod lets the spans receive taps.
        firstStepHint.setHighlightColor(getResources().getColor(android.R.color.transparent));
        firstStepHint.setMovementMethod(new ClickableMovementMethod());
        firstStepHint.setText(spannableStringBuilder);


    }

    /**
     * Image span whose tap opens the same service-call confirmation as the text link and the
     * contact view.
     */
    public class ServiceIconSpan extends ClickableImageSpan {

        public ServiceIconSpan(Context context, int iconRes) {
            super(context, iconRes);
        }

        @Override
        public void onSpanClick(View widget) {
            CallServiceUtils.confirmCallService(ForgetPayPwdActivity.this);
        }
    }

    /**
     * Clickable text drawn without the default underline; a tap opens the service-call
     * confirmation.
     */
    public class NoUnderlineSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            CallServiceUtils.confirmCallService(ForgetPayPwdActivity.this);
        }
    }

    public void showFirstStep() {
        notBindLayout.setVisibility(View.VISIBLE);
        checkUserLayout.setVisibility(View.GONE);

        TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.forget_pay_pwd));
    }

    public void showSecondStep() {
        notBindLayout.setVisibility(View.GONE);
        checkUserLayout.setVisibility(View.VISIBLE);

        TitleBarStyler.applyTitleBar(titleBar, ResourceUtil.getString(R.string.user_verify));
        // The phone fills the format argument of send_code_to_phone and is also handed to
        // codeView.
        phoneHint.setText(String.format(ResourceUtil.getString(R.string.send_code_to_phone), phone));
        submitButton.setText(R.string.submit);

        codeView.setPhone(phone);
        bindViews(codeView, voiceCodeView);
        // The voice button sends a voice code and runs its own countdown, separate from the one in
        // codeView.
        voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.VoiceClickListener() {
            @Override
            public void onVoiceRequested() {
                // onCaptchaReady copies voiceMode into the request, so it must be set before the
                // call.
                voiceMode = 1;
                onCaptchaReady();
                voiceCodeView.startCountdown();
            }
        });
    }

    /**
     * Fills the send request with phone, the inherited voiceMode and the pay-password usage, then
     * sends it. codeView's countdown starts in onStart and is stopped only on a result error.
     */
    @Override
    public void onCaptchaReady() {
        sendCodeRequest.mobile = phone;
        sendCodeRequest.type = voiceMode;
        sendCodeRequest.usage = SendCodeRequest.USAGE_PAY_PASSWORD;

        sendCodeRequest.execute(mContext, new ResponseHandler<RegisterPhoneResp>() {
            @Override
            public void onStart() {
                super.onStart();
                codeView.startCountdown();
            }

            @Override
            public void onResult(RegisterPhoneResp registerResp) {
                // vid is kept only when a body came back, and verifyCode sends it later.
                codeView.showSendCodeTip(voiceMode);
                if (registerResp != null) {
                    verifyCode = registerResp.vid;
                }
            }

            @Override
            public void showResultError(ResultModel model) {
                // Stopping here ends the countdown early on result errors, while network errors
                // leave it running.
                super.showResultError(model);
                codeView.stopCountdown();

                // 12004 asks for the picture captcha again, unless codeType is 1.
                if (codeType != 1 && model.code == 12004) {
                    if (codeView != null) {
                        codeView.showCaptchaDialog();
                    }

                }
            }

            @Override
            public void showNetError(ResultModel model) {
                super.showNetError(model);

            }
        });
    }

    /**
     * A successful password set posted on the bus also closes this screen.
     */
    public void onEvent(PayPwdEvent.SetSuccessEvent event) {
        finish();
    }

    /**
     * Both placeholder events act only while the voice button is visible: A restarts its countdown
     * and B cancels it.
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

    /**
     * Hides the keyboard first, then checks the code; an empty code is rejected locally with a
     * toast and never sent.
     */
    void onSubmitClick() {
        KeyboardUtil.hideKeyboard(mContext, titleBar);
        verifyCodeInput();
    }

    private void verifyCodeInput() {
        String code = codeView.getCode();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.show(R.string.register_error_code_empty);
        } else {
            verifyCode(code);
        }
    }

    /**
     * Pairs the vid saved by the last successful send with the entered code, so the check refers
     * to that send.
     */
    private void verifyCode(String code) {
        verifyCodeRequest.vid = verifyCode;
        verifyCodeRequest.code = code;

        verifyCodeRequest.execute(mContext, new ResponseHandler<CheckVCodeResp>() {

            // The loading dialog opens in onStart and is dismissed only in onFinish, not in the
            // result or error branches.
            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.showWithMessage(mContext, R.string.please_wait);
            }

            @Override
            public void onResult(CheckVCodeResp resp) {
                // A correct code opens SettingPayPwdActivity and closes this screen; a wrong code
                // shows a fixed message and keeps the screen open for another try.
                if (resp.isRight()) {
                    //验证码正确，到第三步设置
                    SettingPayPwdActivity.start(mContext);
                    finish();
                } else {
                    ToastUtil.show("验证码错误");
                }
            }

            @Override
            public void showResultError(ResultModel model) {
                super.showResultError(model);
            }

            @Override
            public void showNetError(ResultModel model) {
                super.showNetError(model);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only codeView's countdown is stopped on pause, and the voice countdown is left to its
        // events.
        codeView.stopCountdown();
        KeyboardUtil.hideKeyboard(mContext, titleBar);
    }

}

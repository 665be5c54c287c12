/*
 * Compound view for the code field and send button. Setting the type listener requests the code
 * type, which the view stores, reports to the listener and uses for the hint and button texts. A
 * send tap posts ReservedEvent and checks the phone that the fragment sets in reply. It then
 * either reports empty captcha credentials for type 1 or opens a CaptchaDialog whose answer goes
 * to the captcha listener. It also shows the after-send tip and passes countdown calls to
 * CodeButton.
 */
package com.gm.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.AppResources;
import com.gm.login.auth.CredentialCallback;
import com.gm.login.auth.PhoneValidator;
import com.gm.login.entity.verifycode.CheckStatusRequest;
import com.gm.login.entity.verifycode.CheckStatusResp;
import com.gm.login.event.ReservedEvent;

import de.greenrobot.event.EventBus;

public class CodeView extends LinearLayout {
  EditText codeEdit;
  CodeButton codeButton;
  private CheckStatusRequest checkStatusRequest = new CheckStatusRequest();
  private CredentialCallback captchaListener;
  private String phone;
  /**
   * Code type from the last status response. It is 0 before a response arrives, and sendCode
   * treats 0 like any non-1 type.
   */
  private int codeType;
  private CodeTypeListener typeListener;
  Context context;
  private CaptchaDialog captchaDialog;
  private VoiceCodeDialog voiceDialog;

  public CodeView(Context context) {
    super(context);
    setContext(context);
  }

  public CodeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setContext(context);
  }

  public CodeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setContext(context);
  }

  private void setContext(Context context) {
    this.context = context;
  }

  /**
   * Each call starts a new status request.
   */
  public void setTypeListener(CodeTypeListener typeListener) {
    this.typeListener = typeListener;
    checkStatus();
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void refreshHint(int type) {
    // Types 1 and 2 use the register_send_code texts; any other value, such as 3, uses the voice
    // code texts.
    if (type == 1 || type == 2) {
      codeEdit.setHint(ResourceUtil.getString(AppResources.StringRes.register_hint_code));
      codeButton.setText(ResourceUtil.getString(AppResources.StringRes.register_send_code));
      codeButton.setTips(ResourceUtil.getString(AppResources.StringRes.register_send_code));
    } else {
      codeEdit.setHint(ResourceUtil.getString(AppResources.StringRes.register_hint_code_voice));
      codeButton.setText(ResourceUtil.getString(AppResources.StringRes.register_send_voice_code));
      codeButton.setTips(ResourceUtil.getString(AppResources.StringRes.register_send_voice_code));
    }
  }

  void onSendClick() {
    // EventBus delivers this on the posting thread, so a subscriber such as RegisterFragment has
    // already called setPhone before the check below.
    EventBus.getDefault().post(new ReservedEvent());
    KeyboardUtil.hideKeyboard(context, codeEdit);
    if (PhoneValidator.checkPhoneNumber(phone)) {
      sendCode();
    }
  }

  private void sendCode() {
    if (codeType == 1) {
      // captchaListener must be set before a type 1 tap. Empty strings mean no captcha is sent.
      captchaListener.onCredentials("", "");
    } else if (codeType == 2) {
      showCaptchaDialog();
    } else {
      showCaptchaDialog();
    }
  }

  private void checkStatus() {
    checkStatusRequest.request(context, new ResponseHandler<CheckStatusResp>() {
      @Override
      public void onStart() {
        super.onStart();
        LoadingUtils.show(context, AppResources.StringRes.please_wait, false);
      }

      @Override
      public void onResult(CheckStatusResp checkStatusResp) {
        if (typeListener != null && checkStatusResp != null) {
          // Stored for sendCode to branch on. A null response or a missing listener leaves the
          // type and texts unchanged.
          codeType = checkStatusResp.status;
          typeListener.onCodeTypeChanged(checkStatusResp.status);
          // modify the hint
          refreshHint(checkStatusResp.status);
        }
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
        LoadingUtils.dismiss();
      }

    });
  }

  public void setCaptchaListener(CredentialCallback captchaListener) {
    this.captchaListener = captchaListener;
  }

  public String getCode() {
    return codeEdit.getText().toString().trim();
  }

  public void showCaptchaDialog() {
    // A new dialog is built on each call. Its answer goes to captchaListener, which must be set,
    // and then that dialog is dismissed.
    captchaDialog = new CaptchaDialog(context);
    captchaDialog.setCaptchaListener(new CredentialCallback() {
      @Override
      public void onCredentials(String credential1, String credential2) {
        captchaListener.onCredentials(credential1, credential2);
        captchaDialog.dismiss();
      }
    });
    captchaDialog.show();
  }

  public void showSendCodeTip(int voice) {
    // voice 1 opens a VoiceCodeDialog; any other value shows a toast.
    if (voice == 1) {
      voiceDialog = new VoiceCodeDialog(context);
      voiceDialog.show();
    } else {
      ToastUtil.showToast(ResourceUtil.getString(AppResources.StringRes.send_code_tips));
    }
  }

  public void startCountdown() {
    codeButton.startCountdown();
  }

  public void stopCountdown() {
    codeButton.stopCountdown();
  }

  public interface CodeTypeListener {
    void onCodeTypeChanged(int result);
  }
}

/*
 * Drives the phone registration form. CodeView fetches the code type; the fragment stores it and
 * shows or hides VoiceCodeView to match. A captcha result from CodeView triggers requestCode,
 * which sends the phone, captcha, voice flag and hash and keeps the returned vid. EventBus events
 * from CodeView and CodeButton keep codeView's phone and the voice flag current and run the voice
 * countdown alongside the SMS one. On submit, the form is validated and a successful register call
 * saves credentials, posts login events and finishes the activity.
 */
package com.gm.login.user.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.AppResources;
import com.gm.login.auth.CredentialCallback;
import com.gm.login.auth.LoginUtils;
import com.gm.login.auth.PhoneValidator;
import com.gm.login.entity.user.UserLoginResp;
import com.gm.login.entity.user.register.RegisterPhoneCodeRequest;
import com.gm.login.entity.user.register.RegisterPhoneResp;
import com.gm.login.entity.user.register.RegisterRequest;
import com.gm.login.event.EmptyEvents;
import com.gm.login.event.MarkerEvents;
import com.gm.login.event.PlaceholderEvents;
import com.gm.login.event.ReservedEvent;
import com.gm.login.user.LoginWebviewActivity;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import de.greenrobot.event.EventBus;

public class RegisterFragment extends GMBaseFragment {
  /**
   * Holds the latest code type reported by CodeView. It is 0 until the status response arrives.
   */
  private int codeType;
  /**
   * Voice flag sent with the code request. The voice button sets it to 1. A send tap resets it to
   * 1 for code type 3 and 0 otherwise.
   */
  private int voice;
  EditText phoneEdit;
  CodeView codeView;
  EditText passwordEdit;
  TextView errorMessageText;
  Button okButton;
  LinearLayout passwordLayout;
  LinearLayout protocolLayout;
  CheckBox agreeCheckBox;
  TextView protocolText;
  VoiceCodeView voiceCodeView;
  /**
   * Id from the last successful code request. Registration is refused while it is blank, so a code
   * must be requested first.
   */
  String vid = "";
  /**
   * Captcha text and hash from the last CodeView credential callback. Both are empty when type 1
   * skips the captcha.
   */
  private String captchaCode = "";
  public String captchaHash = "";
  RegisterPhoneCodeRequest phoneCodeRequest = new RegisterPhoneCodeRequest();
  RegisterRequest registerRequest = new RegisterRequest();

  public static RegisterFragment newInstance() {
    return new RegisterFragment_();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered in onCreate and unregistered in onDestroy, so it follows the fragment's lifetime
    // rather than its view's.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * CodeView posts this at the start of a send tap. EventBus runs the handler on the posting
   * thread before CodeView checks the phone, so codeView already holds the trimmed number.
   * Example: codeType 3 gives voice 1, while 1 or 2 give 0.
   */
  public void onEvent(ReservedEvent event) {
    if (codeView != null) {
      codeView.setPhone(phoneEdit.getText().toString().trim());
      if (codeType == 3) {
        voice = 1;
      } else {
        voice = 0;
      }
    }
  }

  /**
   * CodeButton posts this when its countdown starts. The voice countdown follows only while the
   * voice view is visible, which is code type 1.
   */
  public void onEvent(PlaceholderEvents.PlaceholderEventA event) {
    if (voiceCodeView.getVisibility() == View.VISIBLE) {
      voiceCodeView.startCountdown();
    }
  }

  /**
   * CodeButton posts this when its countdown stops or finishes, which unblocks the voice button
   * too.
   */
  public void onEvent(PlaceholderEvents.PlaceholderEventB event) {
    if (voiceCodeView.getVisibility() == View.VISIBLE) {
      voiceCodeView.cancelCountdown();
    }
  }

  void initViews() {
    okButton.setText(ResourceUtil.getString(AppResources.StringRes.register));
    passwordLayout.setVisibility(View.VISIBLE);
    // Setting the type listener starts CodeView's status request. The result comes back here and
    // decides whether the voice view shows.
    codeView.setTypeListener(new CodeView.CodeTypeListener() {
      @Override
      public void onCodeTypeChanged(int type) {
        codeType = type;
        setupVoiceCode();
      }
    });
    // Receives empty strings for code type 1, and otherwise the captcha typed in the dialog.
    codeView.setCaptchaListener(new CredentialCallback() {
      @Override
      public void onCredentials(String code, String hash) {
        captchaCode = code;
        captchaHash = hash;
        requestCode();
      }
    });
  }

  public void setupVoiceCode() {
    if (voiceCodeView != null) {
      voiceCodeView.setCodeType(codeType);
      voiceCodeView.setOnVoiceClickListener(new VoiceCodeView.VoiceClickListener() {
        @Override
        public void onVoiceRequested() {
          // voice stays 1 for later requests until the next send tap recomputes it in
          // onEvent(ReservedEvent).
          voice = 1;
          // The phone is read straight from the field because this path skips CodeView's send tap.
          // The captcha values from the last callback are reused.
          if (PhoneValidator.checkPhoneNumber(phoneEdit.getText().toString().trim())) {
            requestCode();
            voiceCodeView.startCountdown();
          }
        }
      });
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // stopCountdown also posts the event that cancels the voice countdown, so both timers stop on
    // pause.
    codeView.stopCountdown();
    KeyboardUtil.hideKeyboard(activity, phoneEdit);
  }

  void onSubmitClick() {
    KeyboardUtil.hideKeyboard(activity, phoneEdit);
    validateAndRegister();
  }

  void openAgreement() {
    LoginWebviewActivity.start(activity, getString(AppResources.StringRes.setting_user_agreement),
      "file:///android_asset/user_agreement.html");
  }

  /**
   * Checks run in this order, and the first failure shows its toast and stops: blank phone,
   * invalid phone, blank code, blank password, invalid password, agreement not checked, then blank
   * vid.
   */
  private void validateAndRegister() {
    String phone = phoneEdit.getText().toString().trim();
    String code = codeView.getCode();
    String password = passwordEdit.getText().toString().trim();
    if (StringUtil.isBlank(phone)) {
      ToastUtil.show(AppResources.StringRes.register_error_num_empty);
    } else if (LoginUtils.isPhoneNumber(phone)) {
      if (StringUtil.isBlank(code)) {
        ToastUtil.show(AppResources.StringRes.register_error_code_empty);
      } else if (StringUtil.isBlank(password)) {
        ToastUtil.show(AppResources.StringRes.register_error_pwd_empty);
      } else if (LoginUtils.isPasswordValid(password)) {
        if (agreeCheckBox.isChecked()) {
          if (StringUtil.isBlank(vid)) {
            ToastUtil.show(AppResources.StringRes.register_error_code);
          } else {
            register(phone, code, password, vid);
          }
        } else {
          ToastUtil.show(AppResources.StringRes.register_error_protocol);
        }
      } else {
        ToastUtil.show(AppResources.StringRes.register_error_pwd);
      }
    } else {
      ToastUtil.show(AppResources.StringRes.register_error_num_error);
    }
  }

  private void requestCode() {
    // The shared request object is refilled on every call, so the current field text, captcha,
    // voice flag and hash are what get sent.
    phoneCodeRequest.phone = phoneEdit.getText().toString().trim();
    phoneCodeRequest.captcha = captchaCode;
    phoneCodeRequest.voice = voice;
    phoneCodeRequest.hash = captchaHash;
    phoneCodeRequest.request(activity, new ResponseHandler<RegisterPhoneResp>() {
      @Override
      public void onStart() {
        super.onStart();
        // The countdown starts as the request starts, before any reply; an error reply stops it
        // again.
        codeView.startCountdown();
      }

      @Override
      public void onResult(RegisterPhoneResp registerPhoneResp) {
        // The tip follows the current voice flag: 1 opens a dialog, any other value shows a toast.
        codeView.showSendCodeTip(voice);
        if (registerPhoneResp != null) {
          // Overwrites any earlier vid, so registration uses the id from the latest successful
          // request.
          vid = registerPhoneResp.vid;
        }
      }

      @Override
      public void showResultError(ResultModel result) {
        super.showResultError(result);
        codeView.stopCountdown();
        // For code types other than 1 with result code 12004, the captcha dialog opens again so
        // the user can enter a new answer.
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

  private void register(String phone, String code, String password, String vid) {
    registerRequest.phone = phone;
    registerRequest.code = code;
    registerRequest.password = password;
    registerRequest.vid = vid;
    registerRequest.request(activity, new ResponseHandler<UserLoginResp>() {
      @Override
      public void onStart() {
        super.onStart();
        LoadingUtils.show(activity, AppResources.StringRes.please_wait);
      }

      @Override
      public void onResult(UserLoginResp userLoginResp) {
        if (userLoginResp != null) {
          // Credentials are stored before the events are posted and the activity finishes, so
          // subscribers run after the login is saved.
          LoginUtils.saveCredentials(userLoginResp.uid, userLoginResp.token);
          EventBus.getDefault().post(new EmptyEvents.LoginSuccessEvent());
          EventBus.getDefault().post(new MarkerEvents.MarkerEvent());
          // A null response leaves the screen open and shows nothing.
          activity.finish();
        }
      }

      @Override
      public void showResultError(ResultModel resultModel) {
        // Every server error shows the one register_fail toast and skips the base handler.
        ToastUtil.show(AppResources.StringRes.register_fail);
      }

      @Override
      public void showNetError(ResultModel resultModel) {
        super.showNetError(resultModel);
      }

      @Override
      public void onFinish() {
        super.onFinish();
        // Hides the loading dialog that onStart showed.
        LoadingUtils.dismiss();
      }
    });
  }
}

/*
 * A clickable voice-code entry that is visible only for code type 1. Its own SmsCountdownTimer
 * blocks resending while it ticks and records the seconds left. A click while blocked shows a
 * toast with those seconds; otherwise the click calls the VoiceClickListener and hides the
 * keyboard. RegisterFragment starts and cancels the countdown from outside.
 */
package com.gm.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.AppResources;
import com.gm.login.auth.SmsCountdownTimer;

public class VoiceCodeView extends LinearLayout implements SmsCountdownTimer.TickListener {
  private SmsCountdownTimer countDown;
  TextView voiceText;
  private long remainingSeconds;
  /**
   * False only while the countdown ticks; both cancel and finish set it back to true.
   */
  private boolean canResend = true;
  Context context;

  VoiceClickListener clickListener;

  public VoiceCodeView(Context context) {
    super(context);
    init(context);
  }

  public VoiceCodeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public VoiceCodeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    countDown = new SmsCountdownTimer();
    countDown.setListener(this);
  }

  public void setCodeType(int type) {
    // Type 1 shows the view and any other type removes it from layout with GONE.
    if (type == 1) {
      show();
    } else {
      hide();
    }
  }

  void onVoiceClick() {
    if (canResend) {
      // clickListener must be set before any click arrives while canResend is true.
      clickListener.onVoiceRequested();
      KeyboardUtil.hideKeyboard(this.context, voiceText);
    } else {
      // Shows the seconds recorded by the last tick through the voice_message format.
      ToastUtil.showToast(String.format(ResourceUtil.getString(AppResources.StringRes
        .voice_message), remainingSeconds));
    }
  }

  public void show() {
    setVisibility(View.VISIBLE);
  }

  public void hide() {
    setVisibility(View.GONE);
  }

  public void startCountdown() {
    if (countDown != null) {
      countDown.start();
    }
  }

  public void cancelCountdown() {
    if (countDown != null) {
      countDown.cancel();
      canResend = true;
    }
  }

  // Definite the listener which would be used to handle send voice code
  public interface VoiceClickListener {
    void onVoiceRequested();
  }

  @Override
  public void onTick2(long millisUntilFinished) {
    canResend = false;
    // Integer division truncates, so a tick at 42900 ms stores 42.
    remainingSeconds = millisUntilFinished / 1000;
  }

  @Override
  public void onFinish2() {
    canResend = true;
  }

  public void setOnVoiceClickListener(VoiceClickListener clickListener) {
    this.clickListener = clickListener;
  }
}

/*
 * A TextView that runs a SmsCountdownTimer for the send-code button. While the timer ticks, the
 * button is selected and disabled and shows a resend prefix with the whole seconds left. When the
 * timer finishes or is stopped, it shows the tips text again. Starting posts PlaceholderEventA and
 * both stop and finish post PlaceholderEventB, which RegisterFragment uses to drive the voice
 * countdown.
 */
package com.gm.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gm.login.auth.SmsCountdownTimer;
import com.gm.login.event.PlaceholderEvents;

import de.greenrobot.event.EventBus;

public class CodeButton extends TextView implements SmsCountdownTimer.TickListener {
  private SmsCountdownTimer countDown;
  /**
   * Text shown while idle. CodeView replaces it through setTips to match the code type.
   */
  private String tips = "发送短信验证码";

  public CodeButton(Context context) {
    this(context, null);
  }

  public CodeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    countDown = new SmsCountdownTimer();
    countDown.setListener(this);
  }

  public void setTips(String tips) {
    this.tips = tips;
  }

  public void startCountdown() {
    if (countDown != null) {
      countDown.start();
      EventBus.getDefault().post(new PlaceholderEvents().new PlaceholderEventA());
    }
  }

  public void stopCountdown() {
    if (countDown != null) {
      countDown.cancel();
      // Stopping restores the same idle state as onFinish2 and posts the same event.
      setText(tips);
      setEnabled(true);
      setSelected(false);
      EventBus.getDefault().post(new PlaceholderEvents().new PlaceholderEventB());
    }
  }

  @Override
  public void onTick2(long millisUntilFinished) {
    setSelected(true);
    setEnabled(false);
    // Example: 30500 ms left shows the prefix followed by 30, since integer division drops the
    // fraction.
    setText("重新发送" + millisUntilFinished / 1000);
  }

  @Override
  public void onFinish2() {
    setText(tips);
    setEnabled(true);
    setSelected(false);
    EventBus.getDefault().post(new PlaceholderEvents().new PlaceholderEventB());
  }
}

/*
 * Counts down on a TextView once a second, showing the remaining time in Chinese units and a fixed
 * string when finished.
 */
package com.sytalio.tuan.util.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.sytalio.tuan.R;

/**
 * custom timer
 */
public class MyCustomTimer {

	public void setTimer(TextView tv, long time) {

		new CountDownTimer(time, 1000) {

			public void onTick(long millisUntilFinished) {
				// Truncates to whole seconds, so 61999 ms shows 1分1秒.
				long second = millisUntilFinished / 1000;
				tv.setText(UtilCountDown.secondToChinese(second));
			}

			public void onFinish() {
				tv.setText(R.string.already_over);
			}
		}.start();
	}

}

package com.sytalio.tuan.util.countdown;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.sytalio.tuan.MyApplication;
import com.sytalio.tuan.util.log.IWLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * countdown for many timer
 *
 */
public class IWCaiQiCountDown {
	public static final String TAG = "IWCaiQiCountDown";

	/**
	 * ACTION_ALARM_ONTICK
	 */
	public static final String ACTION_ALARM_ONTICK = "action_alerm_ontick";
	/**
	 * count down listener
	 */
	private List<IWCountDownListener> iwCountDownListenerList = new ArrayList<IWCountDownListener>();
	/**
	 * single CaiQiCount object
	 */
	private static IWCaiQiCountDown mCaiQiCount = null;
	/**
	 * context
	 */
	private static Context mContext;
	/**
	 * count down interval
	 */
	private static long mCountDownInterval = 1000;

	/**
	 * single class's constructor
	 */
	private IWCaiQiCountDown() {
	};

	/**
	 * get single countdown object
	 * @return CaiQiCount Object
	 */
	public static IWCaiQiCountDown getCaiQiCount() {
		// mContext is taken from the application context on first use, so it is valid for the
		// whole process.
		if (mCaiQiCount == null) {
			mCaiQiCount = new IWCaiQiCountDown();
			mContext = MyApplication.getAppContext();
		}
		return mCaiQiCount;
	}
	
	/**
	 * start count down timer
	 */
	public void startTimer() {
		// The receiver is registered before the alarm is set, because the first alarm is scheduled
		// for the current time and fires at once.
		registerBroadcastReceiver();
		startAlermManager();
	}
	
	/**
	 * stop count down timer
	 */
	public void stopTimer() {
		// Calling this without a prior startTimer makes unregisterReceiver throw
		// IllegalArgumentException.
		mContext.unregisterReceiver(receiver);
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_ALARM_ONTICK), 0);
		((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
	}
	
	/**
	 * set count down interval
	 * @param interval mills second
	 */
	public void setInterval(long interval) {
		// Only alarms set by a later startTimer use the new value. The interval is read when the
		// alarm is scheduled.
		mCountDownInterval = interval;
	}
	
	/**
	 * get count down interval
	 * @return count down interval
	 */
	public long getInterval() {
		return mCountDownInterval;
	}

	/**
	 * add count down listener
	 * @param listener
	 */
	public void setListener(IWCountDownListener listener) {
		// A listener added twice is notified twice per tick.
		iwCountDownListenerList.add(listener);
	}

	/**
	 * remove count down listener
	 * @param listener
	 */
	public void removeListener(IWCountDownListener listener) {
		iwCountDownListenerList.remove(listener);
	}

	/**
	 * call count down listener onTick method
	 */
	private void timerOnTick() {
		// Listeners run in the order they were added, on the thread delivering the broadcast.
		for (int i = 0; i < iwCountDownListenerList.size(); i++) {
			iwCountDownListenerList.get(i).onTick();
		}
	}

	/**
	 * BroadcastReceiver listen ACTION_ALARM_ONTICK broadcast
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(ACTION_ALARM_ONTICK)) {
				Log.d(TAG, "ACTION_ALARM_ONTICK " + System.currentTimeMillis());
				timerOnTick();
			}
		}
	};

	/**
	 * regitster broadcast receiver
	 */
	private void registerBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_ALARM_ONTICK);
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * broadcast by system every mCountDownInterval
	 */
	private void startAlermManager() {
		Intent mIntent = new Intent(ACTION_ALARM_ONTICK);
		// Request code 0 and flags 0 yield the same PendingIntent each time, so a repeated start
		// replaces the earlier repeating alarm.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, mIntent, 0);
		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// On these two models the alarm uses RTC, which does not wake the device. All other models
		// use RTC_WAKEUP.
		if ("MI 2A".equals(Build.MODEL) || "MI 2SC".equals(Build.MODEL)) {
			am.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
					mCountDownInterval, pi);
		} else {
			am.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis(), mCountDownInterval, pi);
		}

	}

	/**
	 * @param endTime:goal time
	 * @param locamTime:current issue time
	 * @return millisecond
	 */
	public static long getDiff(String endTime, String locamTime) {
		long timeDiff = 0;
		// locamTime must be epoch milliseconds as a decimal string. Otherwise
		// NumberFormatException is thrown.
		long lcc_time = Long.valueOf(locamTime);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		// endTime is read in GMT+08:00, e.g. "1970-01-01 08:00:10" with locamTime "0" gives 10000.
		f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		Date data = new Date(Long.valueOf(locamTime));
		String aa = f.format(data);
		IWLog.i(TAG, "---------------issue end time:" + endTime);
		IWLog.i(TAG, "--------------current time is:" + aa);
		try {
			Date secDate = f.parse(endTime);

			timeDiff = secDate.getTime() - lcc_time;
		} catch (ParseException e) {
			// An unparsable endTime returns 0, the same as an end time equal to now.
			e.printStackTrace();
		}
		return timeDiff;
	}
	
}

/*
 * Lazily created singleton that schedules or cancels a daily 9:55 broadcast to AlamrReceiver
 * through AlarmManager. Setting and cancelling build the same PendingIntent, with request code 0
 * and FLAG_UPDATE_CURRENT. Because of this, cancel matches the alarm that was set, and setting
 * again replaces it.
 */
package com.sytalio.tuan;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sytalio.tuan.util.DateHelper;

import java.util.Calendar;

public class AlamRemind {
    private static final String TAG = "AlamRemind";
    static AlamRemind mAlamRemind;

    /**
     * Creates the instance on the first call, using the application context so that no activity is
     * held.
     */
    public static AlamRemind getIntence() {
        if (null == mAlamRemind) {
            mAlamRemind = new AlamRemind(MyApplication.getAppContext());

        }
        return mAlamRemind;
    }

    private AlamRemind(Context context) {
        mContext = context;
    }

    private Context mContext;
    final int HOURS = 9;
    final int Minute = 55;
    final int ONE_DAY = 24 * 60 * 60 * 1000;

    /**
     * 设置，开启，关闭提醒
     * 
     * @param isRemind
     */
    public void setReminder(boolean isRemind) {
        /** 获取闹钟管理的实例 **/
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        /** 意图是个广播,当功定时间到了,它就会发送广播执行我们的操作 **/
        Intent intent = new Intent(mContext, AlamrReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (isRemind) {
            Calendar c = Calendar.getInstance();
            // From 9:55 onward the target moves to the next day. At 10:30 the calendar jumps 24 h
            // ahead and is then set to 9:55:00 on that date. At 9:54 today's 9:55 is kept.
            if (c.get(Calendar.HOUR_OF_DAY) >= 10 || c.get(Calendar.HOUR_OF_DAY) == 9
                    && c.get(Calendar.MINUTE) >= 55) {// 如果当前时间已过9:55
                                                      // 加24小时
                Long currentTime = System.currentTimeMillis();
                c.setTimeInMillis(currentTime + ONE_DAY);
            }
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), HOURS, Minute, 0);
            long triggerAtMillis = c.getTimeInMillis();// 设置成毫秒时间
            Log.d(TAG, "set alerm time is:" + DateHelper.getDateTime(triggerAtMillis));
            /** 设置一个闹钟 **/
            am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, ONE_DAY, pi);
        } else {
            am.cancel(pi);
        }

    }
}

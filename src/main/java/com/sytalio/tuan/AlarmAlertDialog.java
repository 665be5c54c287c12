/*
 * Activity with no screen that posts a fixed reminder notification opening MainActivity, then
 * finishes inside onCreate so nothing stays visible.
 */
package com.sytalio.tuan;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sytalio.tuan.ui.main.MainActivity;

public class AlarmAlertDialog extends Activity {
    private final int id = 111;
    private String TAG = "AlarmAlertDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "AlarmAlertDialog--onCreate");

        showNotification();

        finish();
    }

    protected void showNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence from = "爱宠团";
        CharSequence message = "今日团购还有5分钟就开始喽，快来抢购吧";

        // 所以的事件的响应都在这里啦
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // 这句代码决定在状态栏上显示的内容
        String tickerText = "有新消息：" + message;
        // 设置一个通知对象
        Notification notif = new Notification(R.mipmap.ic_launcher, tickerText, System.currentTimeMillis());

        // FLAG_CANCEL_CURRENT, set above, cancels any earlier PendingIntent for request code 0 and
        // an equal intent and replaces it with a new one.
        notif.setLatestEventInfo(this, from, message, contentIntent);

        notif.defaults |= Notification.DEFAULT_ALL;
        // Id 111 differs from AlamrReceiver's id 1, so both notifications can show at once. No
        // FLAG_AUTO_CANCEL is set here, so this one stays after it is tapped.
        nm.notify(id, notif);
    }
}

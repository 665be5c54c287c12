/*
 * Receives the daily alarm broadcast, posts a notification that opens MainActivity, and then
 * schedules the next alarm through AlamRemind. Before posting, setRemindContent may replace the
 * default text with the mall name of the last collected goods stored in AdvanceNoticePreference.
 * It then clears those stored preferences.
 */
package com.sytalio.tuan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sytalio.tuan.ui.main.MainActivity;

import com.sytalio.tuan.data.AdvanceNoticePreference;
import com.sytalio.tuan.model.AdvanceNoticeModel;

/**
 * 定时发通知提醒
 * 
 * 
 */
public class AlamrReceiver extends BroadcastReceiver {
    private String TAG = "AlamrReceiver";
    public static final int NOTIFICATION_ID = 1;// 通知Id
    private CharSequence from = "爱宠团";
    private CharSequence message = "今日团购马上就要开始喽，快来抢购吧";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "\n AlamrReceiver onReceive()");
        showNotification(context);
        // Sets the repeating alarm again after each reminder, so the next one falls at the coming
        // 9:55.
        AlamRemind.getIntence().setReminder(true);// 每一次提醒完毕再设置第二次提醒。
    }

    /**
     * 设置通知的内容
     */
    private void setRemindContent() {
        try {// 如果有异常抛出。直接提示默认的message的信息
            String[] allGoods = AdvanceNoticePreference.getInstance().getCollectGoods();
            // Needs more than one stored entry; with a single entry the default message stays. The
            // last entry in the array is the one named.
            if (allGoods != null && allGoods.length > 1) {
                AdvanceNoticeModel.AdvanceNoticeModelData model = AdvanceNoticePreference.getInstance()
                        .getGoodsFromRemind(allGoods[allGoods.length - 1]);
                message = "亲，您收藏的" + model.getMall_name() + "！开团了，快来抢吧";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvanceNoticePreference.getInstance().clearSharedPrefs();
    }

    protected void showNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        setRemindContent();
        // 所以的事件的响应都在这里啦
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // 这句代码决定在状态栏上显示的内容
        String tickerText = "有新消息：" + message;
        // 设置一个通知对象
        Notification notif = new Notification(R.mipmap.ic_launcher, tickerText, System.currentTimeMillis());
        // FLAG_AUTO_CANCEL removes the notification when it is tapped. The defaults are OR-ed in
        // so that sound, vibration and lights follow the system settings.
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        notif.setLatestEventInfo(context, from, message, contentIntent);
        notif.defaults |= Notification.DEFAULT_ALL;// 默认方式的提示
        // The fixed id 1 means each new reminder replaces one that is still shown.
        nm.notify(NOTIFICATION_ID, notif);
    }
}

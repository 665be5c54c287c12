/*
 * Handles push broadcasts by their integer action code. Action 10001 carries a Base64 payload,
 * which is decoded to JSON, parsed into a NotifyResp, logged and passed to showNotification.
 * Action 10002 carries a client id, which is saved in preferences under "clientid" and handed to
 * registerDeviceToken. registerDeviceToken uploads the id only when a user is logged in.
 */
package com.sytalio.tuan.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.gm.b.util.Logger;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.PrefsUtils;
import com.gm.login.auth.LoginUtils;
import com.google.gson.Gson;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.push.DeviceTokenReq;
import com.sytalio.tuan.entity.push.NotifyResp;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle payload = intent.getExtras();

        // Only the two action codes below are handled, and any other value falls to default and
        // does nothing.
        switch (payload.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] pData = payload.getByteArray("payload");
                if (pData != null) {
                    try {
                        // The byte array holds Base64 text, and decoding it gives JSON bytes,
                        // which become a String in the platform default charset.
                        String info = new String(Base64.decode(pData, Base64.DEFAULT));
                        Gson gson = new Gson();
                        NotifyResp resp = gson.fromJson(info, NotifyResp.class);

                        Logger.info("notifyresp %s", resp.toString());
                        showNotification(context, resp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = payload.getString("clientid");
                Logger.info("get cid %s", cid);
                // The id is stored before the login check, so it is kept even when
                // registerDeviceToken sends nothing.
                PrefsUtils.getInstance().putString("clientid", cid);
                registerDeviceToken(cid, context);
                break;
            default:
                break;
        }
    }

    // 用户已登录时将CID上传到服务器
    public static void registerDeviceToken( String devicetoken,final Context context) {
        Logger.info("sendCID   " + devicetoken);
        // A logged-out user gets no request at all.
        if (LoginUtils.isLoggedIn()) {
            DeviceTokenReq req = new DeviceTokenReq();
            req.devicetoken = devicetoken;
            // Both error callbacks are empty, so a failed upload is neither reported nor retried
            // here.
            GMRequestClient.getInstance().request(context, req, new ResponseHandler() {
                @Override
                public void onResult(Object obj) {
                    Logger.info("成功发送 cid");
                }

                @Override
                public void showResultError(ResultModel model) {

                }

                @Override
                public void showNetError(ResultModel model) {

                }
            });
        }
    }

    public static void showNotification(Context context, NotifyResp resp) {
        // When createIntent gives null, the method returns before any notification is built or
        // posted.
        Intent intent = createIntent(resp, context);
        if (intent == null) return;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 is shared by every push, so the flags make the newest pending intent
        // replace any earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_CANCEL_CURRENT);

        // 通知消息
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(resp.content)
                .setTicker(resp.content)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .getNotification();
        // Notification id 0 is fixed, so each new push replaces the previous notification instead
        // of stacking.
        manager.notify(0, notification);
    }

    public static Intent createIntent(NotifyResp resp, Context context) {
        int type = resp.type;
        return null;
    }
}

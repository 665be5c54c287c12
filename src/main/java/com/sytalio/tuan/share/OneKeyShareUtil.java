/*
 * A lazily created single instance, bound to the application context, opens the OnekeyShare
 * dialog. `share` fills the dialog with fixed demo content and lets the caller choose silent mode
 * and an optional platform. `showShare` shares caller-supplied text. Only `share` registers a
 * result listener. That listener packs the outcome into a `Message` (`arg1` 1 = done, 2 = error, 3
 * = cancel; `arg2` = action; `obj` = platform) and sends it to `handler`. The handler shows a
 * toast and logs the result. `handler` is built with the no-argument `Handler` constructor, so it
 * runs on the looper of the thread that first called `getInstance`.
 */
package com.sytalio.tuan.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sytalio.tuan.MyApplication;
import com.sytalio.tuan.R;

import java.util.HashMap;

public class OneKeyShareUtil {
    static OneKeyShareUtil mOneKeyShareUtil;
    Context mContext;
    private OneKeyShareUtil(Context context) {
        this.mContext = context;
    }

    /**
     * On the first call this creates the instance with `MyApplication.getAppContext()`, so
     * `mContext` is the application context rather than an activity. Later calls return the same
     * object.
     */
    public static OneKeyShareUtil getInstance() {
        if (mOneKeyShareUtil == null) {
            mOneKeyShareUtil = new OneKeyShareUtil(MyApplication.getAppContext());
        }

        return mOneKeyShareUtil;
    }

    /**
     * `silent` is passed straight to OnekeyShare. When `platform` is null, no platform is set on
     * the dialog.
     */
    public void share(boolean silent, String platform) {
        OnekeyShare oks = new OnekeyShare();
        // 通知栏的样式
        oks.setNotification(R.mipmap.ic_launcher,
                mContext.getString(R.string.app_name));
        String label = mContext.getString(R.string.share);
        oks.setAddress("12345678901");//address
        oks.setTitle(label);
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText(mContext.getString(R.string.share_content));
        oks.setImageUrl("http://sharesdk.cn/rest.png");
        oks.setUrl("http://sharesdk.cn");
        oks.setVenueName("Southeast in China");
        oks.setVenueDescription("This is a beautiful place!");
        oks.setLatitude(23.12262f);
        oks.setLongitude(113.37234f);
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }


        // Results of this share reach `handler` through the listener. `showShare` sets no
        // listener, so its outcome produces no toast from this class.
        oks.setCallback(new OneKeyShareCallback());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(mContext);
    }

    /**
     * Shares `shareContent` with the app's share label as title and a fixed title link. Silent
     * mode is off, so the dialog is always shown.
     */
    public void showShare(String shareContent) {
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.mipmap.ic_launcher,mContext.getString(R.string.app_name));
        String label = mContext.getString(R.string.share);
        oks.setAddress("");//address
        oks.setTitle(label);
        String url = "http://sytalio.com";
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(shareContent);
        oks.setSilent(false);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // 启动分享
        oks.show(mContext);
    }

    /**
     * Turns each share outcome into a `Message` so that the toast and log happen in
     * `handler.handleMessage`. The `arg1` codes must match the cases there.
     */
    class OneKeyShareCallback implements PlatformActionListener {
        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            Log.i("SytalioTuanApplication", "*****************onComplete**************");
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = plat;
            handler.sendMessage(msg);
        }

        public void onCancel(Platform palt, int action) {
            Log.i("SytalioTuanApplication", "*****************onCancel**************");
            Message msg = new Message();
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = palt;
            handler.sendMessage(msg);
        }

        public void onError(Platform palt, int action, Throwable t) {
            // Prints the error's stack trace, then reports code 2 just like the other outcomes.
            t.printStackTrace();
            Log.i("SytalioTuanApplication", "*****************onError**************");
            Message msg = new Message();
            msg.arg1 = 2;
            msg.arg2 = action;
            msg.obj = palt;
            handler.sendMessage(msg);
        }

    }

    /**
     * Maps a `Platform` action constant to its name for the log line. Any other value gives
     * "UNKNOWN".
     */
    public static String actionToString(int action) {
        String s;
        switch (action) {
            case Platform.ACTION_SHARE: {
                s = "ACTION_SHARE";
                break;
            }
            case Platform.ACTION_USER_INFOR: {
                s = "ACTION_USER_INFOR";
                break;
            }
            case Platform.ACTION_FOLLOWING_USER: {
                s = "ACTION_FOLLOWING_USER";
                break;
            }
            case Platform.ACTION_SENDING_DIRECT_MESSAGE: {
                s = "ACTION_SENDING_DIRECT_MESSAGE";
                break;
            }
            case Platform.ACTION_GETTING_FRIEND_LIST: {
                s = "ACTION_GETTING_FRIEND_LIST";
                break;
            }
            case Platform.ACTION_TIMELINE: {
                s = "ACTION_TIMELINE";
                break;
            }
            case Platform.ACTION_AUTHORIZING: {
                s = "ACTION_AUTHORIZING";
                break;
            }
            default: {
                s = "UNKNOWN";
                break;
            }
        }

        return s;
    }

    /**
     * The no-argument `Handler` attaches to the current thread's looper when this field is
     * initialised. That happens inside the constructor, so that thread must have a looper.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // `text` starts as the action name and gains the platform name. For example, `arg1` 1
            // with `ACTION_SHARE` logs "<platform> completed at ACTION_SHARE". `msg.obj` is cast
            // and dereferenced without a check, so it must be a non-null `Platform`. An `arg1`
            // outside 1–3 logs only the action name.
            String text = null;
            Platform plat = (Platform) msg.obj;
            text = actionToString(msg.arg2);
            switch (msg.arg1) {
                case 1: {
                    // 成功
                    text = plat.getName() + " completed at " + text;
                    Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 2: {
                    // 失败
                    text = plat.getName() + " caught error at " + text;
                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
                }
                break;
                case 3: {
                    // 取消
                    text = plat.getName() + " canceled at " + text;
                    Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
                }
                break;
            }

            Log.i("SytalioTuanApplication", "*****************" + text);
        }
    };

}

/*
 * Shares plain text from a `ShareParamModel` (title and content) to Sina Weibo, WeChat or WeChat
 * Moments by calling `share` directly on the ShareSDK platform, with no selection dialog. The
 * constructor initialises ShareSDK with the given context, so it must run before any share method.
 * Each share attaches a new listener. The listener posts the outcome as a `Message` (`arg1` 1 =
 * done, 2 = error, 3 = cancel; `arg2` = action; `obj` = platform) to `handler`, which shows a
 * toast and writes a log line.
 */
package com.sytalio.tuan.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sytalio.tuan.model.ShareParamModel;

import java.util.HashMap;

/**
 * @Description:自定义分享到第三方的类
 */
public class ShareSdkUtil {

    Context mContext;

    public ShareSdkUtil(Context contxt) {
        mContext = contxt;

        // ShareSDK is initialised here so that `getPlatform` in the share methods runs after
        // setup.
        ShareSDK.initSDK(contxt);
    }

    public void sinaWeiboShare(ShareParamModel param) {
        Platform platform = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
        platform.setPlatformActionListener(new OneKeyShareCallback());
        // The Weibo share fills a `Wechat.ShareParams` object with the title and content, and
        // `platform.share` takes it as its parameters.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.title  = param.getTitel();
        sp.text  = param.getContent();
        // `SHARE_TEXT` sends only `title` and `text`. No image or link is set.
        sp.shareType = Platform.SHARE_TEXT;

        platform.share(sp);
    }

    public void weChatShare(ShareParamModel param) {
        Platform plat = ShareSDK.getPlatform(mContext, Wechat.NAME);
        plat.setPlatformActionListener(new OneKeyShareCallback());
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.title  = param.getTitel();
        sp.text  = param.getContent();
        sp.shareType = Platform.SHARE_TEXT;

        plat.share(sp);
    }

    public void weChatShareMoments(ShareParamModel param) {
        Platform plat = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
        plat.setPlatformActionListener(new OneKeyShareCallback());
        // Moments uses its own `ShareParams` type, but the fields and share type are the same as
        // for WeChat.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.title  = param.getTitel();
        sp.text  = param.getContent();
        sp.shareType = Platform.SHARE_TEXT;
        plat.share(sp);
    }

    //------------------------------------------------------------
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
            // The stack trace is printed before the error is reported as code 2.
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
     * Maps a `Platform` action constant to its name for the toast and log text. Unmatched values
     * give "UNKNOWN".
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
     * Created with the no-argument constructor when this object is built, so it uses the looper of
     * the thread that calls the constructor, and the toasts appear on that thread.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The action name is prefixed with the platform name. On error or cancel the toast
            // adds this text on a second line, for example "分享失败\n<platform> caught error at
            // ACTION_SHARE". `msg.obj` is cast and dereferenced without a check, so it must be a
            // non-null `Platform`. Unknown `arg1` values only log the action name.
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
                    Toast.makeText(mContext, "分享失败" + "\n" + text, Toast.LENGTH_LONG).show();

                }
                break;
                case 3: {
                    // 取消
                    text = plat.getName() + " canceled at " + text;
                    Toast.makeText(mContext, "分享取消" + "\n" + text, Toast.LENGTH_LONG).show();
                }
                break;
            }

            Log.i("SytalioTuanApplication", "*****************" + text);
        }
    };



}

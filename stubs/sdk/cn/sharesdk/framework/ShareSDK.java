// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK; no registry artifact). It knows the
// platforms the code names; each answers as an app that is not installed.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (QZone.NAME.equals(name)) {
            return new QZone(context);
        }
        return null;
    }
}

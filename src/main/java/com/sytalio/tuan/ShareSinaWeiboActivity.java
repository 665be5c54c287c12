/*
 * Shares to Sina Weibo through ShareSDK, using the model's title and the edited text; the base
 * class's callback reports the outcome.
 */
package com.sytalio.tuan;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.sytalio.tuan.model.ShareParamModel;

/**
 * 新浪微博分享页面
 */
public class ShareSinaWeiboActivity extends ShareActivity implements View.OnClickListener {

    public void doShare() {
        sinaWeiboShare(shareParamModel);
    }

    /**
     * 新浪微博分享
     * @param param
     */
    public void sinaWeiboShare(ShareParamModel param) {
        Platform platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        platform.setPlatformActionListener(new OneKeyShareCallback());
        // The parameters are built as a Wechat.ShareParams object and handed to the Sina Weibo
        // platform object taken above.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.title  = param.getTitel();
        sp.text = shareContentTV.getText().toString();
        // shareType is set to 1, the same value used on the WeChat pages.
        sp.shareType = 1;
        platform.share(sp);
    }
}

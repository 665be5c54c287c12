/*
 * Shares to WeChat friends through ShareSDK, using the model's title and the text from the edit
 * box; the base class's callback reports the outcome.
 */
package com.sytalio.tuan;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.sytalio.tuan.model.ShareParamModel;

/**
 * 微信分享页面
 */
public class ShareWechatActivity extends ShareActivity implements View.OnClickListener {

    public void doShare() {
        weChatShare(shareParamModel);
    }

    /**
     * 微信分享
     * @param param
     */
    public void weChatShare(ShareParamModel param) {
        Platform plat = ShareSDK.getPlatform(this, Wechat.NAME);
        plat.setPlatformActionListener(new OneKeyShareCallback());
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.title  = param.getTitel();
        // Reads the text when the button is pressed, so the user's last edits are included.
        sp.text = shareContentTV.getText().toString();
        sp.shareType = 1;
        plat.share(sp);
    }
}

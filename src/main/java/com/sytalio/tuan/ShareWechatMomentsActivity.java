/*
 * Shares to WeChat Moments through ShareSDK, using the model's title and the edited text; the base
 * class's callback reports the outcome.
 */
package com.sytalio.tuan;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sytalio.tuan.model.ShareParamModel;

/**
 * 微信朋友圈分享页面
 */
public class ShareWechatMomentsActivity extends ShareActivity implements View.OnClickListener {

    public void doShare() {
        weChatShareMoments(shareParamModel);
    }

    /**
     * 微信朋友圈分享
     * @param param
     */
    public void weChatShareMoments(ShareParamModel param) {
        Platform plat = ShareSDK.getPlatform(this, WechatMoments.NAME);
        plat.setPlatformActionListener(new OneKeyShareCallback());
        // Uses the Moments parameter type, which matches the platform taken above, and the same
        // shareType as the friends page.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.title  = param.getTitel();
        sp.text = shareContentTV.getText().toString();
        sp.shareType = 1;
        plat.share(sp);
    }
}

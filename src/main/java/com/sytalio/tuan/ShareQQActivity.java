/*
 * Shares to QQ friends through ShareSDK, using the model's title and the text the user edited; the
 * base class's callback reports the result.
 */
package com.sytalio.tuan;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.sytalio.tuan.model.ShareParamModel;

/**
 * QQ分享页面
 */
public class ShareQQActivity extends ShareActivity implements View.OnClickListener {

    public void doShare() {
        qqShare(shareParamModel);
    }

    /**
     * QQ好友分享
     * 
     * @param param
     */
    public void qqShare(ShareParamModel param) {
        Platform plat = ShareSDK.getPlatform(this, QQ.NAME);
        plat.setPlatformActionListener(new OneKeyShareCallback());
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.title = param.getTitel();//分享标题
        // Takes the current contents of the edit box rather than the model's content, so the
        // user's edits are what is shared.
        sp.text = shareContentTV.getText().toString(); //分享文本
        plat.share(sp);
    }
}

/*
 * Shares to QZone through ShareSDK, using the user's edited text and the model's title, title
 * link, site name and source URL; the base class's callback handles the result.
 */
package com.sytalio.tuan;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.sytalio.tuan.model.ShareParamModel;

/**
 * QQ空间分享页面
 */
public class ShareQzoneActivity extends ShareActivity implements View.OnClickListener {

    public void doShare() {
        weChatShare(shareParamModel);
    }

    /**
     * QQ空间分享
     * 
     * @param param
     */
    public void weChatShare(ShareParamModel param) {
        Platform plat = ShareSDK.getPlatform(this, QZone.NAME);
        plat.setPlatformActionListener(new OneKeyShareCallback());
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.title = param.getTitel();  //标题
        sp.text = shareContentTV.getText().toString();  //分享文本
        // The model's link fields are passed through unchanged, so null values reach ShareSDK as
        // they are.
        sp.titleUrl = param.getTitelUrl();  //标题的超链接
        sp.site = param.getSite();  
        sp.siteUrl = param.getFromurl();
        plat.share(sp);
    }
}

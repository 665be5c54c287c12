// Stand-in for the Sina Weibo Android SDK (weibosdkcore, com.sina.weibo.sdk.api.ImageObject; no
// registry artifact).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = toJpeg(bitmap);
    }
}

// Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo; no registry artifact): see Platform.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Shares nothing: its inherited share() reports onCancel, unlike ShareSDK.
 */
public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}

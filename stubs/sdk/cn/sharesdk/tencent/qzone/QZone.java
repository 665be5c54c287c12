// Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone; no registry artifact): see Platform.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Shares nothing: its inherited share() reports onCancel, unlike ShareSDK.
 */
public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static class ShareParams extends Platform.ShareParams {
        public String titleUrl;
        public String site;
        public String siteUrl;
    }
}

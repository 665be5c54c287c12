// Stand-in for ShareSDK (cn.sharesdk.framework.Platform; no registry artifact). A platform whose
// app is not installed: share() reports onCancel to the listener, so the caller's own cancel
// branch runs.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    protected Platform(Context context) {
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    public static class ShareParams {
        public String title;
        public String text;
        public int shareType;
    }
}

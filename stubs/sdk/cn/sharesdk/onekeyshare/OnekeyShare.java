// Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare.OnekeyShare; no registry
// artifact). The user closes the panel: with no platform named nothing is shared; with one named,
// that platform answers as an app that is not installed (the callback's onCancel).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    /**
     * Empty setters like this drop their argument; the real OnekeyShare keeps each for the share.
     */
    public void setNotification(int icon, String title) {
    }

    public void setAddress(String address) {
    }

    public void setTitle(String title) {
        params.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        params.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /**
     * With no platform set this returns without showing anything, where the real OnekeyShare shows
     * its platform panel.
     */
    public void show(Context context) {
        if (platform == null) {
            return;
        }
        Platform plat = ShareSDK.getPlatform(context, platform);
        if (plat == null) {
            return;
        }
        if (customizeCallback != null) {
            customizeCallback.onShare(plat, params);
        }
        plat.setPlatformActionListener(callback);
        plat.share(params);
    }
}

// Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.modelmsg.WXMediaMessage; no
// registry artifact).
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

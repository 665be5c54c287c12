// Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.modelmsg.WXWebpageObject; no
// registry artifact).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}

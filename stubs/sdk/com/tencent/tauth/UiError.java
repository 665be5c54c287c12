// Stand-in for the Tencent QQ open SDK (open_sdk, com.tencent.tauth.UiError; no registry
// artifact).
package com.tencent.tauth;

public class UiError {

    public String errorDetail;
}

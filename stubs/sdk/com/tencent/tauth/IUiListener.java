// Stand-in for the Tencent QQ open SDK (open_sdk, com.tencent.tauth.IUiListener; no registry
// artifact).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}

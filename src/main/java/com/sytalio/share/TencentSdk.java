/*
 * Wraps a single lazily created Tencent SDK instance, built from the application context, for
 * sharing a link to QQ or Qzone. Each share packs the title, the summary and any non-null target
 * URL and image URLs into a Bundle with req_type 1 and passes it to the SDK. When the caller gives
 * no listener, a default one shows a toast on completion, error or cancel.
 */
package com.sytalio.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.gm.b.context.AppContext;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.lib.data.TencentConstants;
import com.sytalio.tuan.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class TencentSdk {

    static TencentSdk mTencentSdk;
    private Context   mContext = AppContext.getContext();
    /**
     * Field initializers run in order, so mContext is set before createInstance reads it.
     */
    public Tencent    mTencent = Tencent.createInstance(TencentConstants.APP_ID, mContext);

    private TencentSdk() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static TencentSdk getInstence() {
        if (mTencentSdk == null) {
            mTencentSdk = new TencentSdk();
        }
        return mTencentSdk;
    }

    public void shareToQQ(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
        shareToQQ(activity, title, summary, targetUrl, imageUrl, null);
    }

    /**
     * A null target or image URL leaves its key out of the Bundle; title and summary are always
     * put, even when null.
     */
    public void shareToQQ(Activity activity, String title, String summary, String targetUrl, String imageUrl, IUiListener listener) {

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        if (targetUrl != null) {
            params.putString("targetUrl", targetUrl);
        }
        if (imageUrl != null) {
            params.putString("imageUrl", imageUrl);
        }
        if (listener == null) {
            mTencent.shareToQQ(activity, params, new BaseUiListener());
        } else {
            mTencent.shareToQQ(activity, params, listener);
        }
    }

    /**
     * Wraps the single image URL in a one-element list, even when it is null, so the list overload
     * always puts the imageUrl key.
     */
    public void shareToQzone(Activity activity, String title, String summary, String targetUrl, String imageUrl) {

        ArrayList<String> list = new ArrayList<String>();
        list.add(imageUrl);
        shareToQzone(activity, title, summary, targetUrl, list, null);
    }

    public void shareToQzone(Activity activity, String title, String summary, String targetUrl, ArrayList<String> imageUrl, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", summary);// 摘要
        if (targetUrl != null) {
            params.putString("targetUrl", targetUrl);
        }
        if (imageUrl != null) {
            params.putStringArrayList("imageUrl", imageUrl);
        }
        if (listener == null) {
            mTencent.shareToQzone(activity, params, new BaseUiListener());
        } else {
            mTencent.shareToQzone(activity, params, listener);
        }
    }

    /**
     * Default listener used when a caller passes none: it shows the success string, the error
     * detail or the cancel string as a toast.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            ToastUtil.showToastRes(R.string.operation_success);
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showToast("UiError:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            ToastUtil.showToastRes(R.string.cancel);
        }
    }
}

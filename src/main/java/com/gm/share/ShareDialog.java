package com.gm.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.gm.b.util.Logger;
import com.gm.lib.R;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Bottom sheet that shares a page to a WeChat chat or Moments, Sina Weibo, QQ or Qzone, with a
 * report button when a report listener is set. Built from the older com.sytalio.share.ShareDialog;
 * a text set for one platform with the model's build methods wins over the common title and
 * summary.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "ShareDialog";

    /** Edge of the thumbnail sent with a WeChat web page. */
    private static final int THUMB_SIZE = 150;

    /** Weibo apps from this API level take a text with an image, older ones a text with a thumbnail. */
    private static final int WEIBO_MULTI_MESSAGE_API = 10351;

    private static final String DEFAULT_TARGET_URL = "http://app.example";

    private final Activity mContext;

    private FrameLayout lly_container;
    private View view;
    private ShareParamModel mShareParamModel;

    private final IWXAPI wxAPI;
    private final IWeiboShareAPI mWeiboShareAPI;
    private final Tencent mTencent;

    private OnReportClickListener mListener;

    public ShareDialog(Activity context) {
        this(context, R.style.SytalioTheme_ShareDialog);
    }

    public ShareDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
        // The app id passed here and to registerApp must match, because requests are sent through
        // this instance.
        wxAPI = WXAPIFactory.createWXAPI(context, ShareConfig.WeChatConfig.appId, true);
        wxAPI.registerApp(ShareConfig.WeChatConfig.appId);

        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, ShareConfig.WeiboConfig.appKey);

        mTencent = Tencent.createInstance(ShareConfig.QqConfig.appId, context.getApplicationContext());

        // Anchored to the bottom of the screen; a touch outside cancels it.
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Runs once, on first show, so a view from addShareView and the report listener only count if
     * they were set before then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_new);
        Window w = getWindow();
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lly_container = (FrameLayout) findViewById(R.id.lly_container);
        if (view != null) {
            lly_container.addView(view);
        }
        findViewById(R.id.share_dialog_wechat).setOnClickListener(this);
        findViewById(R.id.share_dialog_wechatmoments).setOnClickListener(this);
        findViewById(R.id.share_dialog_sinaweibo).setOnClickListener(this);
        findViewById(R.id.share_dialog_qq).setOnClickListener(this);
        findViewById(R.id.share_dialog_qzone).setOnClickListener(this);

        View report = findViewById(R.id.share_dialog_report);
        report.setOnClickListener(this);
        report.setVisibility(mListener != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.share_dialog_cancel).setOnClickListener(this);
    }

    /** Extra content above the share buttons; takes effect only before the first show. */
    public void addShareView(View v) {
        view = v;
    }

    /**
     * Fills an empty target URL or title with defaults, changing the passed model in place. An
     * empty image URL shares the bundled default image.
     */
    public void setShareParam(ShareParamModel shareParamModel) {
        mShareParamModel = shareParamModel;
        if (mShareParamModel != null) {
            if (TextUtils.isEmpty(mShareParamModel.getTargetUrl())) {
                mShareParamModel.setTargetUrl(DEFAULT_TARGET_URL);
            }
            if (TextUtils.isEmpty(mShareParamModel.getTitle())) {
                mShareParamModel.setTitle(mContext.getString(R.string.app_name));
            }
        }
    }

    public void setOnReportClickListener(OnReportClickListener listener) {
        this.mListener = listener;
    }

    /** Each share button closes the dialog right after starting its share. */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.share_dialog_cancel) {
            cancel();
            return;
        }
        if (i == R.id.share_dialog_report) {
            if (mListener != null) {
                mListener.report();
            }
            cancel();
            return;
        }
        if (mShareParamModel == null) {
            Logger.w("%s: no share param set", TAG);
            cancel();
            return;
        }
        if (i == R.id.share_dialog_wechat) {
            shareWeChat(false);
        } else if (i == R.id.share_dialog_wechatmoments) {
            shareWeChat(true);
        } else if (i == R.id.share_dialog_sinaweibo) {
            shareSinaWeibo();
        } else if (i == R.id.share_dialog_qq) {
            shareQQ();
        } else if (i == R.id.share_dialog_qzone) {
            shareQzone();
        }
        cancel();
    }

    // ------------------------------------------------------------------ WeChat

    /**
     * Sends a web page link with a thumbnail of the share image. isTimeline picks Moments, which
     * shows only a title, instead of a chat, which shows a title and a description.
     */
    private void shareWeChat(final boolean isTimeline) {
        Logger.i("%s shareWeChat, isTimeline %s", TAG, isTimeline);
        if (!wxAPI.isWXAppInstalled()) {
            ToastUtil.show(R.string.share_wechat_not_installed);
            return;
        }
        final ShareParamModel model = mShareParamModel;
        loadShareImage(new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = model.getTargetUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
                if (isTimeline) {
                    // Moments shows the summary, or the title when there is none.
                    msg.title = pick(model.getWXCircleTitle(), pick(model.getSummary(), model.getTitle()));
                } else {
                    msg.title = pick(model.getWXSessionTitle(), model.getTitle());
                    msg.description = pick(model.getWXSessionSummary(), model.getSummary());
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                boolean sent = wxAPI.sendReq(req);
                Logger.d("%s wechat sent %s", TAG, sent);
                if (!sent) {
                    ToastUtil.show(R.string.share_failed);
                }
            }
        });
    }

    // ------------------------------------------------------------------ Weibo

    /**
     * Weibo apps that support the multi-message request get the text with the image; older ones
     * get the text with the image as a thumbnail.
     */
    private void shareSinaWeibo() {
        if (!mWeiboShareAPI.isWeiboAppInstalled() || !mWeiboShareAPI.isWeiboAppSupportAPI()) {
            ToastUtil.show(R.string.weibosdk_not_support_api_hint);
            return;
        }
        mWeiboShareAPI.registerApp();
        final ShareParamModel model = mShareParamModel;
        loadShareImage(new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                TextObject textObject = new TextObject();
                textObject.title = pick(model.getWBTitle(), model.getTitle());
                // A Weibo post carries no link object, so the page address goes into the text.
                textObject.text = pick(model.getWBSummary(),
                        pick(model.getSummary(), model.getTitle()) + " " + model.getTargetUrl());
                if (mWeiboShareAPI.getWeiboAppSupportAPI() >= WEIBO_MULTI_MESSAGE_API) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(bitmap);
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.textObject = textObject;
                    weiboMessage.imageObject = imageObject;
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    mWeiboShareAPI.sendRequest(request);
                } else {
                    textObject.setThumbImage(bitmap);
                    WeiboMessage weiboMessage = new WeiboMessage();
                    weiboMessage.mediaObject = textObject;
                    SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.message = weiboMessage;
                    mWeiboShareAPI.sendRequest(request);
                }
            }
        });
    }

    // ------------------------------------------------------------------ QQ

    private void shareQQ() {
        ShareParamModel model = mShareParamModel;
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", pick(model.getQQTitle(), model.getTitle()));
        params.putString("summary", pick(model.getQQSummary(), model.getSummary()));
        params.putString("targetUrl", model.getTargetUrl());
        if (model.getImageUrl() != null) {
            params.putString("imageUrl", model.getImageUrl());
        }
        mTencent.shareToQQ(mContext, params, new ShareUiListener());
    }

    private void shareQzone() {
        ShareParamModel model = mShareParamModel;
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", pick(model.getQZoneTitle(), model.getTitle()));
        params.putString("summary", pick(model.getQZoneSummary(), model.getSummary()));
        params.putString("targetUrl", model.getTargetUrl());
        ArrayList<String> images = new ArrayList<String>();
        if (model.getImageUrl() != null) {
            images.add(model.getImageUrl());
        }
        params.putStringArrayList("imageUrl", images);
        mTencent.shareToQzone(mContext, params, new ShareUiListener());
    }

    private static class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            ToastUtil.show(R.string.share_success);
        }

        @Override
        public void onError(UiError e) {
            Logger.w("%s qq share error %s", TAG, e == null ? null : e.errorDetail);
            ToastUtil.show(R.string.share_failed);
        }

        @Override
        public void onCancel() {
            ToastUtil.show(R.string.share_cancel);
        }
    }

    // ------------------------------------------------------------------ helpers

    private interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Hands the share image to the callback, or the bundled default image when the model has none
     * or it fails to load. A cancelled load shares nothing.
     */
    private void loadShareImage(final BitmapCallback callback) {
        String url = mShareParamModel.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onBitmap(defaultImage());
            return;
        }
        ImageLoader.loadBitmap(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onBitmap(loadedImage != null ? loadedImage : defaultImage());
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Logger.i("%s share image failed %s", TAG, imageUri);
                callback.onBitmap(defaultImage());
            }
        });
    }

    private Bitmap defaultImage() {
        return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_default);
    }

    /** JPEG bytes of the bitmap, as WeChat takes a thumbnail. */
    private static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        return output.toByteArray();
    }

    private static String pick(String preferred, String fallback) {
        return TextUtils.isEmpty(preferred) ? fallback : preferred;
    }

    /** The type followed by the current time in milliseconds, e.g. "webpage1234". */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public interface OnReportClickListener {
        void report();
    }
}

/*
 * Shows a bottom-anchored share sheet that sends a ShareParamModel to WeChat chat or timeline,
 * Weibo, QQ or Qzone, or passes a report action to a listener. Callers give it a model with
 * setShareParam, which fills an empty link, title or image URL with a default. They may also add
 * an extra view with addShareView, which onCreate inserts when it builds the layout. Each share
 * button starts its share and then cancels the dialog. The WeChat and Weibo paths load the image
 * through ImageLoader and build the SDK message in the load callbacks, using a bundled drawable
 * when the load fails, while QQ and Qzone pass the image URL straight to TencentSdk.
 */
package com.sytalio.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gm.common.utils.LogUtil;
import com.sytalio.lib.log.GMLog;
import com.sytalio.lib.utils.GMToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private final String TAG = "ShareDialog";

    /**
     * Kept as an Activity because the share paths need it for resources, for startActivity and for
     * the Tencent share calls.
     */
    Activity mContext;

    private FrameLayout     lly_container;
    /**
     * Extra content stored by addShareView; only onCreate reads it, so it must be set before the
     * layout is built to appear.
     */
    private View            view;
    /**
     * The WeChat, Weibo, QQ and Qzone paths read this without a null check, so setShareParam must
     * receive a non-null model before any of those buttons is pressed.
     */
    ShareParamModel         mShareParamModel;
    /**
     * Created and registered in the constructor so a click can send straight away; shareWeChat
     * sends its requests through it.
     */
    IWXAPI                  wxAPI;

    /**
     * Created in the constructor but registered again by shareSinaWeibo on every Weibo share,
     * before the image load starts.
     */
    IWeiboShareAPI          mWeiboShareAPI;

    /**
     * Optional; while it is null the report button does nothing and the dialog stays open.
     */
    OnReportClickListener   mListener;

    public ShareDialog(Activity context) {
        this(context, R.style.SytalioTheme_ShareDialog);
    }

    /**
     * Sets up both SDK handles before any view exists, then edits the window attributes: gravity
     * BOTTOM anchors the dialog to the bottom edge with x offset 0 and y offset -1000, and a tap
     * outside closes it.
     */
    public ShareDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
        wxAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");

        // 创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons and the container must come from this layout, so the lookups below depend on
        // it being set first.
        setContentView(R.layout.share_dialog_new);
        lly_container = (FrameLayout) findViewById(R.id.lly_container);
        // The view from addShareView is inserted only here, when the dialog builds its content.
        if (view != null) {
            lly_container.addView(view);
        }
        findViewById(R.id.share_dialog_wechatmoments).setOnClickListener(this);
        findViewById(R.id.share_dialog_wechat).setOnClickListener(this);

        findViewById(R.id.share_dialog_sinaweibo).setOnClickListener(this);

        findViewById(R.id.share_dialog_qq).setOnClickListener(this);
        findViewById(R.id.share_dialog_qzone).setOnClickListener(this);

        findViewById(R.id.share_dialog_report).setOnClickListener(this);
        findViewById(R.id.share_dialog_cancel).setOnClickListener(this);
    }

    public void addShareView(View v) {
        view = v;
    }

    /**
     * Changes the passed model in place, so the caller's object also gets the defaults. A null or
     * empty target URL, title or image URL is replaced by a fixed value, which lets the share
     * paths treat those three as non-empty. The summary and Weibo summary are left as given and
     * may stay null. For example, a model with only a title keeps its title and gains the default
     * link and image URL.
     */
    public void setShareParam(ShareParamModel shareParamModel) {
        mShareParamModel = shareParamModel;
        if (mShareParamModel != null) {
            if (isEmpty(mShareParamModel.getTargetUrl())) {
                mShareParamModel.setTargetUrl("http://app.example");
            }

            if (isEmpty(mShareParamModel.getTitel())) {
                mShareParamModel.setTitel("铃铛-宠物社区");
            }

            if (isEmpty(mShareParamModel.getImageUrl())) {
                mShareParamModel.setImageUrl("http://e.hiphotos.bdimg.com/wisegame/pic/item/aa177f3e6709c93d5c0416cd9c3df8dcd1005411.jpg");
            }
        }
    }

    /**
     * Null and zero length both count as empty; a string of spaces counts as non-empty and skips
     * the default.
     */
    private boolean isEmpty(String str) {
        if (str == null || str.length() == 0)
            return true;
        return false;
    }

    public void setOnReportClickListener(OnReportClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Dispatches on the clicked view's id. Every share button cancels the dialog right after
     * starting its share, so the WeChat and Weibo image callbacks run after the dialog is gone and
     * rely only on fields, not on views. The report button cancels only when a listener is set.
     */
    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.share_dialog_wechat) {
            shareWeChat(false);
            cancel();

        } else if (i == R.id.share_dialog_wechatmoments) {
            shareWeChat(true);
            cancel();

        } else if (i == R.id.share_dialog_sinaweibo) {
            shareSinaWeibo();
            cancel();

        } else if (i == R.id.share_dialog_qq) {
            shareQQ();
            cancel();

        } else if (i == R.id.share_dialog_qzone) {
            shareQzone();
            cancel();

        } else if (i == R.id.share_dialog_cancel) {
            cancel();
        } else if (i == R.id.share_dialog_report) {
            if (mListener != null) {
                mListener.report();
                cancel();
            }
        }
    }

    /**
     * Loads the full-size image, then both callbacks choose the message form from the API level
     * that the installed Weibo app reports. A level of 10351 or higher goes to shareSinaWeiboMulti
     * and a lower level to shareWeiboSingle. If no supporting app is found, a toast is shown
     * instead. A failed load passes null so the callee uses the bundled drawable, and a cancelled
     * load sends nothing.
     */
    private void shareSinaWeibo() {

        mWeiboShareAPI.registerApp();
        // 把图片转成bitmap对象
        ImageLoader.getInstance().loadImage(mShareParamModel.getImageUrl(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                            int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                            if (supportApi >= 10351) {
                                shareSinaWeiboMulti(null);
                            } else {
                                shareWeiboSingle(null);
                            }
                        } else {
                            GMToastUtil.showToast(R.string.weibosdk_not_support_api_hint);
                        }

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                            int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                            if (supportApi >= 10351) {
                                shareSinaWeiboMulti(loadedImage);
                            } else {
                                shareWeiboSingle(loadedImage);
                            }
                        } else {
                            GMToastUtil.showToast(R.string.weibosdk_not_support_api_hint);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                }
        );

    }

    /**
     * Sends the text and the image as separate parts. A null or recycled bitmap is replaced by the
     * bundled default decoded from resources. The transaction id is the current time in
     * milliseconds.
     */
    private void shareSinaWeiboMulti(Bitmap bitmap) {
        TextObject textObject = new TextObject();
        textObject.title = mShareParamModel.getTitel();
        textObject.text = mShareParamModel.getWeiboSummary();

        ImageObject imageObject = new ImageObject();

        if (bitmap != null && !bitmap.isRecycled())
            imageObject.setImageObject(bitmap);
        else {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_default);
            imageObject.setImageObject(bmp);
        }

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = imageObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(request);
        LogUtil.e("Weibo");
    }

    /**
     * Single-message form for Weibo apps below the multi-message level: the image travels only as
     * the text object's thumbnail, with the same fallback to the default drawable.
     */
    private void shareWeiboSingle(Bitmap bitmap) {
        TextObject textObject = new TextObject();
        textObject.title = mShareParamModel.getTitel();
        textObject.text = mShareParamModel.getWeiboSummary();

        if (bitmap != null && !bitmap.isRecycled())
            textObject.setThumbImage(bitmap);
        else {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_default);
            textObject.setThumbImage(bmp);
        }

        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = textObject;

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        mWeiboShareAPI.sendRequest(request);
    }

    /**
     * Opens the system chooser for an email with an empty recipient list, the title as subject and
     * the summary as body; any exception from startActivity becomes a toast.
     */
    private void shareEmail() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        String[] reciver = new String[0];
        i.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, mShareParamModel.getTitel());
        i.putExtra(android.content.Intent.EXTRA_TEXT, mShareParamModel.getSummary());
        try {
            mContext.startActivity(Intent.createChooser(i, "发送邮件"));
        } catch (Exception e) {
            GMToastUtil.showToast("调用系统邮件服务失败");
        }
    }

    /**
     * Opens an SMS composer with no recipient and the summary as body. It does nothing when no
     * model is set, and an exception from startActivity becomes a toast.
     */
    private void shareShortmessage() {
        Uri smsUri = null;
        if (mShareParamModel != null) {
            smsUri = Uri.parse("smsto:");

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            sendIntent.putExtra("sms_body", mShareParamModel.getSummary());
            try {
                mContext.startActivity(sendIntent);
            } catch (Exception e) {
                GMToastUtil.showToast("调用系统短信服务失败");
            }
        }
    }

    /**
     * The image is passed as a URL for the Tencent SDK to handle; it is not downloaded here,
     * unlike the WeChat and Weibo paths.
     */
    private void shareQQ() {
        TencentSdk.getInstence().shareToQQ(mContext, mShareParamModel.getTitel(), mShareParamModel.getSummary(), mShareParamModel.getTargetUrl(), mShareParamModel.getImageUrl());
    }

    private void shareQzone() {
        TencentSdk.getInstence().shareToQzone(mContext, mShareParamModel.getTitel(), mShareParamModel.getSummary(), mShareParamModel.getTargetUrl(), mShareParamModel.getImageUrl());
    }

    /**
     * In both load callbacks, builds a webpage message that points at the model's target URL with
     * a 150 by 150 thumbnail. isTimeline chooses the timeline scene or the chat scene. A failed
     * load uses the bundled drawable as the thumbnail, and a cancelled load sends nothing.
     */
    private void shareWeChat(final boolean isTimeline) {

        GMLog.i(TAG, "shareWeChat, isTimeline" + isTimeline);

        // Only a size hint for the loader; the thumbnail is still scaled to exactly 150 by 150
        // below.
        ImageSize imageSize = new ImageSize(150, 150);

        ImageLoader.getInstance().loadImage(mShareParamModel.getImageUrl(), imageSize, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                GMLog.i(TAG, "shareWeChat:onLoadingStarted imageUri" + imageUri);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                GMLog.i(TAG, "shareWeChat:onLoadingFailed imageUri" + imageUri);

                Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_default);

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mShareParamModel.getTargetUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);

                msg.mediaObject = webpage;

                // Scales to exactly 150 by 150 whatever the source aspect ratio is, then frees the
                // decoded drawable, which is not used again.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                msg.thumbData = WechatUtil.bmpToByteArray(thumbBmp, true);

                // Timeline shares carry the summary (or the title when it is empty) as title and no
                // description, while chat shares carry both title and summary.
                if (isTimeline) {
                    // For example, a summary "Hello" with title "T" gives the title "Hello"; an
                    // empty summary gives the title "T".
                    msg.title = isEmpty(mShareParamModel.getSummary()) ? mShareParamModel.getTitel() : mShareParamModel.getSummary();
                } else {
                    msg.title = mShareParamModel.getTitel();
                    msg.description = mShareParamModel.getSummary();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                wxAPI.sendReq(req);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // 分享
                GMLog.i(TAG, "shareWeChat:onLoadingComplete imageUri" + imageUri);

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mShareParamModel.getTargetUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);

                msg.mediaObject = webpage;

                Bitmap thumbBmp = Bitmap.createScaledBitmap(loadedImage, 150, 150, true);
                // createScaledBitmap can return the same object when the source is already 150 by
                // 150, so the source is recycled only when a new bitmap was made; otherwise the
                // thumbnail itself would be freed before conversion.
                if (thumbBmp != loadedImage)
                    loadedImage.recycle();
                msg.thumbData = WechatUtil.bmpToByteArray(thumbBmp, true);

                // Same title rule as the failure path: the timeline uses the summary when it is
                // non-empty and the title otherwise, and the chat scene gets both.
                if (isTimeline) {
                    if (mShareParamModel.getSummary() != null && mShareParamModel.getSummary().length() != 0) {
                        msg.title = mShareParamModel.getSummary();
                    } else {
                        msg.title = mShareParamModel.getTitel();
                    }
                } else {
                    msg.title = mShareParamModel.getTitel();
                    msg.description = mShareParamModel.getSummary();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                // The result only says whether the request was handed to the WeChat SDK, and it is
                // only logged.
                boolean sent = wxAPI.sendReq(req);
                LogUtil.e("%s" + sent);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Appends the millisecond clock to the type: "webpage" at time 12345 gives "webpage12345", and
     * a null type gives "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Called by the report button before the dialog is cancelled.
     */
    public interface OnReportClickListener {
        void report();
    }
}

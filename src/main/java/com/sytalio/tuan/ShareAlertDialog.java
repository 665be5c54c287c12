/*
 * Shows a dialog with one button per share platform and a cancel button. Tapping a platform starts
 * the matching ShareActivity subclass with that platform's label as the title and the stored
 * ShareParamModel, then closes the dialog.
 */
package com.sytalio.tuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytalio.tuan.model.ShareParamModel;

/**
 * 分享对话框
 */
public class ShareAlertDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Context used to start the share activities.
     */
    Context mContext = null;
    /**
     * Passed unchanged to whichever share page is started; it stays null until setShareParam is
     * called.
     */
    ShareParamModel mShareParamModel;

    public ShareAlertDialog(Context context) {
        // Defaults to the light device dialog theme when no theme is given.
        this(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
    }

    public ShareAlertDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the standard dialog body with the custom layout before the buttons are looked
        // up, since they come from that layout.
        this.setContentView(R.layout.share_dialog);
        Button sinaWeibobtn = (Button)this.findViewById(R.id.share_dialog_sinaweibo);
        sinaWeibobtn.setOnClickListener(this);
        Button wechatBtn = (Button)this.findViewById(R.id.share_dialog_wechat);
        wechatBtn.setOnClickListener(this);
        Button wechatMomentBtn = (Button)this.findViewById(R.id.share_dialog_wechatmoments);
        wechatMomentBtn.setOnClickListener(this);
        Button qqBtn = (Button)this.findViewById(R.id.share_dialog_qq);
        qqBtn.setOnClickListener(this);
        Button qzoneBtn = (Button)this.findViewById(R.id.share_dialog_qzone);
        qzoneBtn.setOnClickListener(this);
        Button cancelBtn = (Button)this.findViewById(R.id.share_dialog_cancel);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Call this before the user taps a platform; the value is read only at click time, so a later
     * call still takes effect.
     */
    public void setShareParam(ShareParamModel shareParamModel) {
        mShareParamModel = shareParamModel;
    }

    @Override
    public void onClick(View v) {
        // Every platform case follows the same pattern: an intent to its page with a title label
        // and the share model, start it, then cancel the dialog.
        switch (v.getId()) {
            // 新浪微博
            case R.id.share_dialog_sinaweibo: {
                Intent intent = new Intent(mContext, ShareSinaWeiboActivity.class);
                intent.putExtra(ShareActivity.Key_code_come_from, ShareActivity.Share_platform_sina);
                intent.putExtra(ShareActivity.Key_code_share_param, mShareParamModel);
                mContext.startActivity(intent);
                // Cancels rather than dismisses, so any cancel listener on the dialog also runs
                // after a platform is picked.
                this.cancel();
                break;
            }
            // 微信
            case R.id.share_dialog_wechat: {
                Intent intent = new Intent(mContext, ShareWechatActivity.class);
                intent.putExtra(ShareActivity.Key_code_come_from, ShareActivity.Share_platform_wechat);
                intent.putExtra(ShareActivity.Key_code_share_param, mShareParamModel);
                mContext.startActivity(intent);
                this.cancel();
                break;
            }
            // 微信圈子
            case R.id.share_dialog_wechatmoments: {
                Intent intent = new Intent(mContext, ShareWechatMomentsActivity.class);
                intent.putExtra(ShareActivity.Key_code_come_from, ShareActivity.Share_platform_wechat_moments);
                intent.putExtra(ShareActivity.Key_code_share_param, mShareParamModel);
                mContext.startActivity(intent);
                this.cancel();
                break;
            }
            //QQ好友
            case R.id.share_dialog_qq: {
                Intent intent = new Intent(mContext, ShareQQActivity.class);
                intent.putExtra(ShareActivity.Key_code_come_from, ShareActivity.Share_platform_qq);
                intent.putExtra(ShareActivity.Key_code_share_param, mShareParamModel);
                mContext.startActivity(intent);
                this.cancel();
                break;
            }
            //QQ空间
            case R.id.share_dialog_qzone: {
                Intent intent = new Intent(mContext, ShareQzoneActivity.class);
                intent.putExtra(ShareActivity.Key_code_come_from, ShareActivity.Share_platform_qzone);
                intent.putExtra(ShareActivity.Key_code_share_param, mShareParamModel);
                mContext.startActivity(intent);
                this.cancel();
                break;
            }
            // 取消按钮
            case R.id.share_dialog_cancel:
                // Closes the dialog without starting any share page.
                this.cancel();
                break;
        }
    }
}

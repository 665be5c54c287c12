/*
 * Shows a full-width dialog listing postage entries, one ShipItemView per PostageItemModel, with
 * an OK button that closes it. A single static Dialog reference tracks the shown dialog so dismiss
 * can close it from any caller. The dismiss listener clears that reference only when the dismissed
 * dialog is still the one referenced. A null or empty list shows a toast and returns null instead
 * of a dialog.
 */
package com.sytalio.tuan.ui.order.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.gm.b.util.ResourceUtil;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.order.PostageItemModel;

import java.util.ArrayList;

/**
 * 运费说明详情
 */
public class PostageDialog {
    /**
     * Shared by all callers; null whenever no dialog from this class is tracked.
     */
    private static Dialog dialog;

    /**
     * 弹出对话框
     */
    public static Dialog showPostageDialog(Context context, ArrayList<PostageItemModel> models) {
        if (CollectionUtil.isNotEmpty(models)) {
            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface d) {
                    // The identity check stops a late dismiss of an older dialog from clearing the
                    // reference to a newer one.
                    if (dialog == d) {
                        dialog = null;
                    }
                }
            });
            View contentView = LayoutInflater.from(context).inflate(R.layout.ship_dialog, null);
            ViewHolder.findView(contentView, R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            LinearLayout containerView = (LinearLayout) ViewHolder.findView(contentView, R.id.ll_container);
            // Rows are appended in list order, so the first model appears at the top.
            for (PostageItemModel model : models) {
                ShipItemView view = ShipItemView.create(context);
                view.setData(model);
                containerView.addView(view);
            }
            // A spacer of common_space height after the last row gives the list bottom padding
            // inside the dialog.
            View bottomV = new View(context);
            bottomV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.getDimensionPixelSize(R.dimen.common_space)));
            bottomV.setBackgroundResource(R.drawable.common_trans00);
            containerView.addView(bottomV);

            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // The window width is widened to the screen width after show, so the dialog spans the
            // screen instead of the style's default width.
            WindowManager.LayoutParams dialogLp = dialog.getWindow().getAttributes();
            dialogLp.width = ViewUtil.getScreenWidth(context);
            dialog.getWindow().setAttributes(dialogLp);
            return dialog;
        } else {
            ToastUtil.show("暂无运费信息");
        }
        return null;


    }

    /**
     * 关闭对话框
     */
    public static void dismiss() {
        // cancel also ends in the dismiss listener, but nulling here clears the reference
        // immediately, so a second call to dismiss does nothing.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}

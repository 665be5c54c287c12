/*
 * Dialog that lets the user pick an order-cancellation reason and reports it through
 * OnReasonSelectedListener. CancleReasonDialogBuilder collects a title, a reason list and a
 * preselected index. build then inflates R.layout.cancle_order, fills the title and the
 * CancleReasonView, and wires the two buttons. Confirm reads the checked key and calls
 * onReasonSelected, which notifies the listener and dismisses; cancel only dismisses. The builder
 * takes no listener, so setListener is called on the built dialog.
 */
package com.sytalio.tuan.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.gm.b.util.CollectionUtil;

import java.util.ArrayList;

/**
 * 取消订单自定义Dialog
 */
public class CancelOrderReasonDialog extends Dialog {

    public OnReasonSelectedListener listener;

    /**
     * Static and mutable, so reassigning it changes the fallback title for every dialog built
     * afterwards.
     */
    public static String cancelOrderReasonTitle = "取消订单原因";
    public static String confirmText = "确定";
    public static String cancelText = "取消";

    public CancelOrderReasonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is optional; with none set the dialog still dismisses and the reason is
     * dropped.
     */
    public void onReasonSelected(String reason) {
        if(null != listener) {
            listener.onReasonSelected(reason);
        }
        dismiss();
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }

    public static class CancleReasonDialogBuilder {
        private Context context;
        /**
         * -1 is what reaches CancleReasonView.setSelectItem when setSelectItem is never called.
         */
        private int selectItem = -1;
        private String title;

        ArrayList<String> data;

        public CancleReasonDialogBuilder(Context context) {
            this.context = context;
        }

        public CancleReasonDialogBuilder setTitle(int titleId) {
            title = (String) context.getText(titleId);
            return this;

        }

        public CancleReasonDialogBuilder setData(ArrayList<String> data) {
            this.data = data;
            return this;

        }

        public CancleReasonDialogBuilder setSelectItem(int position) {
            selectItem = position;
            return this;
        }

        public CancelOrderReasonDialog build() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.cancle_order, null);
            final CancelOrderReasonDialog dialog = new CancelOrderReasonDialog(context, R.style.CancleOrderDialog);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tv_cancle_reason_title = (TextView) view.findViewById(R.id.tv_cancle_reason_title);
            // A null or empty builder title falls back to the static cancelOrderReasonTitle.
            if (TextUtils.isEmpty(title)) {
                tv_cancle_reason_title.setText(cancelOrderReasonTitle);
            } else {
                tv_cancle_reason_title.setText(title);
            }
            final CancleReasonView cancleReasonView = (CancleReasonView) view.findViewById(R.id.ll_cancle_reason_view);

            final Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
            final Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value passed on is whatever CancleReasonView reports as checked at the
                    // moment of the click.
                    String checkedKey = cancleReasonView.getCheckedKey();
                    dialog.onReasonSelected(checkedKey);
                }
            });
            // A null or empty list leaves CancleReasonView's data untouched; the selected index is
            // applied in either case.
            if(CollectionUtil.isNotEmpty(data)) {
                cancleReasonView.setData(data);
            }
            cancleReasonView.setSelectItem(selectItem);
            return dialog;
        }
    }

}

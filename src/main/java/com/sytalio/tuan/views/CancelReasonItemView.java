/*
 * One row of the cancellation-reason list: a check image beside a reason text, inflated from
 * R.layout.cancle_reason_item_view. Use create, since the bare constructor does not inflate and
 * leaves both child fields null. The checked state is read from and written to the CheckImageView.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

/**
 * Description: 取消订单理由Item单元
 */
public class CancelReasonItemView extends LinearLayout {
    CheckImageView checkImage;
    TextView reasonText;

    public CancelReasonItemView(Context context) {
        super(context);
    }

    public static CancelReasonItemView create(Context context) {
        CancelReasonItemView itemView = new CancelReasonItemView(context);
        itemView.initView(context);
        return itemView;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cancle_reason_item_view, null);
        checkImage = (CheckImageView) view.findViewById(R.id.civ_cancle_reason);
        reasonText = (TextView) view.findViewById(R.id.tv_cancle_reason_text);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItemText(String text){
        // Null or empty text is ignored, so the row keeps its previous text.
        if(!TextUtils.isEmpty(text)){
            reasonText.setText(text);
        }
    }

    public boolean isChecked(){
        return checkImage.isChecked();
    }

    public void setChecked(boolean checked){
        checkImage.setChecked(checked);
    }
}

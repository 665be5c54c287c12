/*
 * A row pairing a CheckImageView with a text label, whose checked state is read and set through
 * this view. Only getView inflates the row layout and finds its children. An instance made through
 * the constructors alone has null fields, so setItemText, isChecked and setChecked need one from
 * getView.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

public class CancleReasonItemView extends LinearLayout {

    CheckImageView civ_cancle_reason;

    TextView tv_cancle_reason_text;

    public CancleReasonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CancleReasonItemView(Context context) {
        super(context);
    }

    public static CancleReasonItemView getView(Context context) {
        CancleReasonItemView cancleReasonItemView = new CancleReasonItemView(context);
        cancleReasonItemView.init(context);
        return cancleReasonItemView;
    }

    private void init(Context context) {

        // Inflating with no parent drops the root's layout params, so wrap_content params are
        // supplied when the row is added below.
        View cancleReasonItemContentView = LayoutInflater.from(context).inflate(
                R.layout.cancle_reason_item_view, null);

        civ_cancle_reason = (CheckImageView)cancleReasonItemContentView
                .findViewById(R.id.civ_cancle_reason);

        tv_cancle_reason_text = (TextView)cancleReasonItemContentView
                .findViewById(R.id.tv_cancle_reason_text);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        addView(cancleReasonItemContentView, params);

    }

    public void setItemText(String strRes) {
        // Null or empty text leaves the current label unchanged rather than clearing it.
        if (!TextUtils.isEmpty(strRes)) {
            tv_cancle_reason_text.setText(strRes);
        }
    }

    public boolean isChecked() {
        return civ_cancle_reason.isChecked();
    }

    public void setChecked(boolean isChecked) {
        civ_cancle_reason.setChecked(isChecked);
    }

}

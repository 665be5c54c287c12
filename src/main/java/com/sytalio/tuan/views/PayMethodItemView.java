/*
 * A row for choosing a payment method, made of an icon, a text label and a CheckImageView whose
 * checked state is read and written through this class. PayMethodItemViewImpl binds the three
 * child fields, and create returns an instance of it.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayMethodItemView extends LinearLayout {

    CheckImageView checkImage;

    ImageView icon;

    TextView label;

    public PayMethodItemView(Context context) {
        super(context);
        init(context);
    }

    public PayMethodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public static PayMethodItemView create(Context context) {
        return PayMethodItemViewImpl.init(context);
    }

    private void init(Context context) {
    }

    public void setIconAndLabel(int resIconId, int resLabelId) {
        // Both ids must be zero or greater. If either is negative, neither the icon nor the label
        // is changed.
        if (resIconId >= 0 && resLabelId >= 0) {
            icon.setImageResource(resIconId);
            label.setText(resLabelId);
        }
    }

    public boolean isChecked() {
        return checkImage.isChecked();
    }

    public void setChecked(boolean checked)
    {
        checkImage.setChecked(checked);
    }

}

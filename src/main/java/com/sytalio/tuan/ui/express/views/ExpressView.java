/*
 * Row view for one tracking entry: a message, a time, a dot and a vertical line laid out
 * horizontally. The generated ExpressView_ assigns the four child fields after it inflates the row
 * layout, so instances should come from create.
 */
package com.sytalio.tuan.ui.express.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.express.ExpressinfoResp;

public class ExpressView extends LinearLayout {

    TextView textTitle;

    TextView textTime;

    ImageView imageDot;

    ImageView imageLine;

    Context context;

    public static ExpressView create(Context context) {
        return ExpressView_.build(context);
    }

    public ExpressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpressView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor ends here, so the horizontal orientation and the side padding apply
     * however the view is built.
     */
    private void init(Context context) {
        this.context = context;

        setOrientation(HORIZONTAL);
        int margin = ResourceUtil.getDimensionPixelSize(R.dimen.global_common_margin_10);
        setPadding(margin, 0, margin, 0);
    }

    public void setData(ExpressinfoResp data) {
        // A null entry leaves whatever text the row showed before.
        if (data == null) {
            return;
        }

        textTitle.setText(data.context);
        textTime.setText(data.time);
    }

    public ImageView getImageDot() {
        return imageDot;
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    public ImageView getImageLine() {
        return imageLine;
    }
}

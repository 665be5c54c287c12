/*
 * A tab button that pairs an image with a text label from the tab_selected_button layout, and
 * keeps its checked state as the views' selected flag.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tab_selected_button)
public class TabSelectedButton extends RelativeLayout {

    private Context mContext;

    @ViewById
    ImageView iv_tab_selected_img;
    @ViewById
    TextView tv_tab_selected_text;

    public static TabSelectedButton getView(Context context) {
        // Returns the subclass instance, which is the one that inflates the layout and binds both
        // fields.
        return TabSelectedButton_.build(context);
    }

    public TabSelectedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public TabSelectedButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

    }

    public void initData(int textResId, int imageResId) {
        tv_tab_selected_text.setText(textResId);
        iv_tab_selected_img.setImageResource(imageResId);
    }

    public boolean isChecked() {
        // Only the image's flag is read, so it matches the text only as long as state changes go
        // through setChecked.
        return iv_tab_selected_img.isSelected();
    }

    public void setChecked(boolean checked) {
        // Both views are updated so their selected state stays in step.
        iv_tab_selected_img.setSelected(checked);
        tv_tab_selected_text.setSelected(checked);
    }

    public String getText() {
        return tv_tab_selected_text.getText().toString();
    }
}

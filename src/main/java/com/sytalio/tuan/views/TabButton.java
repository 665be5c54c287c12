/*
 * A tab bar button made of a label and an icon, both bound by TabButtonImpl, which create returns.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TabButton extends RelativeLayout {
    public static TabButton create(Context context) {
        return TabButtonImpl.init(context);
    }

    TextView label;
    ImageView icon;

    public TabButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

    }

    public void setLabelAndIcon(int stringId, int iconId)
    {
        label.setText(stringId);
        icon.setImageResource(iconId);
    }

    /**
     * Sets the same selected state on the icon and the label so the two always show the same
     * checked value.
     */
    public void setChecked(boolean isChecked) {
        icon.setSelected(isChecked);
        label.setSelected(isChecked);
    }

    public String getText() {
        return label.getText().toString();
    }

}

/*
 * ImageView that carries a checked flag and exposes it as the state_checked drawable state, so
 * state-list drawables can show a checked look. setChecked triggers a redraw only when the flag
 * actually changes.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sytalio.tuan.R;

/**
 * 带选中效果的ImageView
 */
public class CheckImageView extends ImageView {


    public CheckImageView(Context context) {
        super(context);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---------private field and method -----------

    boolean checked = false;
    private final static int[] CHECKED_STATE_SET = {R.attr.state_checked};

    // ---------public field and method -----------

    public void setChecked(boolean check) {
        if (this.checked != check) {
            this.checked = check;
            // Makes the view rebuild its drawable state, which calls onCreateDrawableState below.
            refreshDrawableState();
        }
    }

    public boolean isChecked() {
        return this.checked;
    }


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that state_checked can be merged into the returned array
        // without overflowing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

}

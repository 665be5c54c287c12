package com.gm.login.views;

import android.content.Context;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * An icon inside a text that reacts to a tap. The TextView needs a ClickableMovementMethod, which
 * passes taps on the icon to onSpanClick.
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Context context, int iconRes) {
        super(context, iconRes);
    }

    public abstract void onSpanClick(View widget);
}

package com.sytalio.tuan.views.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel these listener and helper classes refer to: the spinner wheel of
 * utils.selectprovince.view.spinnerwheel, which this package's pieces were split from.
 */
public abstract class AbstractWheel extends com.sytalio.tuan.utils.selectprovince.view.spinnerwheel.AbstractWheel {

    public AbstractWheel(Context context) {
        super(context);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

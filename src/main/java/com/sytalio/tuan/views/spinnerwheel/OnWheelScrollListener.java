/*
 * Callback that receives the wheel and its position when scrolling finishes.
 */
package com.sytalio.tuan.views.spinnerwheel;

public interface OnWheelScrollListener {
    void onScrollingFinished(AbstractWheel wheel, int position);
}

/*
 * Callback that receives the wheel with its previous and new values.
 */
package com.sytalio.tuan.views.spinnerwheel;

/**
 * 循环滚动控件监听器
 */
public interface OnWheelChangedListener {

    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}

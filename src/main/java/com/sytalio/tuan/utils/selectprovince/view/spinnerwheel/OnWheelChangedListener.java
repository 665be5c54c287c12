package com.sytalio.tuan.utils.selectprovince.view.spinnerwheel;

/**
 * 监听wheel值改变的接口
 */
public interface OnWheelChangedListener {
    /**
     * 添加change事件的监听
     *
     * @param wheel    切换的wheel
     * @param oldValue 之前的值
     * @param newValue 选中的值
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}

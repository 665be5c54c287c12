package com.sytalio.tuan.utils.selectprovince.view.spinnerwheel;

/**
 * 监听wheel点击的接口
 */
public interface OnWheelClickedListener {
    /**
     * 选中item
     *
     * @param wheel wheel
     * @param itemIndex 点击的位置
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}

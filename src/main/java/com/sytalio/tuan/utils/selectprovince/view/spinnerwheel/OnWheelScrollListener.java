package com.sytalio.tuan.utils.selectprovince.view.spinnerwheel;

/**
 * 滑动开始和结束的监听
 */
public interface OnWheelScrollListener {

    /**
     * 滑动开始
     *
     * @param wheel the wheel view
     */
    void onScrollingStarted(AbstractWheel wheel);

    /**
     * 滑动结束
     *
     * @param wheel the wheel view
     */
    void onScrollingFinished(AbstractWheel wheel);
}

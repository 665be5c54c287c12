package com.sytalio.tuan.utils.selectprovince.view.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel 适配器
 */
public interface WheelViewAdapter {

    /**
     * 获得wheel的item数量
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 获得使用wheel的view
     *
     * @param index       paramInt the item number
     * @param convertView the view for recycling, if needed
     * @param parent      the wheel-view for attaching
     * @return view of paramInt item
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空的item view,
     *
     * @param convertView the old view to reuse if possible
     * @param parent      the parent wheel
     * @return item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个从data set改变接收通知的viewer
     *
     * @param observer viewer的实例
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册一个viewer
     *
     * @param observer viewer实例
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}

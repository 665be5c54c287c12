/*
 * List adapter that always reports exactly one row and returns the same EmptyView for it, so a
 * ListView bound to it shows only an empty-state prompt.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class EmptyAdapter extends BaseAdapter {

    private Context context;
    public EmptyView emptyView;

    /**
     * 显示空数据视图
     */
    public EmptyAdapter(Context context) {
        this.context = context;
        emptyView = EmptyView.create(this.context);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored; the single shared emptyView is returned every time, and callers
     * change its content through getEmptyView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 显示提示图片、文字
        return emptyView;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }
}

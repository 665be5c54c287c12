/*
 * Keeps a mutable ArrayList behind an Android BaseAdapter so a list widget can read rows by
 * position while callers replace, append or remove entries. Every mutating method changes the list
 * first and then calls notifyDataSetChanged so attached views redraw; subclasses supply getView.
 */
package com.gm.b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.gm.b.util.ViewHolder;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected ArrayList<T>      items;
    protected Context           context;
    protected LayoutInflater    inflater;

    public BaseListAdapter(Context context){
        this(context, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, ArrayList<T> items){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so setItems(null) empties the view instead of failing
        // here.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // The position goes straight to ArrayList.get, so an out-of-range index throws
        // IndexOutOfBoundsException.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when earlier rows are removed.
        return position;
    }

    public void setItems(ArrayList<T> items) {
        // The caller's list is kept by reference, so the adapter and the caller share it.
        this.items = items;
        notifyDataSetChanged();
    }
    
    public ArrayList<T> getItems(){
        return items;
    }

    /**
     * Unlike clear, this needs a non-null list.
     */
    public void addAll(ArrayList<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * use addAll(ArrayList<T> data)
     * @param item
     */
    @Deprecated
    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * 删除所有数据
     */
    public void clear() {
        if (items != null)
            items.clear();
        notifyDataSetChanged();
    }

    public void remove(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void removeAt(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    public <T extends View> T findView(View root, int viewId) {
        return ViewHolder.get(root, viewId);
    }
}

/*
 * A row holder for list adapters that inflates a row once and tags the row with itself, so the
 * holder is taken back from that tag when the row is reused. Child views are looked up by id only
 * once and then served from a SparseArray cache. The setter methods return the holder, so calls
 * can be chained.
 */
package com.gm.photo.choose.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.lib.utils.ImageLoaderType;
import com.gm.lib.utils.ImageLoader;

public class ViewHolder {
    private final SparseArray<View> views;
    private View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // A recycled row keeps its cached child views; only the position is updated.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        // A lookup that finds nothing stores null, so the next call searches again.
        View view = views.get(viewId);
        if (null == view) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This is an unchecked cast, so asking for the wrong view type fails with
        // ClassCastException where the result is used.
        return (T) view;
    }

    public ViewHolder setText2(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource2(int viewId, int resourceId) {
        ImageView view = getView(viewId);
        view.setImageResource(resourceId);
        return this;
    }

    /**
     * 图片通过文件加载
     */
    public ViewHolder loadFileImage(int viewId, String filePath) {
        // The path is turned into a file URI before the image is displayed.
        ImageLoader.display(ImageLoader.getUri(filePath, ImageLoaderType.FILE), ((ImageView) getView(viewId)),
                ImageLoaderType.FILE);
        return this;
    }

    public ViewHolder loadImage(int viewId, String imagePath, com.nostra13.universalimageloader.core.assist.ImageSize options) {
        ImageLoader.display(imagePath, ((ImageView) getView(viewId)), options);
        return this;
    }


    public int getPosition() {
        return position;
    }

}

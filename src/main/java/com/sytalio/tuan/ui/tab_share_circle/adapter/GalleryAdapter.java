/*
 * Supplies image cells for a Gallery. Each item is a string handed to ImageLoader.display. Every
 * cell is a center-cropped square whose side is the screen width in pixels, read once at
 * construction.
 */
package com.sytalio.tuan.ui.tab_share_circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.lib.utils.ImageLoader;

public class GalleryAdapter extends BaseListAdapter<String> {
    private int width;
    private int height;
    public GalleryAdapter(Context context) {
        super(context);
        // Width comes from the application context's display metrics, and height copies it so
        // cells are square.
        width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        height = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;

        if(convertView==null) {
            imageView = new ImageView(context);
            // Gallery.LayoutParams is used because these views are children of a Gallery.
            imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else {
            // A recycled cell keeps its size and scale type and only gets a new image.
            imageView=(ImageView)convertView;
        }

        // Images are displayed only when the adapter holds items.
        if (getCount()>0) {
            ImageLoader.display(getItem(position),imageView);
        }
        return imageView;

    }
}

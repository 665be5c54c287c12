/*
 * Supplies banner images to an android.widget.Gallery, one full-width ImageView per picture, sized
 * from the screen width and loaded by URL through ImageLoader. With more than one picture it
 * reports a near-endless count and maps every position back onto the list by remainder, so the
 * gallery can be scrolled round without end.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.entity.banner.PictureConfigResp;

import java.util.List;

public class BannerGalleryAdapter extends BaseAdapter {

    Context context;
    private List<PictureConfigResp> items;
    /**
     * Taken from the list once in the constructor; later changes to the list do not change it.
     */
    private int count = 0;
    private int screenWidth, imageHeight;

    public BannerGalleryAdapter(Context context, List<PictureConfigResp> items) {
        this.context = context;
        this.items = items;
        this.count = items.size();
        screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        // Keeps a 640:310 width-to-height ratio, multiplying before dividing so integer precision
        // is kept; a 1080-pixel screen gives 1080*310/640 = 523.
        imageHeight = screenWidth*310/640;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the gallery scroll as if unbounded; a single picture returns 1 so
        // it does not repeat, and an empty list returns 0.
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i % items.size());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = new ImageView(context);
            view.setLayoutParams(new Gallery.LayoutParams(screenWidth, imageHeight));
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (count > 0) {
            // The remainder folds any position onto the list; position 7 with 3 pictures shows
            // picture 1.
            PictureConfigResp item = items.get(position % count);
            ImageLoader.displayImage(item.image, (ImageView) view);
        }
        return view;
    }
}

/*
 * Supplies square ImageViews for a Gallery, one per image URL string in items, each as wide and as
 * tall as the screen, filled by ImageLoader with center cropping.
 */
package com.sytalio.tuan.ui.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.lib.utils.ImageLoader;

public class GalleryImageAdapter extends BaseListAdapter<String> {
	private int itemWidth;
	private int itemHeight;
	
	public GalleryImageAdapter(Context context) {
		super(context);		
		// Width comes from the display metrics and height copies it, e.g. a 1080-pixel-wide screen
		// gives 1080x1080 items.
		itemWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		itemHeight = itemWidth;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = null;
		if (convertView != null) {
			iv = (ImageView) convertView;
		} else {
			iv = new ImageView(context);
			iv.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

		}
		// Loads only when the list has entries; otherwise the bare view is returned.
		if(CollectionUtil.isNotEmpty(items)){
			ImageLoader.displayImage(items.get(position), iv);
		}
		return iv;
	}
}

/*
 * Feeds a Gallery with screen-wide image views, taken either from a list of drawables or from a
 * list of image URLs loaded through ImageLoader. With more than one item it reports a near-endless
 * count. It maps each position back onto the real items by modulo, so the gallery can keep
 * scrolling one way without running out.
 */
package com.sytalio.tuan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sytalio.tuan.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryAdapter extends BaseAdapter{
	
	private List<Drawable> list;
	ImageView imageView;
	Context mContext;
	private int count;
	private int width;
	private List<String> imageUrls;
	private boolean isImgUrl;

	public GalleryAdapter(Context context,List<Drawable> list){
		this.list=list;
		mContext=context;
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		width = dm.widthPixels;
		// count is fixed here, so later changes to the passed list do not change what getCount
		// reports.
		count = list.size();
	}
	
	public GalleryAdapter(Context context, boolean isImgUrl, List<String> list) {
		mContext = context;
		this.isImgUrl = isImgUrl;
		imageUrls = list;
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		width = dm.widthPixels;
		count = list.size();
	}
	
	public GalleryAdapter(Context context, boolean isImgUrl, String[] arr) {
		mContext = context;
		this.isImgUrl = isImgUrl;
		ArrayList<String> list = new ArrayList<String>();
		Collections.addAll(list, arr);
		imageUrls = list;
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		width = dm.widthPixels;
		count = imageUrls.size();
	}
	
	@Override
	public int getCount() {
		// Two or more items report Integer.MAX_VALUE so the gallery can keep advancing. Zero or
		// one item reports the real count.
		return count > 1 ? Integer.MAX_VALUE : count;
	}
	@Override
	public Object getItem(int position) {
		if (isImgUrl) {
			return imageUrls.get(position % count);
		}
		return list.get(position % list.size());
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new ImageView(mContext);
			// Keeps a 300:225 aspect ratio at full screen width; for example, 1080 pixels wide
			// gives 810 pixels high.
			int height = width * 225 / 300;
			convertView.setLayoutParams(new Gallery.LayoutParams(width, height));
			((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
		}
		
		if(count > 0) {
			if(isImgUrl) {
				// Wraps the position onto the real list: with 3 URLs, position 7 shows URL 1.
				String imgUrl = imageUrls.get(position % count);
				ImageLoader.getInstance().DisplayImage(imgUrl, ((ImageView) convertView));
			} else {
				Drawable item=list.get(position % count);
				((ImageView) convertView).setImageDrawable(item);
			}
		}
		
		return convertView;
	}


}

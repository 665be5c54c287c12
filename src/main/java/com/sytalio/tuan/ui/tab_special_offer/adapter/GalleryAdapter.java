/*
 * Feeds a Gallery with banner images from a list of PictureConfigResp, each shown at full screen
 * width in a 720:315 ratio with center crop. With more than one picture the reported count is
 * Integer.MAX_VALUE, and positions wrap by modulo over the real list so the gallery can scroll on
 * without end. getRealCount gives the true size.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sytalio.lib.utils.GMImageLoaderIUtil;
import com.sytalio.tuan.entity.banner.PictureConfigResp;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	Context mContext;
	ImageView imageView;
	private List<PictureConfigResp> mDataList;

	private int count = 0;

	private int width, height;

	public GalleryAdapter(Context context,
			List<PictureConfigResp> list) {
		mContext = context;
		this.mDataList = list;
		// The size is captured once, so later changes to the list are not reflected in count.
		this.count = list.size();

		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		width = dm.widthPixels;
		// For example, a 1080-pixel-wide screen gives 1080*315/720 = 472 pixels after integer
		// division.
		int mHeight = width * 315 / 720;
		height = mHeight;

	}

	public int getRealCount() {
		return count;
	}

	@Override
	public int getCount() {
		// 防止只有一张轮播图时 被重复切换
		return count > 1 ? Integer.MAX_VALUE : count;
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position % mDataList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = new ImageView(mContext);
			convertView.setLayoutParams(new Gallery.LayoutParams(width, height));
			((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		// With an empty list no image is loaded, which also avoids a modulo by zero.
		if (count > 0) {
			String mImgUrl = mDataList.get(position % count).image;
			GMImageLoaderIUtil.loadImage(mImgUrl, (ImageView) convertView);
		}

		return convertView;
	}
}

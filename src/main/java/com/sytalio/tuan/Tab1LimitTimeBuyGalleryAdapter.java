/*
 * Supplies full-width banner images to a Gallery and loops them when there is more than one. With
 * two or more pictures, getCount reports Integer.MAX_VALUE so the gallery can keep scrolling.
 * Positions are mapped back onto the list with modulo, and getRealCount gives the real number of
 * pictures.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sytalio.tuan.model.LimitTimeBuyModel;
import com.sytalio.tuan.util.imageloader.ImageLoader;

import java.util.List;

public class Tab1LimitTimeBuyGalleryAdapter extends BaseAdapter {
	ImageView imageView;
	Context mContext;
	private int width,height;
	private int count = 0;// 当前轮播的有效图片个数
	private List<LimitTimeBuyModel.LimitTimeBuyModelPicture> mDataList;
	public Tab1LimitTimeBuyGalleryAdapter(Context context,
			List<LimitTimeBuyModel.LimitTimeBuyModelPicture> dataList) {
		mContext = context;
		mDataList = dataList;
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		width = dm.widthPixels;
		// The height keeps a 720:315 ratio to the screen width. For example, 1080 px wide gives
		// 1080*315/720 = 472 using integer division.
		height = width*315/720;
		count = dataList.size();
	}
	public int getRealCount() {
		return count;
	}
	@Override
	public int getCount() {
		// With one picture or none, the real count is returned, so a single banner does not loop.
		return count > 1 ? Integer.MAX_VALUE : count;
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position%mDataList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new ImageView(mContext);
			convertView.setLayoutParams(new Gallery.LayoutParams(width,
					height));
			((ImageView)convertView)
					.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		if (count>0) {
			// The modulo wraps the huge position range onto the list; with 3 pictures, position 7
			// shows picture 1.
			String  imgUrl = mDataList.get(position%count ).picture;
			ImageLoader.getInstance().DisplayImage(imgUrl, (ImageView)convertView);
		}
		return convertView;
	}
	

}

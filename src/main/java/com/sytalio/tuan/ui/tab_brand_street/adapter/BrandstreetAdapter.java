/*
 * ListView adapter for BrandstreetResp rows, each showing an image and a name from the
 * brandstreet_item layout. getView inflates a row only when no recycled view is given, caches its
 * child views in a ViewHolder tag, and then bindViewHolder fills them from items.
 */
package com.sytalio.tuan.ui.tab_brand_street.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.brandstreet.BrandstreetResp;

import java.util.ArrayList;

public class BrandstreetAdapter extends BaseAdapter {

	ArrayList<BrandstreetResp> items;
	Context context;

	public BrandstreetAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<BrandstreetResp>();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// Recycled rows already carry their ViewHolder tag, so findViewById runs once per inflated
		// row rather than on every scroll.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.brandstreet_item, null);
			viewHolder = createViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindViewHolder(viewHolder, position);
		return convertView;
	}

	/**
	 * Appends without calling notifyDataSetChanged; the caller must notify for the list to redraw.
	 */
	public void addItems(ArrayList<BrandstreetResp> list) {
		this.items.addAll(list);
	}

	/**
	 * Clears then refills the same list object, so any reference obtained from getItems sees the
	 * new contents; the caller must still notify.
	 */
	public void replaceItems(ArrayList<BrandstreetResp> list) {
		this.items.clear();
		this.items.addAll(list);
	}

	/**
	 * Returns the live backing list, not a copy, so changes made through it reach getCount and
	 * getView.
	 */
	public ArrayList<BrandstreetResp> getItems() {
		return items;
	}

	class ViewHolder {
		public ImageView image;
		public TextView name;
	}

	private ViewHolder createViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_brand_street_item);
		viewHolder.name = (TextView) convertView.findViewById(R.id.tv_brand_street_item);
		return viewHolder;
	}

	private void bindViewHolder(ViewHolder holder, int position) {
		BrandstreetResp model = items.get(position);

		// img_loading is passed to ImageLoader.display along with the target view while
		// model.image is fetched.
		ImageLoader.display(model.image, holder.image, R.drawable.img_loading);
		holder.name.setText(model.name);
	}

}

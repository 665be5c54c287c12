/*
 * Adapts a list of CartModel entries to cart rows, inflating cart_item and caching its child views
 * in a Holder kept as the row's tag. The subtract and add ItemButtons change goodsCount on the
 * shared list entry and write the new number into the row's count text. getView also rewrites that
 * text from the data on every bind. An optional OnScrollViewListener is told the position and
 * total count each time a row is requested.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sytalio.tuan.model.CartModel;
import com.sytalio.tuan.view.ItemButton;

import java.util.ArrayList;
import java.util.List;

public class Tab3CartAdapter extends BaseAdapter{

	private Context mContext;
	
	/**
	 * The constructor replaces this empty list with the caller's list itself, not a copy, so count
	 * changes made here are seen by the caller.
	 */
	private List<CartModel> dataList = new ArrayList<CartModel>();
	OnScrollViewListener mScrollViewListener; 
	
	public Tab3CartAdapter(Context context, List<CartModel> list){
		mContext = context;
		dataList = list;
	}
			
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder itemHolder;
		// Runs on every bind, new or recycled, so the listener gets for example (7, 20) while row
		// 7 of 20 is being built.
		if (mScrollViewListener != null) {
			mScrollViewListener.getCurrItem(position, getCount());
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.cart_item, null);
			// Only freshly inflated rows get a Holder and click listeners; recycled rows reach
			// both through the tag.
			itemHolder = new Holder();
			itemHolder.title = (TextView) convertView.findViewById(R.id.cart_item_goods_title);
			itemHolder.content = (TextView) convertView.findViewById(R.id.cart_item_goods_content);
			itemHolder.unitPrice = (TextView) convertView.findViewById(R.id.cart_item_unit_price);
			itemHolder.totalPrice = (TextView) convertView.findViewById(R.id.cart_item_total_price);
			itemHolder.collect = (Button) convertView.findViewById(R.id.cart_item_collect);
			itemHolder.delete = (Button) convertView.findViewById(R.id.cart_item_delete);
			itemHolder.subCount = (ItemButton) convertView.findViewById(R.id.cart_item_goods_number_subtract);
			itemHolder.count = (TextView) convertView.findViewById(R.id.cart_item_goods_number);
			itemHolder.addCount = (ItemButton) convertView.findViewById(R.id.cart_item_goods_number_add);
			
			final Holder rowHolder = itemHolder;
				
			// The position used here comes from ItemButton's callback, not from getView's
			// parameter, and selects which list entry changes.
			itemHolder.subCount.setOnMyClickListener(new ItemButton.OnMyClickListener() {
				
				@Override
				public void onMyClick(View v, int position) {
					// This guard keeps the count at zero or above: 1 becomes 0, and further taps
					// leave it at 0.
					if (dataList.get(position).goodsCount > 0){
						dataList.get(position).goodsCount -= 1;
						rowHolder.count.setText(dataList.get(position).goodsCount + "");
					}
				}
			});
			
			itemHolder.addCount.setOnMyClickListener(new ItemButton.OnMyClickListener() {
				
				@Override
				public void onMyClick(View v, int position) {
					// There is no upper bound; each tap adds one.
					dataList.get(position).goodsCount += 1;
					rowHolder.count.setText(dataList.get(position).goodsCount + "");
				}
			});
			
			convertView.setTag(itemHolder);
		} else {

			itemHolder = (Holder) convertView.getTag();
		}
		 // Rewriting the count on every bind stops a recycled row from showing the previous
		 // entry's number.
		 itemHolder.count.setText(String.valueOf(dataList.get(position).goodsCount));
		
		return convertView;
	}
	class Holder{
		TextView title;
		TextView content;
		TextView unitPrice;
		TextView totalPrice;
		Button collect;
		Button delete;
		ItemButton subCount;
		TextView count;
		ItemButton addCount;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	void setOnGetViewListener(OnScrollViewListener l){
		mScrollViewListener = l;
	}	
	
	/**
	 * Wraps a fixed position so that a plain View click reaches a Listener as onMyClick(view,
	 * position); clicks before setListener are dropped.
	 */
	class MyOnClickListener implements View.OnClickListener {
		
		int position;
		Listener listener;
		
		public MyOnClickListener (final int myPosition) {
			position = myPosition;
		}
		
		@Override
		public void onClick(View v) {
			if (listener != null){
				listener.onMyClick(v , position);
			}
		}
		
		void setListener(Listener l){
			listener = l;
		}

	}
	
	/**
	 * Implemented by the adapter's owner to learn which row getView is building.
	 */
	interface OnScrollViewListener{
		void getCurrItem(int position, int count);
	}
	interface Listener{
		void onMyClick(View v , int position);
	}
	
}

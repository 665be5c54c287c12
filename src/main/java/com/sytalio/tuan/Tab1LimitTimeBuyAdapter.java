/*
 * Shows limited-time deals in a list and keeps each row's countdown label ticking. The constructor
 * sets an inner listener on the GmCountDown singleton. getView inflates and fills a new row, and
 * records the time label of each running deal in timerList under its position. On every tick the
 * listener writes the remaining time into each recorded label, then lowers countDownSecond on
 * every item in mDataList. notifyRegenerateDataChange empties timerList before rebinding.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.model.LimitTimeBuyModel;
import com.sytalio.tuan.util.countdown.UtilCountDown;
import com.sytalio.tuan.util.countdown2.GmCountDown;
import com.sytalio.tuan.util.countdown2.GmCountDownListener;
import com.sytalio.tuan.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class Tab1LimitTimeBuyAdapter extends BaseAdapter {
	private Context mContext;
	private List<LimitTimeBuyModel.LimitTimeBuyModelData> mDataList = new ArrayList<LimitTimeBuyModel.LimitTimeBuyModelData>();
	/**
	 * Maps a row position to the time label of a deal whose countdown was positive when the row
	 * was bound. Binding the same position again replaces the entry. onTick reads this map.
	 */
	private Hashtable<Integer, TextView> timerList = new Hashtable<Integer, TextView>();

	public Tab1LimitTimeBuyAdapter(Context context,
			 List<LimitTimeBuyModel.LimitTimeBuyModelData> dataList) {
		mContext = context;
		mDataList = dataList;
		// From here on, each tick calls onTick of this adapter, which reads this instance's
		// mDataList and timerList.
		GmCountDown.getInstance().setListener(new MyIWCountDownListener());
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		ImageView goodsImg;
		ImageView todayRecommendIm;
		TextView goodsTitleTv;
		TextView currPriceTv;
		TextView originalPriceTv;
		TextView timeTv;
		TextView stockTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so the Holder set as the
		// tag is never reused.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.limit_buy_listview_item, null);
		Holder holder = new Holder();
		holder.goodsImg = (ImageView) view
				.findViewById(R.id.limit_buy_listview_item_goods_img);
		holder.todayRecommendIm = (ImageView) view
				.findViewById(R.id.limit_buy_listview_item_recommend);
		holder.goodsTitleTv = (TextView) view
				.findViewById(R.id.limit_buy_listview_item_goods_title);
		holder.currPriceTv = (TextView) view
				.findViewById(R.id.limit_buy_listview_item_curr_price);

		holder.originalPriceTv = (TextView) view
				.findViewById(R.id.limit_buy_listview_item_original_price);
		holder.timeTv = (TextView) view
				.findViewById(R.id.limit_buy_listview_item_time);

		holder.stockTv = (TextView) view
				.findViewById(R.id.limit_buy_listview_item_stock);
		view.setTag(holder);

		ImageLoader.getInstance().DisplayImage(
				mDataList.get(position).getPicture(), holder.goodsImg);
		holder.goodsTitleTv.setText(mDataList.get(position).getMall_name());
		holder.currPriceTv.setText(mDataList.get(position).getP_price_min());
		holder.originalPriceTv
				.setText(mDataList.get(position).getP_msrp_min());
		holder.originalPriceTv.setPaintFlags(holder.originalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.stockTv.setText("剩" + mDataList.get(position).getStock() + "份");

		long countdownSecond = 0;
		if(mDataList.get(position).getMall_status()==0)
			holder.timeTv.setText(R.string.not_open_group);
		else {
			// The label of a running deal is not written here; it gets its text on the next
			// onTick.
			countdownSecond = Long.valueOf(mDataList.get(position).countDownSecond);
			if (countdownSecond > 0) {
				timerList.put(position, holder.timeTv);
			} else {
				holder.timeTv.setText(R.string.already_over);
			}
		}
		
		// Picks one badge in priority order: not started, then ended (countdown <= 0), then
		// mall_recommended, then recommendation, otherwise hidden. For example, status 1 with 30
		// seconds left, mall_recommended 0 and recommendation 1 gives ic_goods_new.
		// countdownSecond stays 0 for not-started deals, so the first branch must come before the
		// countdown test.
		if(mDataList.get(position).getMall_status()==0){
			holder.todayRecommendIm.setVisibility(View.VISIBLE);
			holder.todayRecommendIm.setImageResource(R.drawable.ic_goods_notstart);
		}else if(countdownSecond<=0){
			holder.todayRecommendIm.setVisibility(View.VISIBLE);
			holder.todayRecommendIm.setImageResource(R.drawable.ic_goods_countdown);
		}else if (mDataList.get(position).getMall_recommended() == 1) {
			holder.todayRecommendIm.setVisibility(View.VISIBLE);
			holder.todayRecommendIm.setImageResource(R.drawable.ic_goods_hot);

		} else if (mDataList.get(position).getRecommendation() == 1) {
			holder.todayRecommendIm.setVisibility(View.VISIBLE);
			holder.todayRecommendIm.setImageResource(R.drawable.ic_goods_new);

		} else {
			holder.todayRecommendIm.setVisibility(View.INVISIBLE);
		}
		return view;

	}

	/** 刷新页面 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Clearing first means that only labels bound by the following getView calls get updated.
	 * Without it, labels from earlier rows would still be written each tick.
	 */
	public void notifyRegenerateDataChange() {
		timerList.clear();
		notifyDataSetChanged();
	}

	class MyIWCountDownListener implements GmCountDownListener {
		@Override
		public void onTick() {
			try {
				// Labels are written before the decrement, so a deal with 3 seconds left shows the
				// text for 3 and then drops to 2. Once it reaches 0, the next tick shows
				// already_over.
				for (Integer keyPosition : timerList.keySet()) {
					TextView v = timerList.get(keyPosition);
					if (mDataList.get(keyPosition).countDownSecond > 0) {
						v.setText(UtilCountDown
								.secondToChinese(mDataList.get(
										keyPosition.intValue()).countDownSecond));
					} else {
						v.setText(R.string.already_over);
					}
				}
				// Every item is decremented, including not-started items and items whose label is
				// not recorded, so values keep falling below zero.
				for (int i = 0; i < mDataList.size(); i++) {
					mDataList.get(i).countDownSecond -= 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("test", " timerList.size = " + timerList.size());
				Log.d("test", " mDataList.size = " + mDataList.size());

			}

		}
	}

}

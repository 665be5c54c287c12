/*
 * Binds advance-notice items to newly inflated rows. Each row shows the picture, the title, a sale
 * date and weekday/time taken from mall_expire, the struck-through original price, a discount and
 * a saving. The collect button's selected state mirrors whether AdvanceNoticePreference holds the
 * item's goods id, and a click toggles both. A listener set through setOnGetViewListener is told
 * the position and count each time a row is built.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.data.AdvanceNoticePreference;
import com.sytalio.tuan.model.AdvanceNoticeModel;
import com.sytalio.tuan.util.DateHelper;
import com.sytalio.tuan.util.imageloader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Tab2AdvanceNoticeAdapter extends BaseAdapter {
	private Context mContext;
	private List<AdvanceNoticeModel.AdvanceNoticeModelData> dataList = new ArrayList<AdvanceNoticeModel.AdvanceNoticeModelData>();
	OnScrollViewListener mScrollViewListener;

	public Tab2AdvanceNoticeAdapter(Context context,
			List<AdvanceNoticeModel.AdvanceNoticeModelData> mDataList) {
		mContext = context;
		dataList = mDataList;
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

	class Holder {
		ImageView goodsImg;
		TextView goodsTitleTv;
		TextView dateTv;
		TextView timeTv;
		TextView priceTv;
		TextView discountTv;
		TextView saveMoneyTv;
		Button collectCb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Called on every getView with the position and total count, so the listener sees the most
		// recently bound position, which need not be the one on screen.
		if (mScrollViewListener != null)
			mScrollViewListener.getCurrItem(position, getCount());
		// A new row is inflated on every call and convertView is ignored.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.advance_notice_listview_item, null);
		Holder holder = new Holder();
		holder.goodsImg = (ImageView) view
				.findViewById(R.id.advance_notice_listview_item_goods_img);
		holder.goodsTitleTv = (TextView) view
				.findViewById(R.id.advance_notice_listview_item_title);
		holder.dateTv = (TextView) view
				.findViewById(R.id.advance_notice_listview_item_date);
		holder.timeTv = (TextView) view
				.findViewById(R.id.advance_notice_listview_item_time);
		holder.priceTv = (TextView) view
				.findViewById(R.id.advance_notice_listview_item_price);
		holder.discountTv = (TextView) view
				.findViewById(R.id.advance_notice_listview_item_discount);
		holder.saveMoneyTv = (TextView) view
				.findViewById(R.id.advance_notice_listview_item_save_money);
		holder.collectCb = (Button) view
				.findViewById(R.id.advance_notice_listview_item_collect);

		view.setTag(holder);

		ImageLoader.getInstance().DisplayImage(
				dataList.get(position).getPicture(), holder.goodsImg);
		holder.goodsTitleTv.setText(dataList.get(position).getMall_name());
		// Appending three zeros multiplies the value by 1000 as text before DateHelper reads it;
		// for example, 1400000000 becomes 1400000000000.
		String beginDate =dataList.get(position).getMall_expire()+"000";
		String dateStr = DateHelper.getDate(beginDate,
				"MM月dd日");
		holder.dateTv.setText(dateStr);
		String timeStr = DateHelper.getWeek(beginDate) + "    "
				+ DateHelper.getTime(beginDate) + "开售";
		holder.timeTv.setText(timeStr);
		// The pattern gives one decimal place and no leading zero below one: 3 prints as "3.0" and
		// 0.5 as ".5".
		DecimalFormat df = new DecimalFormat(".0");
		
		String priceStr = df.format(Double.valueOf(dataList.get(position)
				.getP_msrp_min()))+ "元";
		holder.priceTv.setText(priceStr);
		holder.priceTv.setPaintFlags(holder.priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The discount is price over original price in tenths. For example, 59 / 99 * 10 = 5.96,
		// which prints as "6.0".
		String discountStr = df.format(Double.valueOf(dataList.get(position)
				.getP_price_min())/Double.valueOf(dataList.get(position)
				.getP_msrp_min())*10);		
		holder.discountTv.setText(discountStr);
		
		// The saving is the original price minus the price, so 99 - 59 prints as "40.0" and shows
		// as 省40.0.
		String saveMoneyStr = df.format(Double.valueOf(dataList.get(position)
				.getP_msrp_min())- Double.valueOf(dataList.get(position)
				.getP_price_min()));
		holder.saveMoneyTv.setText("省"+saveMoneyStr);
		if (AdvanceNoticePreference.getInstance().isContainGoodsId(
				dataList.get(position).getMall_gds_id()))
			holder.collectCb.setSelected(true);
		else
			holder.collectCb.setSelected(false);

		// Each bind makes a new listener that captures the position, so a click acts on whatever
		// item is at that position in dataList at click time.
		holder.collectCb.setOnClickListener(new OnMyClickListener(position));

		return view;

	}
	
	class OnMyClickListener implements View.OnClickListener {
		int position;
		public OnMyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View paramView) {
			Button cb = (Button) paramView;
			// The button's own selected flag is flipped first, and the stored ids follow it: the
			// id is added when the button is now selected and removed otherwise.
			cb.setSelected(!cb.isSelected());
			if (cb.isSelected())// 点击后处于哪一个状态
				AdvanceNoticePreference.getInstance().addCollectGoodsId(
						dataList.get(position).getMall_gds_id());
			else
				AdvanceNoticePreference.getInstance().removeCollectGoodsId(
						dataList.get(position).getMall_gds_id());
		}
	}

	/*刷新页面*/
	@Override
	public void notifyDataSetChanged() {
		// Every goods id is logged before the list is redrawn.
		for(AdvanceNoticeModel.AdvanceNoticeModelData data:dataList)
			Log.d("test",data.getMall_gds_id());
		super.notifyDataSetChanged();
	}

	void setOnGetViewListener(OnScrollViewListener mListener) {
		this.mScrollViewListener = mListener;
	}

	/**
	 * Gets the position being bound and the item count from getView.
	 */
	interface OnScrollViewListener {
		void getCurrItem(int currItem, int dataCount);
	}
}

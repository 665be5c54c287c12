/*
 * Feeds a ListView from the coupon list shared with UserRebateListViewPage, one row per coupon
 * detail. Each row shows the coupon's start time as a date and gets a background chosen by its
 * code status. Rows are recycled through a Holder kept in the view's tag.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.model.UserRebateModel;
import com.sytalio.tuan.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户返利
 */

public class UserRebateListviewAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this initial list with the caller's, so changes the caller makes
	 * appear after notifyDataSetChanged.
	 */
	private List<UserRebateModel.UserRebateModelDataDetail> mDataList = new ArrayList<UserRebateModel.UserRebateModelDataDetail>();
	private Context mContext;

	public UserRebateListviewAdapter(Context context,
			List<UserRebateModel.UserRebateModelDataDetail> data) {
		mContext = context;
		mDataList = data;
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflated without a parent, so the inflater does not apply the layout params of the
			// row's root.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rebate_listview_item, null);
			holder = new Holder();

			holder.layoutBg = (LinearLayout) convertView
					.findViewById(R.id.rebate_listview_item_bg);
			holder.friendTV = (TextView) convertView
					.findViewById(R.id.rebate_listview_item_friend_txt);
			holder.moneyTv = (TextView) convertView
					.findViewById(R.id.rebate_listview_item_money_txt);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}

		// Appending "000" multiplies the value by 1000 as text, e.g. 1400000000 becomes
		// "1400000000000", before DateHelper.getDate formats it.
		holder.moneyTv.setText(DateHelper.getDate(mDataList.get(position)
				.getStart_time() + "000"));

		// Code status 0, 1 and 2 select the unused, used and expired backgrounds. Any other value
		// keeps whatever background the recycled row already had.
		if (mDataList.get(position).getCode_status() == 0) {
			holder.layoutBg
					.setBackgroundResource(R.drawable.bg_rebate_listview_unuse);
		} else if (mDataList.get(position).getCode_status() == 1) {
			holder.layoutBg
					.setBackgroundResource(R.drawable.bg_rebate_listview_used);

		} else if (mDataList.get(position).getCode_status() == 2) {
			holder.layoutBg
					.setBackgroundResource(R.drawable.bg_rebate_listview_expired);

		}

		return convertView;
	}

	class Holder {

		LinearLayout layoutBg;// 背景
		TextView friendTV;// 朋友
		TextView moneyTv;

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}

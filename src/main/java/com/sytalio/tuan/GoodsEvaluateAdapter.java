/*
 * Turns each comment record into a list row showing the user name, the comment text, the date, and
 * a star rating that is the mean of the quality and satisfaction scores. Rows reuse recycled views
 * through a holder kept in the view's tag.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalio.tuan.model.GoodsEvaluteModel;
import com.sytalio.tuan.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateAdapter extends BaseAdapter{
	private List<GoodsEvaluteModel.GoodsEvaluteModelData> mDataList = new ArrayList<GoodsEvaluteModel.GoodsEvaluteModelData>();
	private Context mContext;

	public GoodsEvaluateAdapter(Context context, List<GoodsEvaluteModel.GoodsEvaluteModelData> list) {
		this.mContext = context;
		// Keeps the caller's list instance and replaces the empty default list, so changes the
		// caller makes show up after notifyDataSetChanged.
		this.mDataList = list;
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
		// The row position doubles as its id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A new row is inflated and its child views are looked up only once; recycled rows get
		// their holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.goods_evalute_item, null);
			holder = new Holder();
			holder.usernameTv=(TextView)convertView.findViewById(R.id.goods_evalute_item_username);
			holder.contentTv=(TextView)convertView.findViewById(R.id.goods_evalute_item_content);
			holder.timeTv=(TextView)convertView.findViewById(R.id.goods_evalute_item_time);
			holder.ratingBar=(RatingBar)convertView.findViewById(R.id.goods_evalute_item_ratingbar);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		String username=mDataList.get(position).getUser_dog_name();
		// A null user name is shown as an empty string.
		if(username==null){
			username="";
		}
		holder.usernameTv.setText(username);
		holder.contentTv.setText(mDataList.get(position).getCom_digest());
		// the creation time is in seconds; append "000" to get milliseconds
		String date=DateHelper.getDate(mDataList.get(position).getCom_cdate()+"000");
		holder.timeTv.setText(date);
		// Both scores are numeric strings; a value that is not a number makes Float.valueOf throw
		// NumberFormatException.
		float quality=Float.valueOf(mDataList.get(position).getCom_quality());
		float effect=Float.valueOf(mDataList.get(position).getCom_satisfy());
		// For example, quality "4" and satisfaction "5" give a rating of 4.5.
		float rating=(quality+effect)/2;
		holder.ratingBar.setRating(rating);
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	class Holder {
		TextView usernameTv;//用户名
		TextView contentTv;//内容
		TextView timeTv;//时间
		RatingBar ratingBar;//评分
	}
}

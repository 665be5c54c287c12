/*
 * Shows a list of AddressModel entries, one row per item, with the row text taken from each
 * model's name and at most one row marked as chosen. setSelectedPosition stores the chosen index,
 * and getView compares each row's position against it to show the check icon and theme color,
 * hiding the icon on every other row.
 */
package com.sytalio.tuan.ui.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.AddressModel;

import java.util.ArrayList;

public class AddressAdapter extends BaseListAdapter<AddressModel> {
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	int selectedPosition = -1;// 选中的位置
	Context context6;

	public AddressAdapter(Context ctx, ArrayList<AddressModel> data2) {
		super(ctx);
		context6 = ctx;
		items = data2;
	}

	/**
	 * Only stores the index; a row reflects it the next time getView runs for that row.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder caches the two child views in the row's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context6, R.layout.address_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_item);
			holder.label = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AddressModel model = items.get(position);
		holder.label.setText(model.name);
		if (selectedPosition == position) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.label.setTextColor(ResourceUtil.getColor(R.color.theme_1));
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so labels line up across rows.
			holder.icon.setVisibility(View.INVISIBLE);
			holder.label.setTextColor(ResourceUtil.getColor(R.color.common_txt_deep_10));
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView icon;
		private TextView label;
	}
}

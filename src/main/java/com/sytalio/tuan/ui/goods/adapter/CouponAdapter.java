/*
 * Binds a list of coupon records to list rows. getView inflates or reuses a row and caches its
 * child views in a ViewHolder kept in the row's tag. loadViewHolderData then styles the row by
 * coupon status and fills in the threshold, validity period and shop text. getDate turns the start
 * and end timestamps into a formatted period string.
 */
package com.sytalio.tuan.ui.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.brandstreet.CouponResp;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 优惠券列表适配器
 */
public class CouponAdapter extends BaseListAdapter<CouponResp> {

    /**
     * Selected row index, with -1 as the starting value; setCheckPostion overwrites it.
     */
    int checkPostion = -1;

    public CouponAdapter(Context context) {
        super(context);

    }

    public void setCheckPostion(int checkPostion) {
        this.checkPostion = checkPostion;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when the list has no recycled view. The holder stored in the tag
        // lets reused rows skip the findView lookups.
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.get_coupon_item, null);
            holder = getViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Runs on both paths because a recycled row still shows the previous position's coupon.
        loadViewHolderData(holder, position);
        return view;
    }

    protected class ViewHolder {
        public LinearLayout ll_coupon;// 优惠券
        public TextView tv_ceiling;// 优惠券使用门槛
        public TextView tv_limit; // 优惠券可用店铺
        public TextView tv_status;// 优惠券状态
        public TextView tv_time; // 优惠券可用期限
    }

    public ViewHolder getViewHolder(View view) {
        ViewHolder holder = new CouponAdapter.ViewHolder();
        holder.ll_coupon = (LinearLayout) findView(view, R.id.ll_coupon);
        holder.tv_limit = (TextView) findView(view, R.id.tv_limit);
        holder.tv_ceiling = (TextView) findView(view, R.id.tv_ceiling);
        holder.tv_status = (TextView) findView(view, R.id.tv_status);
        holder.tv_time = (TextView) findView(view, R.id.tv_time);
        return holder;
    }

    public void loadViewHolderData(final ViewHolder holder, final int position) {
        CouponResp data = items.get(position);
        // Status 1 gets the bg_coupon_u background with white threshold and time text. Status 3
        // gets bg_coupon_n with gray text. Any other status hides ll_coupon instead of restyling
        // it.
        switch (data.status) {
            case 1:
                holder.ll_coupon.setVisibility(View.VISIBLE);
                holder.ll_coupon.setBackgroundDrawable(ResourceUtil.getResources().getDrawable(R.drawable.bg_coupon_u));
                holder.tv_ceiling.setTextColor(ResourceUtil.getColor(R.color.white));
                holder.tv_time.setTextColor(ResourceUtil.getColor(R.color.white));
                holder.tv_limit.setTextColor(ResourceUtil.getColor(R.color.common_txt_deep_2));
                break;
            case 3:
                holder.ll_coupon.setVisibility(View.VISIBLE);
                holder.ll_coupon.setBackgroundDrawable(ResourceUtil.getResources().getDrawable(R.drawable.bg_coupon_n));
                holder.tv_ceiling.setTextColor(ResourceUtil.getColor(R.color.text_color_gray));
                holder.tv_time.setTextColor(ResourceUtil.getColor(R.color.text_color_gray));
                holder.tv_limit.setTextColor(ResourceUtil.getColor(R.color.text_color_gray));
                break;
            default:
                holder.ll_coupon.setVisibility(View.GONE);
                break;
        }
        // The threshold fills the first slot of coupon_threshold and the price fills the second.
        holder.tv_ceiling.setText(String.format(ResourceUtil.getString(R.string.coupon_threshold), data.threshold, data.price));
        holder.tv_time.setText(getDate(data.start_date, data.end_date));
        // Concatenating with an empty string turns shop_name into text, so a null name shows as
        // "null".
        holder.tv_limit.setText(String.format(ResourceUtil.getString(R.string.coupon_valid_shop), "" + data.shop_name));
    }

    private String getDate(long start, long date) {
        // Both timestamps are seconds, scaled to milliseconds for Date; for example, 60 becomes
        // 60000. Formatting uses the device's default time zone.
        Date staDate = new Date(start * 1000);
        Date enDate = new Date(date * 1000);
        SimpleDateFormat fm = new SimpleDateFormat("yyyy.MM.dd");
        String sta = fm.format(staDate);
        String end = fm.format(enDate);
        return String.format(ResourceUtil.getString(R.string.coupon_valid_time), sta, end);
    }
}

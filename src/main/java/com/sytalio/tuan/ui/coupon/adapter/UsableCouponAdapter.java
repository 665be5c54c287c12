/*
 * Adapter for UsableCouponResp rows drawn from usable_coupon_adapter, whose look depends on a type
 * fixed at construction. createHolder looks up the child views once per inflated view and sets the
 * per-type visibility of the check mark and status text. On every bind, bindItem fills the
 * selection state, the status label and background, the threshold and amount, the validity range
 * and the shop name. formatValidTime turns the start and end fields, which are in seconds, into
 * display dates.
 */
package com.sytalio.tuan.ui.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.ViewHolder;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.UsableCouponResp;
import com.sytalio.tuan.views.CheckImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UsableCouponAdapter extends BaseListAdapter<UsableCouponResp> {

    /**
     * Read only by createHolder, so it takes effect when each view is first created.
     */
    private int type = 0;

    public UsableCouponAdapter(Context mContext, int type) {
        super(mContext);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UsableCouponHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.usable_coupon_adapter, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UsableCouponHolder) convertView.getTag();
        }
        // Only the last row shows its divider; both branches are needed because a recycled view
        // may come from a row with the other setting.
        if(position == items.size() - 1){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }

        bindItem(holder, position);
        return convertView;
    }

    private void bindItem(UsableCouponHolder holder, int position) {
        UsableCouponResp data = getItem(position);
        // A null item skips all binding, so the view keeps what it showed for its previous row.
        if (data != null) {
            //设置勾选状态
            holder.statusCheck.setChecked(data.isSelected);
            //设置右侧标记文本
            holder.root.setBackgroundResource(R.drawable.bg_useable_coupon);
            switch (data.status) {
                case 1:
                    holder.statusText.setText(ResourceUtil.getString(R.string.coupon_once_get));
                    break;
                case 3:
                    holder.statusText.setText(ResourceUtil.getString(R.string.coupon_already_have));
                    holder.root.setBackgroundResource(R.drawable.bg_coupon_o);
                    break;
            }

            //设置属性
            //满xx元,减x元
            holder.thresholdText.setText(String.format(ResourceUtil.getString(R.string.coupon_threshold), (int) data.threshold, (int) data.price));
            //有效时间
            holder.validTimeText.setText(formatValidTime(data.start_date, data.end_date));
            //指定店铺xx
            holder.shopText.setText(String.format(ResourceUtil.getString(R.string.coupon_valid_shop), "" + data.shop_name));
        }
    }

    private UsableCouponHolder createHolder(View convertView) {
        UsableCouponHolder holder = new UsableCouponHolder();
        holder.root = ViewHolder.get(convertView, R.id.ll_coupon);
        holder.statusCheck = ViewHolder.get(convertView, R.id.iv_coupon_status);
        holder.shopText = ViewHolder.get(convertView, R.id.tv_coupon_shop);
        holder.thresholdText = ViewHolder.get(convertView, R.id.tv_coupon_threshold);
        holder.validTimeText = ViewHolder.get(convertView, R.id.tv_coupon_valid_time);
        holder.statusText = ViewHolder.get(convertView, R.id.tv_coupon_status);
        holder.divider = ViewHolder.get(convertView, R.id.divider);

        // Visibility and the initial background are set once when the holder is created, since type never
        // changes for this adapter.
        switch (type) {
            // Type 0 hides both the check mark and the status text, type 1 hides only the status
            // text, and any other value shows both.
            case 0:
                holder.statusText.setVisibility(View.GONE);
                holder.statusCheck.setVisibility(View.GONE);
                holder.root.setBackgroundResource(R.drawable.bg_useable_coupon);
                break;
            case 1:
                holder.statusText.setVisibility(View.GONE);
                holder.root.setBackgroundResource(R.drawable.bg_useable_coupon);
                break;
            default:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusCheck.setVisibility(View.VISIBLE);
                holder.root.setBackgroundResource(R.drawable.bg_useable_coupon);
                break;
        }
        return holder;
    }

    /**
     * 格式化时间
     *
     * @param start_date 开始时间（秒）
     * @param end_date   结束时间（秒）
     * @return 有效时间文本
     */
    private String formatValidTime(long start_date, long end_date) {
        // The fields hold seconds, so they are multiplied by 1000 to get the milliseconds Date
        // expects; the product is computed as a long, so it does not wrap the way int arithmetic
        // would.
        Date startDate = new Date(start_date * 1000);
        Date endDate = new Date(end_date * 1000);
        // A new formatter is created on each call and uses the device's default locale and time
        // zone; both dates come out as year.month.day and fill the coupon_valid_time string in
        // start-then-end order.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy.MM.dd");
        String start = myFmt.format(startDate);
        String end = myFmt.format(endDate);
        return String.format(ResourceUtil.getString(R.string.coupon_valid_time), start, end);
    }

    class UsableCouponHolder {
        LinearLayout root;
        TextView shopText;
        TextView thresholdText;
        TextView validTimeText;
        CheckImageView statusCheck;
        TextView statusText;
        View divider;
    }

}

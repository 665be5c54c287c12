/*
 * Shared row adapter for the coupon lists. getView inflates receive_coupon_item once for each view
 * it creates, caches the child views in a CouponViewHolder stored as the view's tag, and then
 * calls bindView. bindView fills the texts common to every coupon model and hides the check mark.
 * Subclasses override bindView, call this version first, and then adjust visibility, colors and
 * clicks for their own list. Because rows are recycled, anything a subclass changes for one row
 * must be set again on every bind.
 */
package com.sytalio.tuan.ui.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.ViewHolder;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.CouponBaseModel;
import com.sytalio.tuan.views.CheckImageView;

public class CouponBaseAdapter<T extends CouponBaseModel> extends BaseListAdapter<T> {

    public CouponBaseAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        // A null convertView means there is no row to reuse, so the lookups below run only once
        // per created view; a reused row gets its holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.receive_coupon_item, null);
            holder = new CouponViewHolder();
            holder.rootLayout = ViewHolder.get(convertView, R.id.rl_root);
            holder.checkView = ViewHolder.get(convertView, R.id.iv_new_check);
            holder.couponContainer = ViewHolder.get(convertView, R.id.fl_coupon_container);
            holder.typeText = ViewHolder.get(convertView, R.id.tv_coupon_type);
            holder.titleText = ViewHolder.get(convertView, R.id.tv_coupon_title);
            holder.businessText = ViewHolder.get(convertView, R.id.tv_coupon_business);
            holder.appText = ViewHolder.get(convertView, R.id.tv_coupon_is_app);
            holder.dateText = ViewHolder.get(convertView, R.id.tv_coupon_date);
            holder.describeText = ViewHolder.get(convertView, R.id.tv_coupon_describe);
            holder.statusButton = ViewHolder.get(convertView, R.id.btn_coupon_status);
            holder.failReasonText = ViewHolder.get(convertView, R.id.tv_fail_reason);
            holder.bodyLayout = ViewHolder.get(convertView, R.id.rl_container);
            holder.statusImage = ViewHolder.get(convertView, R.id.iv_coupon_use_status);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public void bindView(CouponViewHolder holder, int position) {
        CouponBaseModel data = getItem(position);
        holder.checkView.setChecked(data.isSelected);
        // Hidden by default; a subclass that needs the check mark, such as ValidShopCouponAdapter,
        // shows it again after calling this method.
        holder.checkView.setVisibility(View.GONE);
        holder.typeText.setText(data.getTypeName());
        holder.titleText.setText(data.getTitleDes());
        holder.businessText.setText(data.getBusinessDes());
        holder.appText.setText(data.getisAppDes());
        holder.dateText.setText(data.getDate());
        holder.describeText.setText(data.getDescribe());
        // Only the last row gets 10 dp of bottom padding. With 4 items, position 3 gets 8/10/8/10
        // and positions 0–2 get 8/10/8/0, so the space between rows comes from top padding alone.
        // Both branches set all four sides because a recycled view may still carry the other
        // padding.
        if (position == getCount() - 1) {
            holder.rootLayout.setPadding(ViewUtil.dipToPx(context, 8), ViewUtil.dipToPx(context, 10), ViewUtil.dipToPx(context, 8), ViewUtil.dipToPx(context, 10));
        } else {
            holder.rootLayout.setPadding(ViewUtil.dipToPx(context, 8), ViewUtil.dipToPx(context, 10), ViewUtil.dipToPx(context, 8), ViewUtil.dipToPx(context, 0));
        }
    }

    /**
     * Its fields are filled once in getView and then reused on every bind of that view.
     */
    public class CouponViewHolder {
        public LinearLayout rootLayout;
        public FrameLayout couponContainer;
        public CheckImageView checkView;
        public TextView typeText;
        public TextView titleText;
        public TextView businessText;
        public TextView appText;
        public TextView dateText;
        public TextView describeText;
        public Button statusButton;
        public TextView failReasonText;
        public RelativeLayout bodyLayout;
        public ImageView statusImage;
    }

}

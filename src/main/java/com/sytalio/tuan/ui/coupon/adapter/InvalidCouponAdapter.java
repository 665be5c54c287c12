/*
 * Row adapter for coupons that cannot be used. After the shared binding, it hides the check mark,
 * status image and status button. It then shows the coupon's fail_reason and draws both the title
 * text and the type label background in the common_txt_deep_4 color.
 */
package com.sytalio.tuan.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;

public class InvalidCouponAdapter extends CouponBaseAdapter<ShopUseCouponResp> {
    public InvalidCouponAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void bindView(CouponViewHolder holder, int position) {
        super.bindView(holder, position);
        bindInvalid(holder, position);
    }

    public void bindInvalid(CouponViewHolder holder, int position) {
        holder.checkView.setVisibility(View.GONE);
        holder.statusImage.setVisibility(View.GONE);
        holder.statusButton.setVisibility(View.GONE);
        holder.failReasonText.setVisibility(View.VISIBLE);
        // The reason is shown exactly as stored; no fallback text is set.
        String reason = getItem(position).fail_reason;
        holder.failReasonText.setText(reason);


        holder.titleText.setTextColor(ResourceUtil.getColor(R.color.common_txt_deep_4));
        holder.typeText.setBackgroundColor(ResourceUtil.getColor(R.color.common_txt_deep_4));
    }

}

/*
 * Row adapter for coupons that can be used in the current shop. After the shared binding, it shows
 * the check mark and hides the status image and button. It copies each item's isSelected into the
 * selected state of the type label and the title, whose selector background and color state list
 * then change their look. The coupon body gets the coupon_use_valid background.
 */
package com.sytalio.tuan.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;

public class ValidShopCouponAdapter extends CouponBaseAdapter<ShopUseCouponResp> {
    public ValidShopCouponAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void bindView(CouponViewHolder holder, int position) {
        super.bindView(holder, position);
        bindValid(holder, position);

    }

    public void bindValid(CouponViewHolder holder, int position) {

        holder.checkView.setVisibility(View.VISIBLE);
        holder.statusImage.setVisibility(View.GONE);
        holder.statusButton.setVisibility(View.GONE);
        holder.typeText.setBackgroundResource(R.drawable.selector_coupon__list_type_use);
        holder.typeText.setSelected(getItem(position).isSelected);
        holder.titleText.setTextColor(ResourceUtil.getResources().getColorStateList(R.color.selector_text_coupon_valid_item_title));
        holder.titleText.setSelected(getItem(position).isSelected);
        holder.bodyLayout.setBackgroundResource(R.drawable.coupon_use_valid);

    }




}

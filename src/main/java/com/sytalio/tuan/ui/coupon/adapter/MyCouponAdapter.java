/*
 * Row adapter for the user's own coupons. A type fixed at construction picks one presentation for
 * every row: 0 shows the status button, while 1 and 2 show a used or expired stamp and disable the
 * type and title views. The enabled state drives the selector background on the type label and the
 * color state list on the title, so disabling changes their look. The button and the coupon body
 * both call openCoupon, which acts only in a type 0 list.
 */
package com.sytalio.tuan.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.MycouponResp;
import com.sytalio.tuan.ui.coupon.helper.CouponTextHelper;

public class MyCouponAdapter extends CouponBaseAdapter<MycouponResp> {
    /**
     * Set once in the constructor, then read on every bind and every click.
     */
    int type = 0;

    public MyCouponAdapter(Context mContext, int type) {
        super(mContext);
        this.type = type;
    }

    @Override
    public void bindView(CouponViewHolder holder, int position) {
        super.bindView(holder, position);
        bindStatus(holder, position);
    }

    public void bindStatus(CouponViewHolder holder, int position) {
        holder.typeText.setBackgroundResource(R.drawable.selector_coupon__list_type_mine);
        holder.titleText.setTextColor(ResourceUtil.getResources().getColorStateList(R.color.selector_text_mine_coupon_item_title));
        // Captured on each bind so that both listeners open this row's coupon. The listeners are
        // replaced on every bind because a recycled view may have belonged to another row.
        final MycouponResp coupon = getItem(position);
        holder.statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCoupon(coupon);

            }
        });
        holder.couponContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCoupon(coupon);
            }
        });
        // Each case sets the button and stamp visibility explicitly, since a recycled view keeps
        // whatever the previous bind left on it.
        switch (type) {
            case 0:

                holder.statusButton.setVisibility(View.VISIBLE);
                holder.typeText.setEnabled(true);


                holder.statusImage.setVisibility(View.GONE);
                holder.titleText.setEnabled(true);
                holder.statusButton.setEnabled(true);
                holder.statusButton.setText(CouponTextHelper.getInstance().getMyStatus(0));
                break;
            case 1:
                //已使用：状态显示已使用
                holder.statusButton.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.coupon_use_status_have);
                holder.typeText.setEnabled(false);
                holder.titleText.setEnabled(false);
                holder.statusButton.setText(CouponTextHelper.getInstance().getMyStatus(0));
                break;
            case 2:
                //已过期：状态显示已过期
                holder.statusButton.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.coupon_use_status_invalid);
                holder.typeText.setEnabled(false);
                holder.titleText.setEnabled(false);
                holder.statusButton.setText(CouponTextHelper.getInstance().getMyStatus(0));
                break;
        }

    }

    public void openCoupon(MycouponResp resp) {
        // In type 1 or 2 lists, clicks end here and do nothing.
        if (resp != null && type == 0) {
            resp.launch(context);
        }
    }


}

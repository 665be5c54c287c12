/*
 * Row adapter for coupons the user can claim. bindStatus maps each coupon's status to one look:
 * status 1 shows a claim button, and statuses 0, 2 and 3 show a stamp image instead. Tapping the
 * button or the coupon body while the status is 1 calls receiveCoupon, which sends an
 * LDReceiveCouponReq. Depending on the reply, it rewrites the coupon's status and calls
 * notifyDataSetChanged, so the row is bound again with its new look. A loading dialog appears when
 * the request starts and is dismissed after success, a result error or a network error.
 */
package com.sytalio.tuan.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.CouponResp;
import com.sytalio.tuan.entity.coupon.LDReceiveCouponReq;

public class ReceiveCouponAdapter extends CouponBaseAdapter<CouponResp> {

    public ReceiveCouponAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void bindView(CouponViewHolder holder, int position) {
        super.bindView(holder, position);
        bindStatus(holder, position);
    }

    public void bindStatus(CouponViewHolder holder, int position) {
        final CouponResp coupon = getItem(position);
        holder.checkView.setVisibility(View.GONE);
        holder.statusImage.setVisibility(View.VISIBLE);
        switch (coupon.status) {
            case 0:
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusButton.setVisibility(View.GONE);
                holder.statusImage.setImageResource(R.drawable.coupon_not_exist);
                break;
            case 1:

                holder.statusImage.setVisibility(View.GONE);
                holder.statusButton.setVisibility(View.GONE);
                holder.statusButton.setVisibility(View.VISIBLE);
                holder.statusButton.setText("立即领取");

                break;

            case 2:
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusButton.setVisibility(View.GONE);
                holder.statusImage.setImageResource(R.drawable.coupon_expire);
                break;
            case 3:
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusButton.setVisibility(View.GONE);
                holder.statusImage.setImageResource(R.drawable.coupon_have_got);
                break;
        }
        holder.couponContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time from the captured coupon, which receiveCoupon
                // updates, so once a claim succeeds further taps do nothing.
                if (coupon.status == 1) {
                    //可以领取
                    receiveCoupon(coupon);
                }
            }
        });
        holder.statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon.status == 1) {
                    //可以领取
                    receiveCoupon(coupon);
                }
            }
        });
    }

    public void receiveCoupon(final CouponResp coupon) {
        int id = coupon.id;
        int overall = coupon.overall;
        LDReceiveCouponReq req = new LDReceiveCouponReq();
        req.id = id;
        req.overall = overall;
        // The callbacks act on this same coupon object, so a status change lands on the item
        // already in the list and shows on the next bind.
        req.httpData(context, new ResponseHandler() {

            @Override
            public void onResult(Object obj) {
                handleReceived((ResultModel) obj);
            }

            public void handleReceived(ResultModel resultModel) {
                // Success sets status 3, the state that bindStatus shows with the coupon_have_got
                // image.
                coupon.status = 3;
                notifyDataSetChanged();
                LoadingUtils.dismiss();
                ToastUtil.show(R.string.coupon_dole_success);
            }


            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(context, R.string.prompt_loading, false);
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                super.showResultError(resultModel);
                //按返回码更新领取状态
                switch (resultModel.code) {
                    case 10000:
                        coupon.status = 3;
                        notifyDataSetChanged();
                        break;

                    case 23502:
                        coupon.status = 3;
                        notifyDataSetChanged();
                        break;

                    case 23503:
                        coupon.status = 0;
                        notifyDataSetChanged();
                        break;
                }
                // Runs after the switch on every result error, whatever the code.
                LoadingUtils.dismiss();
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                super.showNetError(resultModel);
                LoadingUtils.dismiss();
            }
        });
    }


}

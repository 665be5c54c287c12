/*
 * Shows one shop's coupons as a three-column grid whose height is fixed from the row count.
 * setShopId writes the shop id into the shared request and fetches at once. getData keeps coupons
 * with status 0, 1 or 3, posts their count on the EventBus, and hands them to setView, which sizes
 * the grid and installs a fresh CouponAdapter. Tapping a coupon with status 1 calls receiveCoupon.
 * On success, receiveCoupon restyles the item as claimed and calls getData again, so the grid is
 * rebuilt from the server's state. Nothing loads until setShopId is called.
 */
package com.sytalio.tuan.ui.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.CouponListHolder;
import com.sytalio.tuan.entity.coupon.CouponReq;
import com.sytalio.tuan.entity.coupon.CouponResp;
import com.sytalio.tuan.entity.coupon.ReceiveCouponReq;
import com.sytalio.tuan.ui.coupon.helper.CouponTextHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShopCouponView extends GridView {

    /**
     * The same request object is sent on every fetch. Only shop_id is written into it, so
     * refetches after a claim reuse the last shop id.
     */
    private CouponReq couponReq = new CouponReq();
    /**
     * Used for all four paddings and again in the height formula in setView.
     */
    int padding = ResourceUtil.getDimensionPixelSize(R.dimen.global_common_margin_10);
    private Context context;

    public ShopCouponView(Context context) {
        this(context, null);
    }

    public ShopCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The row count in setView divides by 3, so it must match this column count.
        setNumColumns(3);
        setVerticalSpacing(ResourceUtil.getDimensionPixelSize(R.dimen.common_space));
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Each call sends a new request, even if the id is unchanged.
     */
    public void setShopId(int shop_id) {
        this.couponReq.shop_id = shop_id;
        getData();
    }

    private void setView(ArrayList<CouponResp> couponList) {
        // An empty list clears the adapter and collapses the height.
        if (!CollectionUtil.isNotEmpty(couponList)) {
            setAdapter(null);
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            // Rounds up: 6 coupons give 6 / 3 = 2 rows, while 7 give 7 / 3 + 1 = 3 rows.
            int row = 0;
            if (couponList.size() % 3 == 0)
                row = couponList.size() / 3;
            else
                row = couponList.size() / 3 + 1;

            // Item height times rows, plus one common_space between each pair of rows, plus three
            // paddings. For 3 rows that is 3 item heights, 2 spacings and 3 × padding.
            int height = ResourceUtil.getDimensionPixelSize(R.dimen.shop_coupon_item_height) * row + (row - 1) * ResourceUtil.getDimensionPixelSize(R.dimen.common_space) + padding * 3;

            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // A new adapter is built on each refresh. Its items are set after it is attached, and
            // BaseListAdapter's setItems is expected to trigger the redraw.
            CouponAdapter adapter = new CouponAdapter(context);

            setAdapter(adapter);
            adapter.setItems(couponList);
        }
    }

    /**
     * 根据优惠券可用状态，设置对应的Style
     *
     * @param status        可用状态
     * @param commitView    领取按钮View
     * @param limitView     金额View
     * @param couponTypeView 券类型View
     */
    private void applyStatusStyle(int status, TextView commitView, TextView limitView, TextView couponTypeView) {
        // Status 1 uses the deep text color and status 3 and status 0 use the invalid color, each
        // with its own button text. Any other status leaves a recycled view's previous style, but
        // getData only passes coupons with status 0, 1 or 3.
        if (status == 1) {
            // 能领取
            commitView.setText(ResourceUtil.getString(R.string.coupon_u));
            commitView.setTextColor(ResourceUtil.getColor(R.color.app_common_txt_deep_1));
            couponTypeView.setBackgroundColor(ResourceUtil.getColor(R.color.app_common_txt_deep_1));
            limitView.setTextColor(ResourceUtil.getColor(R.color.app_common_txt_deep_1));

        } else if (status == 3) {
            // 已领取
            commitView.setText(ResourceUtil.getString(R.string.coupon_n));
            commitView.setTextColor(ResourceUtil.getColor(R.color.shop_coupon_invalid));
            couponTypeView.setBackgroundColor(ResourceUtil.getColor(R.color.shop_coupon_invalid));
            limitView.setTextColor(ResourceUtil.getColor(R.color.shop_coupon_invalid));

        } else if (status == 0) {
            // 不可领取
            commitView.setText(ResourceUtil.getString(R.string.coupon_o));
            commitView.setTextColor(ResourceUtil.getColor(R.color.shop_coupon_invalid));
            couponTypeView.setBackgroundColor(ResourceUtil.getColor(R.color.shop_coupon_invalid));
            limitView.setTextColor(ResourceUtil.getColor(R.color.shop_coupon_invalid));
        }
    }

    /**
     * On success the grid is rebuilt. Result and network errors only post a count of 0, so any
     * coupons already shown stay on screen.
     */
    private void getData() {
        GMRequestClient.getInstance().request(context, couponReq, new ResponseHandler<CouponResp[]>() {
            @Override
            public void onResult(CouponResp[] data) {

                // 保留可领、已领和不可领状态的优惠券
                ArrayList<CouponResp> allCouponList = (ArrayList<CouponResp>) CollectionUtil.asList(data);
                ArrayList<CouponResp> couponList = new ArrayList<>();
                // When the list is null, no count event is posted and setView receives an empty
                // list, which clears the view.
                if (allCouponList != null) {
                    for (CouponResp couponResp : allCouponList) {
                        int couponType = couponResp.status;

                        // Coupons with other statuses are dropped before counting, so the posted
                        // count matches what the grid shows.
                        if (couponType == 3 || couponType == 1 || couponType == 0)
                            couponList.add(couponResp);
                    }

                    // The count event is posted before the grid updates, and it is sent only when
                    // the converted list is non-null.
                    EventBus.getDefault().post(new CouponListHolder(). new CountEvent(couponList.size()));
                }
                setView(couponList);
            }

            @Override
            public void showResultError(ResultModel model) {
                EventBus.getDefault().post(new CouponListHolder(). new CountEvent(0));
            }

            @Override
            public void showNetError(ResultModel model) {
                EventBus.getDefault().post(new CouponListHolder(). new CountEvent(0));
            }
        });
    }

    class CouponAdapter extends BaseListAdapter<CouponResp> {

        public CouponAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            CouponViewHolder holder = null;
            // Reuses a recycled row when one is offered. The holder travels in the view's tag, so
            // it is created only for freshly inflated rows.
            if (convertView == null) {
                // Inflating with a null parent means the grid supplies the item's layout params
                // rather than the layout's root.
                view = LayoutInflater.from(context).inflate(R.layout.coupon_item, null);
                holder = createHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CouponViewHolder) view.getTag();
            }
            bindCoupon(view, holder, position);
            return view;
        }

        private class CouponViewHolder {
            TextView couponTypeView, limitView;
            TextView commitView;
        }

        private CouponViewHolder createHolder(View view) {
            CouponViewHolder holder = new CouponViewHolder();

            holder.couponTypeView = (TextView) view.findViewById(R.id.tv_coupon);
            holder.limitView = (TextView) view.findViewById(R.id.tv_limit);
            holder.commitView = (TextView) view.findViewById(R.id.tv_commit);
            return holder;
        }


        /**
         * Sets the texts and style, then replaces the click listener on each bind. The listener
         * therefore always holds the coupon at this position, not one left over from a recycled
         * row.
         */
        private void bindCoupon(final View view, final CouponViewHolder holder, int position) {
            final CouponResp coupon = (CouponResp) getItem(position);
            holder.couponTypeView.setText(coupon.getCouponType());
            // The limit text is built from the coupon's threshold, price and type by
            // CouponTextHelper.
            String titleStr = CouponTextHelper.getInstance().getTitleText(coupon.threshold, coupon.price, coupon.type);
            holder.limitView.setText(titleStr);
            applyStatusStyle(coupon.status, holder.commitView, holder.limitView, holder.couponTypeView);

            // 设置可以领取的事件
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When requireLogin returns false, the tap does nothing further here.
                    if (!LoginUtils.requireLogin(context)) return;
                    int coupon_id = coupon.id;
                    int overall = coupon.overall;
                    int couponStatus = coupon.status;

                    // Status 1 starts a claim, status 3 shows a toast, and status 0 ignores the
                    // tap.
                    if (couponStatus == 1)
                        receiveCoupon(coupon_id, overall, view, holder.commitView, holder.limitView, holder.couponTypeView);

                    else if (couponStatus == 3)
                        ToastUtil.show(ResourceUtil.getString(R.string.coupon_has));
                }
            });
        }
    }

    /**
     * 领取优惠券
     *
     * @param coupon_id     对应的ID
     * @param overall       对应的field
     * @param view          视图
     * @param commitView    领取结果显示
     * @param limitView     金额View
     * @param couponTypeView 券类型View
     */
    private void receiveCoupon(final int coupon_id, final int overall, final View view, final TextView commitView, final TextView limitView, final TextView couponTypeView) {
        // The claim request carries the coupon's id and its overall value, both taken from the
        // tapped coupon.
        ReceiveCouponReq receiveCouponReq = new ReceiveCouponReq();
        receiveCouponReq.id = coupon_id;
        receiveCouponReq.overall = overall;
        GMRequestClient.getInstance().request(context, receiveCouponReq, new ResponseHandler() {
            @Override
            public void onResult(Object data) {
                ToastUtil.show("领取成功");
                // Restyles the tapped row as claimed right away. The getData call that follows
                // then replaces the whole adapter with fresh data.
                applyStatusStyle(3, commitView, limitView, couponTypeView);

                getData();
            }

            @Override
            public void showResultError(ResultModel model) {
                // On a result error the server message is shown and the row keeps its claimable
                // style.
                ToastUtil.show(model.message);
            }
        });
    }
}

/*
 * A horizontal row that loads a shop's coupons and lets the user claim them. setShopId stores the
 * shop id in the shared request and calls getData, which posts it; on success the array becomes
 * the list, a CouponEvent.Success carrying the coupon count is posted, and setView rebuilds the
 * child views, while either failure posts a count of 0. A click on an item needs login; for status
 * 1 it calls getCoupon, which restyles that item on success and then calls getData again to
 * rebuild the row. Only coupons with status 1 or 3 are shown.
 */
package com.sytalio.tuan.ui.shop.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.sytalio.lib.net.GMApiHandler;
import com.sytalio.lib.net.GMNetRequest;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.brandstreet.CouponReq;
import com.sytalio.tuan.entity.brandstreet.CouponResp;
import com.sytalio.tuan.entity.coupon.ReceiveCouponReq;
import com.sytalio.tuan.event.CouponEvent;
import com.gm.login.auth.LoginUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CouponView extends LinearLayout {

    /**
     * Replaced by each successful load; never appended to.
     */
    private ArrayList<CouponResp> list = new ArrayList<CouponResp>();

    private Context mContext;

    /**
     * Reused for every load, so the reload after a claim repeats the same shop query set by
     * setShopId.
     */
    private CouponReq req = new CouponReq();

    /**
     * Used for the left, right and bottom margins of each coupon item.
     */
    private final int ITEM_MARGIN_VER;

    /**
     * Used only as each coupon item's top margin.
     */
    private final int MARGIN_HOR;

    private Resources mRes;

    /**
     * Both margins are read from resources once here and stay fixed for the view's lifetime.
     */
    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        mRes = mContext.getResources();
        ITEM_MARGIN_VER = mRes.getDimensionPixelSize(R.dimen.novel_keyword_item_margin_ver);
        MARGIN_HOR = mRes.getDimensionPixelSize(R.dimen.common_space);
    }


    public CouponView(Context context) {
        this(context, null);
    }

    /**
     * Each call starts a new request, and every successful response rebuilds the whole row.
     */
    public void setShopId(int shopId) {
        req.id = shopId;
        getData();
    }

    /**
     * 设置显示优惠券
     */
    private void setView(ArrayList<CouponResp> list) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Old items are removed before every rebuild, so an empty result clears the row.
        removeAllViews();
        // 列表不为空才执行
        if (list.size() > 0) {
            // One LayoutParams instance is shared by all items added in this pass.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ITEM_MARGIN_VER;
            lp.rightMargin = ITEM_MARGIN_VER;
            lp.topMargin = MARGIN_HOR;
            lp.bottomMargin = ITEM_MARGIN_VER;

            for (int i = 0; i < list.size(); i++) {
                // Inflated with no parent, so the layout's root params are not used; lp is applied
                // at addView instead.
                View view = inflater.inflate(R.layout.coupon_item, null);
                final TextView tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
                final TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
                CouponResp couponResp = list.get(i);
                // For example, threshold 100 and price 20 give the label 满100减20.
                tv_coupon.setText("满" + couponResp.threshold + "减" + couponResp.price);
                // 设置优惠券样式
                setStatus(couponResp.status, view, tv_commit);
                view.setClickable(true);

                // Copied at build time, so the click listener keeps this status until getData
                // rebuilds the row.
                final int id = list.get(i).id;
                final int status = list.get(i).status;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does something only when LoginUtils.requireLogin returns true.
                        if (LoginUtils.requireLogin(mContext)) {
                            if (status == 1) {
                                getCoupon(id, v, tv_commit);
                            } else if (status == 3) {
                                ToastUtil.showToast(ResourceUtil.getString(R.string.coupon_has));
                            }
                        }
                    }
                });
                // Items with any other status are inflated and styled but never added, so they do
                // not appear.
                if (status == 1 || status == 3)
                    addView(view, lp);
            }
        }
    }

    /**
     * 设置优惠券的样式 1为可领取 3为已领取
     *
     * @param status
     * @param view
     */
    private void setStatus(int status, View view, TextView tv) {
        // Any status other than 1 or 3 leaves the background and text unchanged.
        if (status == 1) {
            view.setBackgroundResource(R.drawable.bg_coupons_n);
            tv.setText(ResourceUtil.getString(R.string.coupon_u));
            tv.setTextColor(ResourceUtil.getColor(R.color.text_color_pink));
        } else if (status == 3) {
            view.setBackgroundResource(R.drawable.coupon_u);
            tv.setText(ResourceUtil.getString(R.string.coupon_n));
            tv.setTextColor(ResourceUtil.getColor(R.color.text_color_gray_light));
        }
    }

    private void getData() {

        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<CouponResp[]>() {

            @Override
            public void onGMSuccess(CouponResp[] data) {
                // A null conversion result falls back to an empty list, so the event reports 0 and
                // setView clears the row.
                list = (ArrayList<CouponResp>) CollectionUtil.asList(data);
                if (list == null) {
                    list = new ArrayList<CouponResp>();
                }
                // Subscribers get the count before the row is rebuilt.
                EventBus.getDefault().post(new CouponEvent().new Success(list.size()));
                setView(list);

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Failures leave the current children in place; only the count event of 0 is sent.
                EventBus.getDefault().post(new CouponEvent().new Success(0));
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                EventBus.getDefault().post(new CouponEvent().new Success(0));
            }

        });
    }

    /**
     * 领取优惠券
     *
     * @param couponId
     */
    private void getCoupon(int couponId, final View view, final TextView tv) {
        // A local request that shadows the field, so the shop query in the field is not changed.
        ReceiveCouponReq req = new ReceiveCouponReq();
        req.id = couponId;

        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler() {

            @Override
            public void onGMSuccess(Object o) {
                ToastUtil.showToast("领取成功");
                // Applies the same styling that setStatus uses for status 3, so the change shows
                // before the reload finishes.
                view.setBackgroundResource(R.drawable.coupon_u);
                tv.setText(ResourceUtil.getString(R.string.coupon_n));
                tv.setTextColor(ResourceUtil.getColor(R.color.text_color_gray_light));
                // The reload replaces this restyled view with a freshly built row.
                getData();
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Network failures are not overridden here and go to GMApiHandler's own handling.
                ToastUtil.showToast("领取失败");
            }
        });
    }

}

/*
 * Footer for the pay center that shows money totals in a MoneyView and coupons in a
 * PayCenterCouponView. Both fields stay null until PayCenterFooterImpl.onViewChanged binds them,
 * and every method here dereferences them. create returns an instance whose fields are already
 * bound.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.entity.cart.MycartResp;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;
import com.sytalio.tuan.ui.order.views.PayCenterCouponView;

import java.util.ArrayList;

public class PayCenterFooter extends LinearLayout {
    public static PayCenterFooter create(Context context) {
        return PayCenterFooterImpl.init(context);
    }

    MoneyView moneyView;

    PayCenterCouponView couponView;

    public PayCenterFooter(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    }

    /**
     * Runs from PayCenterFooterImpl.onViewChanged, right after couponView has been bound.
     */
    void setCouponTitle() {
        couponView.couponKeyText.setText("优惠券");
    }

    public void bindCoupons(MycartResp cart, ArrayList<ShopUseCouponResp> shops)
    {
        couponView.setData(cart, shops);
    }

    public PayCenterCouponView getCouponView()
    {
        return couponView;
    }

    /**
     * The total is goods plus shipping minus coupon, so 100 + 10 - 15 gives 95; it is passed to
     * setPrices along with the three parts.
     */
    public void setMoneyValues(float goodTotal, float shipMoney, float coupon) {
        float total = goodTotal + shipMoney - coupon;
        moneyView.setPrices(goodTotal, shipMoney, coupon, total);
    }

    public TextView getShipView() {
        return moneyView.getExpressView();
    }

    public MoneyView getMoneyView() {
        return moneyView;
    }
}

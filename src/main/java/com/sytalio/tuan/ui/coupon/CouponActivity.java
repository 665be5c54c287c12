/*
 * Hosts a CouponFragment under a coupon title bar. An optional coupon id ("id") and an optional
 * list of usable coupons ("model") are read from the extras and passed unchanged to the fragment,
 * where a non-null list switches it to selection mode.
 */
package com.sytalio.tuan.ui.coupon;

import android.os.Bundle;

import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.UsableCouponResp;

import java.util.ArrayList;

public class CouponActivity extends GMBaseActivity {
    AbTitleBar titleBar;
    String couponId;
    /**
     * Stays null unless the caller passed a list under "model".
     */
    ArrayList<UsableCouponResp> usableCoupons = null;

    @Override
    public void handleExtras(Bundle savedInstanceState) {
        super.handleExtras(savedInstanceState);
        couponId = savedInstanceState.getString("id");
        usableCoupons = (ArrayList<UsableCouponResp>) savedInstanceState.getSerializable("model");
    }

    void initViews() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(R.string.coupon);
        titleBar.setLeftVisible();
        // Replaces whatever fragment is in common_fragment_layout with a new CouponFragment.
        FragmentUtil.replaceFragment(this, CouponFragment.newInstance(couponId, usableCoupons), R.id.common_fragment_layout);
    }
}

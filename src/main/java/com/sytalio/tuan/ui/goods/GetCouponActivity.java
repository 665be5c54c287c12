package com.sytalio.tuan.ui.goods;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.brandstreet.CouponResp;

import java.util.ArrayList;

/**
 * Hosts GetCouponFragment, passing on the shop id and coupon list this screen was launched with.
 */
public class GetCouponActivity extends GMBaseActivity {

    public static final String KEY_SHOPID = "KEY_SHOPID";
    private static final String KEY_COUPON = "KEY_COUPON";
    private ArrayList<CouponResp> list = new ArrayList<>();
    private int shopId;

    /**
     * The list goes into the Bundle as a Serializable and is read back in getIntentData under the
     * same key, so both key constants must stay in step.
     */
    public static void launch(Context context, int shopId, ArrayList<CouponResp> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_COUPON, list);
        bundle.putInt(KEY_SHOPID, shopId);
        ActivityUtil.startActivity(context, GetCouponActivity.class, bundle);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.shop_allgoods_activity;
    }

    /**
     * The title is set up before the fragment is added into the container from this layout.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        initTitle();
        initFragment();
    }

    @Override
    public void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        list = (ArrayList<CouponResp>) bundle.getSerializable(KEY_COUPON);
        shopId = bundle.getInt(KEY_SHOPID);
    }

    private void initTitle() {
        AbTitleBar titleBar = v(R.id.titlebar);
        titleBar.setTitleText(ResUtil.getString(R.string.get_coupons));
        titleBar.setLeftVisible();
    }

    /**
     * The shop id and list are handed on through the fragment's arguments rather than shared
     * fields.
     */
    private void initFragment() {
        GetCouponFragment getCouponFragment = GetCouponFragment.getInstance(shopId, list);
        FragmentUtil.addFragmentIntoActivity(this, getCouponFragment, R.id.fl_allgoods_container);
    }

}

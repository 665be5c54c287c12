/*
 * Shows a shop's coupon screen. launch packs a shop id and coupon list into intent extras, and
 * handleExtras reads them back into fields under the same keys. onContentReady then sets up the
 * title bar and hands both values to a GetCouponFragment placed in the layout's container. The
 * activity makes no network requests itself; listing and claiming happen in the fragment.
 */
package com.sytalio.tuan.ui.goods;

import android.content.Context;
import android.os.Bundle;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.sytalio.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.brandstreet.CouponResp;

import java.util.ArrayList;

public class GetCouponActivity extends GMBaseActivity {

    public static final String KEY_SHOPID = "KEY_SHOPID";
    /**
     * Private key for the serialized coupon list, while the shop id travels under the public
     * KEY_SHOPID.
     */
    private static final String KEY_COUPON = "KEY_COUPON";
    private ArrayList<CouponResp> list = new ArrayList<>();
    private int shopId;

    /**
     * The list goes into the Bundle as a Serializable and is read back in handleExtras under the
     * same key, so both key constants must stay in step.
     */
    public static void launch(Context context, int shopId, ArrayList<CouponResp> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_COUPON, list);
        bundle.putInt(KEY_SHOPID, shopId);
        ActivityNavigator.startWithExtras(context, GetCouponActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_allgoods_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initTitle();
        // The fragment receives whatever shopId and list hold at this point, as filled in by
        // handleExtras.
        initFragment();
    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        list = (ArrayList<CouponResp>) bundle.getSerializable(KEY_COUPON);
        shopId = bundle.getInt(KEY_SHOPID);
    }

    private void initTitle() {
        AbTitleBar titleBar = findView(R.id.titlebar);
        titleBar.setTitleText(ResourceUtil.getString(R.string.get_coupons));
        titleBar.setLeftVisible();
    }

    private void initFragment() {
        GetCouponFragment getCouponFragment = GetCouponFragment.getInstance(shopId, list);
        FragmentUtil.replaceFragment(this, getCouponFragment, R.id.fl_allgoods_container);
    }

}

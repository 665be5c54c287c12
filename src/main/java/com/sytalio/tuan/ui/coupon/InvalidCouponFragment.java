/*
 * Shows a fixed list of unusable coupons that is passed in as an argument, with no network
 * loading. newInstance builds the InvalidCouponFragment_ subclass, which reads the list into
 * coupons and calls setupList once the ListView is bound.
 */
package com.sytalio.tuan.ui.coupon;

import android.widget.ListView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;
import com.sytalio.tuan.ui.coupon.adapter.InvalidCouponAdapter;
import com.sytalio.tuan.views.EmptyAdapter;
import com.sytalio.tuan.views.EmptyView;

import java.util.ArrayList;

public class InvalidCouponFragment extends GMBaseFragment {

    ListView listView;

    ArrayList<ShopUseCouponResp> coupons;

    EmptyView emptyView;
    EmptyAdapter emptyAdapter;
    InvalidCouponAdapter couponAdapter;

    public static InvalidCouponFragment newInstance(ArrayList<ShopUseCouponResp> invalidDatas){
        InvalidCouponFragment fragment = InvalidCouponFragment_.builder().withCoupons(invalidDatas).build();
        return fragment;
    }

    // Called by the generated subclass once the views are bound
    void setupList(){
        emptyAdapter = new EmptyAdapter(activity);
        emptyView = emptyAdapter.getEmptyView();

        // When CollectionUtil.isNotEmpty reports no coupons, the list gets the empty adapter and
        // its prompt instead of a coupon adapter.
        if (!CollectionUtil.isNotEmpty(coupons)){
            listView.setAdapter(emptyAdapter);
            emptyView.showPrompt(R.drawable.img_empty, ResourceUtil.getString(R.string.no_invalid_coupon_now));
        } else {
            // The coupon adapter is created only in this branch, so couponAdapter stays null when
            // there are no coupons.
            couponAdapter = new InvalidCouponAdapter(activity);
            couponAdapter.setItems(coupons);
            listView.setAdapter(couponAdapter);
        }

    }
}

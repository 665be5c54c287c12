/*
 * Shows a fixed list of coupons passed in at creation and hands the one the user taps to listeners
 * on the default EventBus. newInstance stores the list in the arguments, handleArguments reads it
 * back into datas, and createAdapter keeps the adapter in adapter9. loadPage then fills adapter9
 * straight from datas, with no network request. Once that load ends, pull-to-refresh is switched
 * off.
 */
package com.sytalio.tuan.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.ShopUseCouponHolder;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;
import com.sytalio.tuan.ui.coupon.adapter.ValidShopCouponAdapter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Describe:可用优惠券list
 */
public class ValidCouponFragment extends BasePullToRefreshListFragment<ShopUseCouponResp> {
    /**
     * Supplied only through the arguments bundle; if it is null or empty, loadPage shows the empty
     * state instead of a list.
     */
    ArrayList<ShopUseCouponResp> datas;
    /**
     * Assigned in createAdapter; loadPage calls setItems on it, so createAdapter must have run
     * before any page is loaded.
     */
    ValidShopCouponAdapter adapter9;

    public static ValidCouponFragment newInstance(ArrayList<ShopUseCouponResp> datas) {
        ValidCouponFragment fragment = new ValidCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_datas", datas);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        datas = (ArrayList<ShopUseCouponResp>) bundle.getSerializable("key_datas");
    }

    @Override
    public BaseListAdapter<ShopUseCouponResp> createAdapter() {
        adapter9 = new ValidShopCouponAdapter(activity);
        return adapter9;
    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
        if (CollectionUtil.isNotEmpty(datas)) {
            adapter9.setItems(datas);
            // A tap posts the chosen coupon wrapped in ShopUseCouponHolder and then closes the
            // hosting activity, so the choice reaches the caller only through that event.
            prepareLoading().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ShopUseCouponResp data = (ShopUseCouponResp) parent.getAdapter().getItem(position);
                    EventBus.getDefault().post(new ShopUseCouponHolder(data));
                    activity.finish();
                }
            });
        } else {
            showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.no_valid_coupon_now));
        }
        finishRefresh();
        // Pulling is disabled after loading because loadPage only re-reads the same datas list and
        // has nothing new to fetch.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }


}

/*
 * Lists one category of the user's coupons with paging and pull-to-refresh; the category is
 * couponType, which MyCouponActivity sets to 0, 1 or 2. Loading is lazy: the first time the page
 * becomes visible, setUserVisibleHint starts a refresh. Each page request reuses one MycouponReq,
 * with the page and type set.
 */
package com.sytalio.tuan.ui.coupon;

import android.os.Bundle;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.lib.net.ApiCode;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.MycouponReq;
import com.sytalio.tuan.entity.coupon.MycouponResp;
import com.sytalio.tuan.ui.coupon.adapter.MyCouponAdapter;
import com.sytalio.tuan.views.BasePullToRefreshFragment;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class MyCouponFragment extends BasePullToRefreshListFragment<MycouponResp> {

    public int couponType;
    MycouponReq request = new MycouponReq();
    /**
     * Set once the first load has started, so later visibility changes do not trigger it again.
     */
    boolean loaded = false;

    MyCouponAdapter couponAdapter;

    public static MyCouponFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("KEY_TYPE", type);
        MyCouponFragment fragment = new MyCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Defaults to 0 when the argument is missing.
        couponType = bundle.getInt("KEY_TYPE", 0);
    }

    @Override
    public BaseListAdapter<MycouponResp> createAdapter() {
        // The adapter receives the same type that the requests use.
        couponAdapter = new MyCouponAdapter(activity, couponType);
        return couponAdapter;
    }

    @Override
    protected void loadPage(int page) {
        request.page = page;
        request.type = couponType;
        request.httpData(activity, new ResponseHandler<MycouponResp[]>() {
            @Override
            public void onResult(MycouponResp[] resps) {
                onDataLoaded((ArrayList<MycouponResp>) CollectionUtil.asList(resps));
            }

            @Override
            public void showResultError(ResultModel model) {
                // A no-data reply shows the empty prompt for types 0, 1 and 2; any other result
                // error, including a null model, shows the no-network view.
                if (model != null && model.code == ApiCode.CODE_NOT_DATA) {
                    if (couponType == 0) {
                        showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.no_valid_coupon_now));
                    } else if (couponType == 1) {
                        showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.no_valid_coupon_now));
                    } else if (couponType == 2) {
                        showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.no_valid_coupon_now));
                    }
                } else {
                    showNoNetwork();
                }
            }

            @Override
            public void showNetError(ResultModel model) {
                showNoNetwork();
            }

            @Override
            public void onFinish() {
                finishRefresh();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Load the first time the page becomes visible
        if (!loaded && isVisibleToUser) {
            loaded = true;
            // A pager adapter can set this hint before the fragment's view exists. In that case
            // pullToRefreshView is still null, and the refresh waits for the base class's ready
            // callback.
            if (pullToRefreshView == null) {
                setReadyListener(new BasePullToRefreshFragment.ReadyListener() {
                    @Override
                    public void onReady() {
                        onPullToRefresh();
                    }
                });
            } else {
                onPullToRefresh();
            }
        }
    }

}

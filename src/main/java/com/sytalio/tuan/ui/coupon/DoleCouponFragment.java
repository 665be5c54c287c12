/*
 * Loads one shop's claimable coupons page by page into a pull-to-refresh list. loadPage fills the
 * shared CouponReq with the page and shop id and sends it, and the results go to onDataLoaded. A
 * no-data reply shows an empty prompt, and onFinish ends the refresh. The fragment listens on the
 * default EventBus between onCreate and onDestroy, and a RefreshEvent reloads the list from a
 * cleared adapter.
 */
package com.sytalio.tuan.ui.coupon;

import android.os.Bundle;
import android.view.View;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.auth.LoginUtils;
import com.gm.login.event.EmptyEvents;
import com.sytalio.lib.net.ApiCode;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.CouponReq;
import com.sytalio.tuan.entity.coupon.CouponResp;
import com.sytalio.tuan.ui.coupon.adapter.ReceiveCouponAdapter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DoleCouponFragment extends BasePullToRefreshListFragment<CouponResp> {

    public int shopId;
    /**
     * One request object is reused, and each loadPage call overwrites page and shop_id before
     * sending.
     */
    CouponReq request = new CouponReq();

    ReceiveCouponAdapter couponAdapter;

    public static DoleCouponFragment newInstance(int shopId) {
        Bundle args = new Bundle();
        args.putInt("shop_id", shopId);
        DoleCouponFragment fragment = new DoleCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Falls back to 0 when the arguments carry no shop_id.
        shopId = bundle.getInt("shop_id", 0);
    }

    @Override
    public BaseListAdapter<CouponResp> createAdapter() {
        // Kept in a field so that the error handler and the refresh event can clear it directly.
        couponAdapter = new ReceiveCouponAdapter(activity);
        return couponAdapter;
    }

    @Override
    protected void onContentViewReady(View contentView) {
        super.onContentViewReady(contentView);
    }

    @Override
    protected void loadPage(int page) {
        request.page = page;
        request.shop_id = shopId;
        request.httpData(activity, new ResponseHandler<CouponResp[]>() {
            @Override
            public void onResult(CouponResp[] resps) {
                // Without a login every coupon is shown with status 1
                if (!LoginUtils.isLoggedIn()){
                    for (CouponResp resp : resps) {
                        resp.status = 1;
                    }
                }
                onDataLoaded((ArrayList<CouponResp>) CollectionUtil.asList(resps));
            }

            @Override
            public void showResultError(ResultModel model) {
                if (model != null && model.code == ApiCode.CODE_NOT_DATA) {
                    // On page 1 there are no loaded rows to keep, so rows from an earlier load are
                    // cleared; on later pages the rows already loaded stay.
                    if (page == 1) {
                        couponAdapter.clear();
                    }
                    showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.error_no_more_data));
                } else {
                    showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.error_no_net));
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each posted EmptyEvents.RefreshEvent to this method by parameter type,
     * because the method is named onEvent. The adapter is emptied first so the reload starts from
     * a blank list.
     */
    public void onEvent(EmptyEvents.RefreshEvent event) {
        couponAdapter.clear();
        onPullToRefresh();
    }

}

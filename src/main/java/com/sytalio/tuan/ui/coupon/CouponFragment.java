/*
 * Shows coupons in a pull-to-refresh list, either from a list passed in or fetched page by page
 * with MycouponReq. The mode is fixed in createAdapter: 1 when a list was passed, so tapping a
 * coupon marks it selected and closes the activity; 0 otherwise, when no click listener is
 * installed. A MycouponReq is created only when the passed list is null or empty, and loadCoupons
 * does nothing without it.
 */
package com.sytalio.tuan.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.MycouponReq;
import com.sytalio.tuan.entity.coupon.UsableCouponResp;
import com.sytalio.tuan.ui.coupon.adapter.UsableCouponAdapter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class CouponFragment extends BasePullToRefreshListFragment<UsableCouponResp> {

    String couponId;
    ArrayList<UsableCouponResp> usableCoupons = new ArrayList<UsableCouponResp>();
    UsableCouponAdapter couponAdapter;
    /**
     * 0 means browse only and 1 means pick one coupon; an empty but non-null passed list still
     * gives 1.
     */
    int selectMode = 0;

    public static CouponFragment newInstance(String s, ArrayList<UsableCouponResp> usableCoupons) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString("id", s);
        args.putSerializable("model", usableCoupons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        couponId = savedInstanceState.getString("id");
        // Replaces the field's initial empty list; it becomes null when no "model" was passed.
        usableCoupons = (ArrayList<UsableCouponResp>) savedInstanceState.getSerializable("model");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The mode depends on usableCoupons as set by handleArguments and is passed to the adapter's
     * constructor.
     */
    @Override
    public BaseListAdapter createAdapter() {
        if (usableCoupons != null) {
            selectMode = 1;
        } else {
            selectMode = 0;
        }
        couponAdapter = new UsableCouponAdapter(activity, selectMode);
        return couponAdapter;
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);

        // The list view returned here is the one the click listener is attached to in onEmptyData.
        couponListView = prepareLoading();

        if (CollectionUtil.isNotEmpty(usableCoupons)) {// 有传入的优惠券则直接显示
            adapter.setItems(usableCoupons);
            resetPage();
        } else {// 请求网络加载
            // Only this branch creates the request, so with coupons passed in, loadPage never goes
            // to the network.
            request = new MycouponReq();
        }
        // Despite its name, onEmptyData only installs the coupon click listener when in selection
        // mode.
        onEmptyData();
    }


    @Override
    protected void loadPage(int page) {
        super.loadPage(page);

        loadCoupons(page);
    }

    private MycouponReq request;

    public void loadCoupons(int page) {
        if (request != null) {
            // The same request object is reused for every page; only its page number changes
            // between calls.
            request.page = page;
            GMRequestClient.getInstance().request(activity, request, new ResponseHandler<UsableCouponResp[]>() {
                @Override
                public void onResult(UsableCouponResp[] model) {
                    usableCoupons = (ArrayList<UsableCouponResp>) CollectionUtil.asList(model);
                    // An empty or missing result does not call onDataLoaded, so the list keeps
                    // what it had.
                    if (CollectionUtil.isNotEmpty(usableCoupons)) {
                        onDataLoaded(usableCoupons);
                    }
                }

                @Override
                public void showResultError(ResultModel httpModel) {
                    // Any server-side error is shown as the fixed no-coupons message rather than
                    // the server's own text.
                    showNoMoreDataMessage(ResourceUtil.getString(R.string.error_coupon_mine_null));

                }

                @Override
                public void showNetError(ResultModel httpModel) {
                    showNoNetwork();
                }


            });
        }
    }

    private ListView couponListView;

    public void onEmptyData() {
        if (selectMode != 0) {
            couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the header view, so list position 1 maps to the adapter's first item.
                    i -= 1;//添加headview后，处理点击事件用
                    if (i >= 0 && i < adapter.getCount()) {
                        UsableCouponResp item = (UsableCouponResp) adapter.getItem(i);
                        // Clears the flag on every coupon before setting the tapped one, so
                        // exactly one ends up selected.
                        for (int j = 0; j < adapter.getCount(); j++) {
                            ((UsableCouponResp) adapter.getItem(j)).isSelected = false;
                        }
                        item.isSelected = true;
                        // The choice is passed on only through the isSelected flag; the activity
                        // is closed with no result data.
                        activity.finish();
                    }
                }
            });
        }
    }
}

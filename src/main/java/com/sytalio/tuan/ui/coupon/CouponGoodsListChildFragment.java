/*
 * One sort tab of the coupon goods grid. The tab type sets the price and sale flags, and loadPage
 * writes the page number, one coupon id chosen by reqType and those flags into a shared
 * CouponGoodsReq before sending it. Non-empty results go to onDataLoaded, and server errors show
 * an empty message. Tapping a cell opens the goods detail screen for that goods id.
 */
package com.sytalio.tuan.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.CouponGoodsReq;
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.ui.basegoods.BaseGoodsFragment;
import com.sytalio.tuan.ui.coupon.adapter.GoodsCouponAdapter;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;

import java.util.ArrayList;

public class CouponGoodsListChildFragment extends BaseGoodsFragment<GoodsResp> implements AdapterView.OnItemClickListener {

    /**
     * One request object serves every page; loadPage overwrites its fields before each call.
     */
    private CouponGoodsReq request = new CouponGoodsReq();//请求参数

    //tab
    int type;
    private int itemId;
    private int reqType;
    public int sale;//是否按销售额排序
    public int price;//是否按价格排序


    public static CouponGoodsListChildFragment newInstance(int type, int reqType, int couponId) {
        CouponGoodsListChildFragment goodsListChildFragment = new CouponGoodsListChildFragment();

        Bundle args = new Bundle();
        args.putInt("KEY_TYPE", type);
        args.putInt("KEY_ID", couponId);
        args.putInt("KEY_REQ_TYPE", reqType);
        goodsListChildFragment.setArguments(args);

        return goodsListChildFragment;
    }

    @Override
    public void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        type = savedInstanceState.getInt("KEY_TYPE");
        itemId = savedInstanceState.getInt("KEY_ID");
        reqType = savedInstanceState.getInt("KEY_REQ_TYPE");
        // The sort flags are derived once, when the arguments are read.
        setSortByType(type);
    }

    GoodsCouponAdapter goodsAdapter;

    @Override
    public BaseListAdapter<GoodsResp> createAdapter() {
        goodsAdapter = new GoodsCouponAdapter(activity);
        return goodsAdapter;
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);

        gridView = pullToRefreshView.getRefreshableView();
        gridView.setOnItemClickListener(this);
    }

    /**
     * For example type 1 gives price 0 and sale 2, and type 2 gives price 1 and sale 0; any other
     * type leaves both flags unchanged.
     */
    public void setSortByType(int type) {
        if (type == 0) {
            price = 0;
            sale = 0;
        } else if (type == 1) {
            price = 0;
            sale = 2;
        } else if (type == 2) {
            price = 1;
            sale = 0;
        }
    }

    @Override
    protected void loadPage(int page) {
        request.page = page;
        // 按请求类型决定传哪一种优惠券id
        switch (reqType) {
            // reqType 1 sends itemId as cp_coupon_id and 2 sends it as coupon_id, zeroing the
            // other field; any other value leaves both fields as they were.
            case 1:
                request.coupon_id = 0;
                request.cp_coupon_id = itemId;
                break;
            case 2:
                request.coupon_id = itemId;
                request.cp_coupon_id = 0;
                break;
        }

        request.price = price;
        request.sale = sale;

        request.httpData(activity, new ResponseHandler<GoodsResp[]>() {
            @Override
            public void onResult(GoodsResp[] model) {
                ArrayList<GoodsResp> arrayList = (ArrayList<GoodsResp>) CollectionUtil.asList(model);
                if (CollectionUtil.isNotEmpty(arrayList)) {
                    onDataLoaded(arrayList);
                }
            }

            @Override
            public void showResultError(ResultModel httpModel) {
                if (StringUtil.isBlank(httpModel.message)) {
                    // A blank server message falls back to the generic no-more-data text.
                    showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.error_no_more_data));
                } else {
                    showEmptyMessage(R.drawable.img_empty, httpModel.message);
                }
            }

            @Override
            public void showNetError(ResultModel httpModel) {
                showNoNetwork();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh indicator once the request has ended.
                finishRefresh();
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (goodsAdapter != null) {
            // The click position is used directly as an index into the adapter's items.
            int id = ((GoodsResp) goodsAdapter.getItems().get(i)).goods_id;
            GoodsDetailsActivity.start(activity, id);
        }
    }
}

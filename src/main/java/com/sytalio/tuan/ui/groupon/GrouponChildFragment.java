/*
 * Paged grid of goods for one category id, given as KEY_ID. createAdapter builds the grid, the
 * adapter and a countdown handler, which redraws the adapter on each tick while the fragment is
 * resumed. Each loadPage sends a GoodsReq for that page and passes a non-empty result to
 * onDataLoaded. A result error shows an empty-state image and message, a network error shows the
 * no-network view, and finishRefresh runs when the request finishes.
 */
package com.sytalio.tuan.ui.groupon;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.GoodsReq;
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.ui.basegoods.BaseGoodsFragment;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.groupon.adapter.GoodsAdapter;
import com.sytalio.tuan.utils.CountdownHandler;
import com.sytalio.tuan.views.HeaderGridView;

import java.util.ArrayList;

/**
 * Describe:团购活动界面
 */
public class GrouponChildFragment extends BaseGoodsFragment<GoodsResp> implements AdapterView.OnItemClickListener {

    /**
     * Read from KEY_ID in handleArguments; Bundle.getInt yields 0 when the key is missing.
     */
    private int categoryId;
    private ArrayList<GoodsResp> goodsList;
    private GoodsAdapter adapter;
    private HeaderGridView gridView;
    private GoodsReq goodsReq = new GoodsReq();
    /**
     * Stays null until createAdapter runs, which is why onResume and onPause check it.
     */
    CountdownHandler refreshHelper;

    /**
     * The "KEY_ID" key written here is the one handleArguments reads.
     */
    public static GrouponChildFragment newInstance(int id) {
        GrouponChildFragment fragment = new GrouponChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseListAdapter<GoodsResp> createAdapter() {
        // onEmptyData assigns adapter, so it has to run before the return.
        onEmptyData();
        return adapter;
    }

    @Override
    public void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        categoryId = savedInstanceState.getInt("KEY_ID");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ticking runs only while the fragment is resumed; onPause stops it.
        if (refreshHelper != null) refreshHelper.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshHelper != null)refreshHelper.stop();
    }

    private void onEmptyData() {
        gridView = prepareLoading();
        adapter = new GoodsAdapter(activity);
        adapter.setShowCoupon(true);
        gridView.setOnItemClickListener(this);

        refreshHelper = new CountdownHandler(new CountdownHandler.TickListener() {
            @Override
            public void onTick() {
                // Skips redraws while the grid has no items; otherwise each tick redraws every row
                // so the shown countdowns move.
                if (adapter != null && adapter.getCount() != 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadGoods(int page) {
        goodsList = new ArrayList<>();
        goodsReq.page = page;
        // Only page and cat_id vary between requests; type, price and sale are sent with the same
        // values for every page.
        goodsReq.type = 1;
        goodsReq.cat_id = categoryId;
        goodsReq.price = 1;
        goodsReq.sale = 0;

        GMRequestClient.getInstance().request(activity, goodsReq, new ResponseHandler<GoodsResp[]>() {

            @Override
            public void onResult(GoodsResp[] data) {
                // A null or empty result skips onDataLoaded, leaving the list as it was.
                goodsList = (ArrayList<GoodsResp>) CollectionUtil.asList(data);
                if (goodsList != null && goodsList.size() > 0) {
                    onDataLoaded(goodsList);
                }
            }

            @Override
            public void showResultError(ResultModel model) {
                super.showResultError(model);
                // After the default handling, shows the empty image with the search_empty text.
                showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.search_empty));
            }

            @Override
            public void showNetError(ResultModel model) {
                // Overridden without calling super, so only the no-network view is shown.
                showNoNetwork();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishRefresh();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // No header is added to this grid, so the click position indexes the adapter items
        // directly.
        int goods_id = adapter.getItems().get(i).goods_id;
        GoodsDetailsActivity.start(activity, goods_id);
    }

    @Override
    protected void loadPage(int pageNum) {
        // The base class handles the page first; then the goods request for that page is sent.
        super.loadPage(pageNum);
        loadGoods(pageNum);
    }

}

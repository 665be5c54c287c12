/*
 * Paged goods list for one category tab. The base class calls createAdapter and loadPage;
 * loadGoods sends a reused GoodsReq and passes non-empty results to onDataLoaded. A row tap opens
 * goods details. setCatId must run before a page loads, because each request copies catId at send
 * time.
 */
package com.sytalio.tuan.ui.tab_special_offer;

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
import com.sytalio.tuan.entity.goods.GoodsReq;
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.ui.basegoods.BaseGoodsListFragment;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.tab_special_offer.adapter.GoodsListAdapter;

import java.util.ArrayList;

/**
 * 商品列表内的标签
 */
public class SpecialOfferGoodsListChildFragment extends BaseGoodsListFragment<GoodsResp> implements AdapterView.OnItemClickListener {
    private int catId;
    private ArrayList<GoodsResp> goodsList = new ArrayList<GoodsResp>();
    /**
     * Reused for every page; loadGoods overwrites all the fields it uses before sending.
     */
    private GoodsReq goodsReq = new GoodsReq();
    private ListView listView;
    private GoodsListAdapter adapter;

    public void setCatId(int catId) {
        this.catId = catId;
    }

    @Override
    protected void onContentViewReady(View self) {
        super.onContentViewReady(self);
        listView = prepareLoading();
        listView.setOnItemClickListener(this);

    }

    @Override
    public BaseListAdapter<GoodsResp> createAdapter() {
        adapter = new GoodsListAdapter(activity);

        return adapter;
    }


    /**
     * hotPrice fills the price field and isNew fills the sale field, and type is fixed at 0. An
     * empty page adds nothing, a result error shows the empty-state image and message, and
     * onFinish always ends the refresh.
     */
    public void loadGoods(final int hotPrice, final int isNew, int page) {

        goodsReq.type = 0;
        goodsReq.page = page;
        goodsReq.cat_id = catId;
        goodsReq.price = hotPrice;
        goodsReq.sale = isNew;

        GMRequestClient.getInstance().request(activity, goodsReq, new ResponseHandler<GoodsResp[]>() {
            @Override
            public void onResult(GoodsResp[] goodsResps) {
                goodsList = (ArrayList<GoodsResp>) CollectionUtil.asList(goodsResps);

                if (goodsList != null && goodsList.size() > 0) {
                    onDataLoaded(goodsList);
                }
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.error_no_more_data));

            }

            @Override
            public void showNetError(ResultModel resultModel) {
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
    protected void loadPage(int page) {
        super.loadPage(page);
        // Every page passes 0 for both price and sale.
        loadGoods(0, 0, page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one to index the adapter; for example, position 3 opens
        // the item at index 2.
        GoodsResp goods = adapter.getItems().get(position - 1);
        int id1 = goods.goods_id;
        GoodsDetailsActivity.start(activity, id1);
    }

}

/*
 * Shows one shop's goods as a paged list and opens the detail page when an item is tapped.
 * getInstance stores the shop id and type in the arguments, and handleArguments reads them back.
 * Each loadPage call from the base class builds a ShopGoodsReq for that page and posts it. Results
 * go to onDataLoaded; a server failure shows the no-more-data state, a network failure shows the
 * no-network state, and finishRefresh runs in onFinish. Item clicks look up the goods id in the
 * adapter's items.
 */
package com.sytalio.tuan.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.sytalio.lib.net.GMApiHandler;
import com.sytalio.lib.net.GMNetRequest;
import com.sytalio.tuan.entity.brandstreet.ShopGoodsReq;
import com.sytalio.tuan.entity.brandstreet.ShopGoodsResp;
import com.sytalio.tuan.ui.basegoods.BaseGoodsListFragment;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.shop.adapter.ShopAllGoodsAdapter;

import java.util.ArrayList;

/**
 * 商家详情页——所有商品
 */
public class ShopAllGoodsFragment extends BaseGoodsListFragment<ShopGoodsResp> implements AdapterView.OnItemClickListener {
    private ArrayList<ShopGoodsResp> list = new ArrayList<ShopGoodsResp>();
    //请求列表对象模型
    private ShopGoodsReq goodsReq = new ShopGoodsReq();
    private ListView listView;
    public static final String KEY_TYPE ="KEY_TYPE";

    //传递过来的参数--类型,商家id
    private int type;
    private int shopId;

    /**
     * Kept from createAdapter so onItemClick can reach the adapter's items.
     */
    private ShopAllGoodsAdapter adapter;

    /**
     * The argument order is shopId, then type. The keys must match those read in handleArguments.
     */
    public static ShopAllGoodsFragment getInstance(int shopId,int type){
        ShopAllGoodsFragment sf = new ShopAllGoodsFragment();
        Bundle data = new Bundle();
        data.putInt("KEY_SHOPID",shopId);
        data.putInt(ShopAllGoodsFragment.KEY_TYPE, type);
        sf.setArguments(data);

        return sf;
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);
        listView = prepareLoading();
        listView.setOnItemClickListener(this);
    }

    @Override
    public BaseListAdapter<ShopGoodsResp> createAdapter() {
        adapter = new ShopAllGoodsAdapter(activity);
        return adapter;
    }

    @Override
    public void handleArguments(Bundle data) {
        super.handleArguments(data);
        shopId = data.getInt("KEY_SHOPID");
        type = data.getInt(KEY_TYPE);
    }

    private void getListData(int type,int page) {
        goodsReq.shop_id = shopId;
        goodsReq.type = 0;
        goodsReq.page = page;

        // Type 1 sends sale 2 with price 0, and type 2 sends sale 0 with price 1; any other type
        // leaves both fields as they were last set on goodsReq.
        if (type == 1) {
            goodsReq.sale = 2;
            goodsReq.price = 0;

        } else if (type == 2) {
            goodsReq.sale = 0;
            goodsReq.price = 1;
        }

        GMNetRequest.getInstance().post(activity, goodsReq, new GMApiHandler<ShopGoodsResp[]>() {
                    @Override
                    public void onGMSuccess(ShopGoodsResp[] data) {
                        // Holds only the page just received, not the accumulated list.
                        // onDataLoaded decides how it joins the list shown.
                        list = (ArrayList<ShopGoodsResp>) CollectionUtil.asList(data);
                        onDataLoaded(list);

                    }
                    @Override
                    public void onGMFail(ResultModel resultModel) {
                        showNoMoreData();
                    }

                    @Override
                    public void onNetFail(ResultModel resultModel) {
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
    protected void loadPage(int pageIndex) {
        super.loadPage(pageIndex);
        // Passes the type stored from the arguments along with the page index the base class
        // supplies.
        getListData(type, pageIndex);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转到商品详情页
        int goodsId = adapter.getItems().get(position-1).goods_id;

        //跳转
        GoodsDetailsActivity.start(activity,goodsId);
    }
}

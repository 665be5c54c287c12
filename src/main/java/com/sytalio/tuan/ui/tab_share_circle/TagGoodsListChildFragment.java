/*
 * Loads and shows the goods for one tag. Each call to loadGoods rewrites a single reused request
 * with the tag's type and id plus the given price flag, sale flag and page. It sends the request
 * through the shared request client and hands a non-empty result array to the base list's
 * onDataLoaded. setTagsModel must run before any load, because loadGoods reads tagsModel directly.
 * A result error shows the empty-goods message, a network error shows the no-network view, and
 * onFinish stops the refresh.
 */
package com.sytalio.tuan.ui.tab_share_circle;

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
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.entity.sharecircle.ShareTagGoodsListReq;
import com.sytalio.tuan.entity.sharecircle.TagsModel;
import com.sytalio.tuan.ui.basegoods.BaseGoodsListFragment;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.tab_special_offer.adapter.GoodsListAdapter;

import java.util.ArrayList;

public class TagGoodsListChildFragment extends BaseGoodsListFragment<GoodsResp> implements AdapterView.OnItemClickListener{

    private     GoodsListAdapter      adapter;
    private     ArrayList<GoodsResp>  goodsList = new ArrayList<>();

    private     TagsModel     tagsModel;
    /**
     * One request object serves every load, so each field is overwritten on every call instead of
     * being built fresh.
     */
    private     ShareTagGoodsListReq  request = new ShareTagGoodsListReq();

    private     ListView     listView;

    public void setTagsModel(TagsModel tagsModel) {
        this.tagsModel = tagsModel;
    }

    @Override
    protected void onContentViewReady(View baseView) {
        super.onContentViewReady(baseView);

        listView = getRefreshableListView();
        // Row taps go to onItemClick below, which opens the goods detail screen.
        listView.setOnItemClickListener(this);
    }

    @Override
    public  BaseListAdapter<GoodsResp> createAdapter() {
        adapter = new GoodsListAdapter(activity);
        return adapter;
    }

    /**
     * price and sale are passed through unchanged as sort flags. The subclasses send 0 for
     * whichever flag they do not use.
     */
    public void loadGoods(int price,int sale,int page){
        request.type = tagsModel.type;
        request.page = page;
        request.tag_id = tagsModel.id;
        request.price = price;
        request.sale = sale;

        GMRequestClient.getInstance().request(activity ,request, new ResponseHandler<GoodsResp[]>() {

            @Override
            public void onResult(GoodsResp[] obj) {
                // The converted array replaces goodsList on each response. Only a non-empty list
                // reaches onDataLoaded, so an empty result leaves the shown rows as they were.
                goodsList = (ArrayList)CollectionUtil.asList(obj);
                if (goodsList != null && goodsList.size() > 0) {

                    onDataLoaded(goodsList);
                }
            }

            @Override
            public void showResultError(ResultModel resultModel) {

                //无商品
                showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.error_no_more_goods));
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                showNoNetwork();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stopping the refresh in onFinish, not in onResult, lets it end after the error
                // callbacks too.
                finishRefresh();
            }
        });
    }
    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
        // The base version loads with both sort flags at 0. The price and sale subclasses override
        // this to send their own flag.
        loadGoods(0,0,page);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position runs one ahead of the adapter's items, so a tap at position 1 reads
        // item 0.
        int goods_id = adapter.getItems().get(position-1).goods_id;
        GoodsDetailsActivity.start(activity,goods_id);
    }
}

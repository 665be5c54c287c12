/*
 * Loads pages of search results for one keyword and one sort type and opens goods details when a
 * row is tapped. The base class asks for a page through `loadPage`, which sends a search request.
 * Results that are not empty go to `onDataLoaded`. A network error or a failed result shows the
 * matching empty state and posts a `ToggleContainer` event on the event bus. Refreshing always
 * ends in `onFinish`.
 */
package com.sytalio.tuan.ui.search;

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
import com.sytalio.tuan.entity.search.SearchReq;
import com.sytalio.tuan.entity.search.SearchResp;
import com.sytalio.tuan.event.ToggleContainer;
import com.sytalio.tuan.ui.basegoods.BaseGoodsListFragment;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.search.adapter.SearchResultAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 搜索结果
 */
public class SearchResultFragment extends BaseGoodsListFragment<SearchResp> implements AdapterView.OnItemClickListener {
    private ArrayList<SearchResp> results = new ArrayList<SearchResp>();
    /**
     * One request object is reused for every page, so fields set by earlier calls stay unless
     * overwritten.
     */
    private SearchReq searchReq = new SearchReq();
    private ListView listView;
    private String keyword = "";
    private SearchResultAdapter resultAdapter;
    /**
     * 0, 1 or 2, from the arguments; it selects the sale and price fields set in `search`.
     */
    private int sortType;

    public static SearchResultFragment newInstance(String keyword, int sortType) {
        SearchResultFragment fragment = new SearchResultFragment();

        Bundle b = new Bundle();
        b.putString("KEY_KEYWORD", keyword);
        b.putInt("KEY_TYPE", sortType);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    protected void onContentViewReady(View contentView){
        super.onContentViewReady(contentView);
        // The list from `prepareLoading` receives the row tap handler.
        listView = prepareLoading();
        listView.setOnItemClickListener(this);
    }

    @Override
    public BaseListAdapter<SearchResp> createAdapter() {
        resultAdapter = new SearchResultAdapter(activity);
        return (resultAdapter);
    }

    @Override
    public void handleArguments(Bundle bundle)
    {
        super.handleArguments(bundle);
        keyword = bundle.getString("KEY_KEYWORD");
        sortType = bundle.getInt("KEY_TYPE");
    }

    private void search(int type, int page) {
        searchReq.words = keyword;
        searchReq.page = page;
        // Type 1 sets sale to 2 and price to 0, and type 2 sets price to 1 and sale to 0. Type 0
        // sets neither, so those fields keep their values in `searchReq`.
        if (type == 1) {
            searchReq.sale = 2;
            searchReq.price = 0;
        } else if (type == 2) {
            searchReq.price = 1;
            searchReq.sale = 0;
        }

        GMRequestClient.getInstance().request(activity, searchReq, new ResponseHandler<SearchResp[]>() {
            @Override
            public void onResult(SearchResp[] resultModel) {
                results = (ArrayList<SearchResp>) CollectionUtil.asList(resultModel);
                // An empty or null result adds nothing, and the list is left as it was.
                if (results != null && results.size() > 0) {
                    onDataLoaded(results);
                }
            }

            @Override
            public void showNetError(ResultModel model){
                showNoNetwork();
                // Failures post a `ToggleContainer` event after the empty state is shown, for
                // listeners elsewhere on the bus.
                EventBus.getDefault().post(new ToggleContainer().new Event());
            }

            @Override
            public void showResultError(ResultModel model){

                showEmptyMessage(R.drawable.img_empty, ResourceUtil.getString(R.string.search_empty));
                EventBus.getDefault().post(new ToggleContainer().new Event());
            }

            @Override
            public void onFinish(){
                super.onFinish();
                // Runs after success and after errors alike, so the refresh indicator always
                // stops.
                finishRefresh();
            }
        });
    }

    @Override
    protected void loadPage(int page){
        super.loadPage(page);
        search(sortType,page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List positions are one ahead of adapter items: position 0 is ignored, and position n
        // opens item n-1, so a tap on position 1 opens the first result's goods id.
        if(position>=1) {
            int goods_id = ((SearchResp) resultAdapter.getItems().get(position - 1)).goods_id;
            GoodsDetailsActivity.start(activity, goods_id);
        }
    }

}

/*
 * Paged list of favourite goods built on BasePullToRefreshListFragment. loadPage sends
 * CollectGoodslistReq for the requested page and passes the returned array, as a list, to
 * onDataLoaded. A no-data error on page 1 clears the adapter and shows an empty message, and a
 * network error shows the no-network view. The refresh is finished in onFinish, apart from the
 * result callbacks.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.view.View;
import android.widget.ListView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.lib.net.ApiCode;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.collect.CollectGoodslistReq;
import com.sytalio.tuan.entity.collect.CollectGoodslistResp;
import com.sytalio.tuan.ui.tab_mine.adapter.CollectGoodsAdapter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;
import com.sytalio.tuan.views.ListEmptyHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 收藏商品列表
 */
public class CollectGoodsListFragment extends BasePullToRefreshListFragment<CollectGoodslistResp> {

    private CollectGoodsAdapter adapter;

    private ArrayList<CollectGoodslistResp> goodsList;

    private ListEmptyHelper emptyHelper;

    public static CollectGoodsListFragment newInstance() {
        return new CollectGoodsListFragment();
    }

    @Override
    public BaseListAdapter<CollectGoodslistResp> createAdapter() {
        // The adapter is kept so the no-data case can clear its rows.
        adapter = new CollectGoodsAdapter(activity);
        return adapter;
    }

    @Override
    protected void onContentViewReady(View contentView) {
        super.onContentViewReady(contentView);
        emptyHelper = new ListEmptyHelper(activity);

        ListView listView = pullToRefreshView.getRefreshableView();
        listView.setDivider(ResourceUtil.getResources().getDrawable(R.drawable.list_divider));
        listView.setDividerHeight(5);

        // Pull gestures are switched off, so pulling does not trigger reloads of this list.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void loadPage(final int page) {
        super.loadPage(page);

        CollectGoodslistReq collectGoodslistReq = new CollectGoodslistReq();
        collectGoodslistReq.page = page;
        collectGoodslistReq.httpData(activity, new ResponseHandler<CollectGoodslistResp[]>() {
            @Override
            public void onResult(CollectGoodslistResp[] collectGoodslistResps) {
                // A null body leaves the list as it was; onFinish still ends the refresh.
                if (collectGoodslistResps == null) {
                    return;
                }

                // The cast requires CollectionUtil.asList to return an ArrayList. The same list is
                // kept in goodsList and handed to the base class.
                CollectGoodsListFragment.this.goodsList = (ArrayList<CollectGoodslistResp>) CollectionUtil.asList(collectGoodslistResps);
                CollectGoodsListFragment.this.onDataLoaded(CollectGoodsListFragment.this.goodsList);
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                // Only an empty first page shows the empty text. Other result errors, and no data
                // on later pages, change nothing here, so rows already shown remain.
                if (resultModel.code == ApiCode.CODE_NOT_DATA && page == 1) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    CollectGoodsListFragment.this.emptyHelper.showEmptyText(prepareLoading(), ResourceUtil.getString(R.string.collect_null));
                }
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                CollectGoodsListFragment.this.showNoNetwork();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Placed in onFinish rather than in onResult, so stopping the refresh does not
                // depend on the request succeeding.
                CollectGoodsListFragment.this.finishRefresh();
            }
        });

    }
}

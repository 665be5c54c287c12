/*
 * Paged list of favourite shops built on BasePullToRefreshListFragment. loadPage sends
 * CollectBrandlistReq for the requested page and passes the returned array, as a list, to
 * onDataLoaded. A no-data error on page 1 clears the adapter and shows an empty message, and a
 * network error shows the no-network view. Unlike the goods list, the pull-to-refresh mode is left
 * as the base class sets it.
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
import com.sytalio.tuan.entity.collect.CollectBrandlistReq;
import com.sytalio.tuan.entity.collect.CollectBrandlistResp;
import com.sytalio.tuan.ui.tab_mine.adapter.CollectShopAdapter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;
import com.sytalio.tuan.views.ListEmptyHelper;

import java.util.ArrayList;

/**
 * 收藏商家列表
 */
public class CollectShopListFragment extends BasePullToRefreshListFragment<CollectBrandlistResp> {

    private CollectShopAdapter adapter;

    private ArrayList<CollectBrandlistResp> shopList;

    private ListEmptyHelper emptyHelper;

    public static CollectShopListFragment newInstance() {
        return new CollectShopListFragment();
    }

    @Override
    public BaseListAdapter<CollectBrandlistResp> createAdapter() {
        // The adapter is kept so the no-data case can clear its rows.
        adapter = new CollectShopAdapter(activity);
        return adapter;
    }

    @Override
    protected void onContentViewReady(View contentView) {
        super.onContentViewReady(contentView);

        emptyHelper = new ListEmptyHelper(activity);

        ListView listView = pullToRefreshView.getRefreshableView();
        listView.setDivider(ResourceUtil.getResources().getDrawable(R.drawable.list_divider));
        listView.setDividerHeight(5);
    }

    @Override
    protected void loadPage(final int page) {
        super.loadPage(page);

        CollectBrandlistReq collectBrandlistReq = new CollectBrandlistReq();
        collectBrandlistReq.page = page;
        collectBrandlistReq.httpData(activity, new ResponseHandler<CollectBrandlistResp[]>() {
            @Override
            public void onResult(CollectBrandlistResp[] collectBrandlistResps) {
                // A null body leaves the list as it was; onFinish still ends the refresh.
                if (collectBrandlistResps == null) {
                    return;
                }
                // The cast requires CollectionUtil.asList to return an ArrayList. The same list is
                // kept in shopList and handed to the base class.
                CollectShopListFragment.this.shopList = (ArrayList<CollectBrandlistResp>) CollectionUtil.asList(collectBrandlistResps);
                CollectShopListFragment.this.onDataLoaded(CollectShopListFragment.this.shopList);
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                // Only an empty first page shows the empty text. Other result errors, and no data
                // on later pages, leave the rows already shown.
                if (resultModel.code == ApiCode.CODE_NOT_DATA && page == 1) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    CollectShopListFragment.this.emptyHelper.showEmptyText(prepareLoading(), ResourceUtil.getString(R.string.collect_null));
                }
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                CollectShopListFragment.this.showNoNetwork();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Placed in onFinish rather than in onResult, so stopping the refresh does not
                // depend on the request succeeding.
                CollectShopListFragment.this.finishRefresh();
            }
        });

    }
}

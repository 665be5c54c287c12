/*
 * Paged, pull-to-refresh list of comments for one goods SKU. loadPage sends a CommentDetailReq
 * with the page number and the SKU id from the arguments, and passes the response to onDataLoaded.
 * Any result error is treated as the end of the data, and any network error shows the no-network
 * state. createAdapter keeps the CommentDetailAdapter it builds in adapter.
 */
package com.sytalio.tuan.ui.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.comment.CommentDetailReq;
import com.sytalio.tuan.entity.comment.CommentDetailResp;
import com.sytalio.tuan.ui.comment.adapter.CommentDetailAdapter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class GoodsCommentListFragment extends BasePullToRefreshListFragment<CommentDetailResp> {
    CommentDetailAdapter   adapter;
    private String                goodsSkuId;
    /**
     * Holds only the latest page's comments, not everything loaded so far.
     */
    private ArrayList<CommentDetailResp> comments;

    public static GoodsCommentListFragment newInstance(String goodsSkuId) {
        GoodsCommentListFragment fragment = new GoodsCommentListFragment();
        Bundle args = new Bundle();
        args.putString("KEY_GOODS_SKU_ID", goodsSkuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Sent as goods_id in every request; it is null if the argument is absent.
        goodsSkuId = bundle.getString("KEY_GOODS_SKU_ID");
    }

    @Override
    public BaseListAdapter<CommentDetailResp> createAdapter() {
        adapter = new CommentDetailAdapter(activity);
        return adapter;
    }

    @Override
    protected void onContentViewReady(View rootView) {
        super.onContentViewReady(rootView);
        ListView listView = pullToRefreshView.getRefreshableView();
        listView.setDivider(ResourceUtil.getResources().getDrawable(R.drawable.shape_line));
        // The divider height is in pixels.
        listView.setDividerHeight(5);
    }

    @Override
    protected void loadPage(final int page) {
        super.loadPage(page);

        CommentDetailReq req = new CommentDetailReq();
        // Unlike the order comment list, this request carries the page number, so each load asks
        // for that page.
        req.page = page;
        req.goods_id = goodsSkuId;
        GMRequestClient.getInstance().request(activity, req, new ResponseHandler<CommentDetailResp[]>() {
            @Override
            public void onResult(CommentDetailResp[] data) {
                // Wraps the array as a list before handing it to the base class.
                comments = (ArrayList) CollectionUtil.asList(data);
                onDataLoaded(comments);
            }

            @Override
            public void showResultError(ResultModel error) {
                // Every result error ends paging, even one on page 1, and its message is not
                // shown.
                showNoMoreData();
            }

            @Override
            public void showNetError(ResultModel error) {
                showNoNetwork();
            }
        });
    }
}

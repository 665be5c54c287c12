/*
 * Pull-to-refresh list of comment entries awaiting evaluation for one order, loaded with a
 * WaitListReq carrying the order id from the arguments. loadPage sends the request and passes a
 * non-null response to onDataLoaded. A result error either clears the list, shows an empty message
 * or falls back to the base handling, while a network error shows the no-network state. The
 * fragment is registered on the default EventBus from onCreate to onDestroy, and an EmptyTag event
 * reloads page 1.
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
import com.sytalio.lib.net.ApiCode;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.comment.CommentListResp;
import com.sytalio.tuan.entity.comment.WaitListReq;
import com.sytalio.tuan.event.TextTagHolder;
import com.sytalio.tuan.ui.comment.adapter.CommentListAdapter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommentListFragment extends BasePullToRefreshListFragment<CommentListResp> {
    /**
     * Assigned in createAdapter; the error handler checks it for null before using it.
     */
    CommentListAdapter  adapter;
    private String                    orderId;

    /**
     * Holds only the most recent response.
     */
    private ArrayList<CommentListResp> comments;

    public static CommentListFragment newInstance(String orderId) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("KEY_ORDER_ID", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because registration lasts until onDestroy, EmptyTag events still reach the fragment
        // while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by the method name onEvent and the event type.
     */
    public void onEvent(TextTagHolder.EmptyTag event) {
        loadPage(1);
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        orderId = bundle.getString("KEY_ORDER_ID");
    }

    @Override
    public BaseListAdapter<CommentListResp> createAdapter() {
        adapter = new CommentListAdapter(activity);
        return adapter;
    }

    @Override
    protected void onContentViewReady(View rootView) {
        super.onContentViewReady(rootView);
        ListView listView = pullToRefreshView.getRefreshableView();
        listView.setDivider(ResourceUtil.getResources().getDrawable(R.drawable.list_divider));
        // The divider height is in pixels.
        listView.setDividerHeight(5);
    }

    @Override
    protected void loadPage(final int page) {
        super.loadPage(page);
        WaitListReq req = new WaitListReq();
        // The request carries only the order id; the page argument reaches only super.loadPage.
        req.order_id = orderId;
        GMRequestClient.getInstance().request(activity, req, new ResponseHandler<CommentListResp[]>() {
            @Override
            public void onResult(CommentListResp[] data) {
                // A null array is ignored, so onDataLoaded is not called for it.
                if (data != null) {
                    comments = (ArrayList) CollectionUtil.asList(data);
                    onDataLoaded(comments);
                }
            }

            @Override
            public void showResultError(ResultModel error) {
                // Only error code 11112 with an adapter present clears the list, stops paging and
                // posts OrderRemovedEvent for this order; other result errors show their
                // message, in the empty list or as a toast.
                if (error.code == ApiCode.CODE_NOT_DATA && adapter != null) {
                    adapter.clear();
                    showNoMoreData();
                    // OrderRemovedEvent is an inner class, so a TextTagHolder instance is created
                    // just to build the event.
                    EventBus.getDefault().post(new TextTagHolder().new OrderRemovedEvent(orderId));
                } else if (adapter != null && adapter.getCount() == 0) {
                    // The message shows in the list's empty state with img_empty; only the last
                    // branch calls finishRefresh.
                    showEmptyMessage(R.drawable.img_empty, error.message);
                } else {
                    super.showResultError(error);
                    finishRefresh();
                }
            }

            @Override
            public void showNetError(ResultModel error) {
                // Every network failure shows the no-network state, whatever the list already
                // holds.
                showNoNetwork();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}

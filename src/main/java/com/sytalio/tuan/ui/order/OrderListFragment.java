/*
 * Paged, pull-to-refresh list of orders filtered by the status taken from the fragment arguments.
 * createAdapter builds the adapter and, through onEmptyData, gets the ListView from
 * prepareLoading; for status 0 it also adds a clickable header that opens an online-configured
 * URL. loadPage requests one page for that status and passes the results to onDataLoaded. EventBus
 * events keep the list in step with other screens: a status change marks the matching order as 6,
 * RECEIVED triggers a full refresh, and a TextItem removes the order whose id equals its text.
 */
package com.sytalio.tuan.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.lib.net.ApiCode;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.MineRefreshEvent;
import com.sytalio.tuan.event.TextTagHolder;
import com.sytalio.tuan.entity.order.OrderListReq;
import com.sytalio.tuan.entity.order.OrderListResp;
import com.sytalio.tuan.ui.order.adapter.OrderListAdapter;
import com.sytalio.tuan.ui.web.WebviewActivity;
import com.sytalio.tuan.utils.OnlineConfigUtils;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;
import com.sytalio.tuan.views.ListEmptyHelper;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class OrderListFragment extends BasePullToRefreshListFragment<OrderListResp> {
    OrderListAdapter adapter;
    private int status;

    public static OrderListFragment newInstance(int status) {
        OrderListFragment fragment = new OrderListFragment();

        Bundle args = new Bundle();
        // putSerializable stores a boxed Integer, and getInt in handleArguments reads it back as
        // the int.
        args.putSerializable("key_order_status", status);
        fragment.setArguments(args);

        return fragment;
    }

    private ListEmptyHelper emptyView;
    private ArrayList<OrderListResp> orderList;
    private ListView listView;

    private void onEmptyData() {
        // listView is kept so that the no-data branch in loadPage can attach its empty text to it.
        listView = prepareLoading();
        if (status == 0) {
            View headView = View.inflate(activity, R.layout.global_order_layout, null);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = OnlineConfigUtils.getGlobalOrderUrl(activity);
                    // The web page is opened with an empty title and the URL from the online
                    // configuration.
                    WebviewActivity.start(activity, "", url);
                }
            });
            listView.addHeaderView(headView);
        }
    }

    @Override
    public void handleArguments(Bundle b) {
        super.handleArguments(b);
        status = b.getInt("key_order_status");
    }

    @Override
    public BaseListAdapter<OrderListResp> createAdapter() {
        adapter = new OrderListAdapter(activity);
        // The adapter field is set before onEmptyData runs, so event handlers that check adapter
        // for null see it from here on.
        onEmptyData();
         return adapter;
    }

    @Override
    protected void onContentViewReady(View mParent) {
        super.onContentViewReady(mParent);
        emptyView = new ListEmptyHelper(activity);
    }


    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
        OrderListReq req = new OrderListReq();
        req.page = page;
        req.status = status;
        GMRequestClient.getInstance().request(
                activity, req, new ResponseHandler<OrderListResp[]>() {
            @Override
            public void onResult(OrderListResp[] orderList) {
                // The field holds only the most recent page, not an accumulation of pages.
                OrderListFragment.this.orderList = (ArrayList)CollectionUtil.asList(orderList);
                onDataLoaded(OrderListFragment.this.orderList);
            }

            @Override
            public void showResultError(ResultModel model) {
                // Only a no-data code on page 1 clears the list and shows the empty text. The same
                // code on a later page leaves the rows already shown untouched.
                if (model.code == ApiCode.CODE_NOT_DATA && page == 1) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    emptyView.showEmptyText(listView, "没有相关订单");
                }
            }

            @Override
            public void showNetError(ResultModel model) {
                showNoNetwork();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A status change updates the first order whose id matches to status 6 in memory.
     * notifyDataSetChanged runs even when no order matches.
     */
    public void onEvent(MineRefreshEvent refreshEvent) {
        if (MineRefreshEvent.ORDER_STATUS_CHANGED == refreshEvent.type) {
            //取消或退货后修改状态
            if (adapter != null) {
                ArrayList<OrderListResp> orders = adapter.getItems();
                for (OrderListResp order : orders) {
                    if (order.id.equals(refreshEvent.orderId)) {
                        order.status = 6;
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (MineRefreshEvent.RECEIVED == refreshEvent.type) {
            //确认收货后刷新列表
            onPullToRefresh();
        }
    }

    /**
     * The item's text is treated as an order id; blank or unknown ids are ignored. Removing the
     * last row switches the list to its no-more-data state.
     */
    public void onEvent(TextTagHolder.TextItem item) {
        if (StringUtil.isBlank(item.text)) return;
        int index = indexOfOrder(item.text);
        if (index < 0) return;
        adapter.removeAt(index);
        adapter.notifyDataSetChanged();
        if (adapter.getItems().size() <= 0) {
            showNoMoreData();
        }
    }

    /**
     * Linear scan over the adapter items; returns -1 both when there is no adapter and when no id
     * matches.
     */
    private int indexOfOrder(String id) {
        if (adapter != null) {
            ArrayList<OrderListResp> orders = adapter.getItems();
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).id.equals(id)) return i;
            }
            return -1;
        }
        return -1;
    }
}

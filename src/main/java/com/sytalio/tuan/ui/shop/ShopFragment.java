package com.sytalio.tuan.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ViewUtil;
import com.gm.login.event.LoginEvents;
import com.sytalio.tuan.entity.brandstreet.ShopGoodsReq;
import com.sytalio.tuan.entity.brandstreet.ShopGoodsResp;
import com.sytalio.tuan.event.EventTypes;
import com.sytalio.tuan.ui.basegoods.BaseGoodsFragment;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.shop.adapter.ShopGoodsAdapter;
import com.sytalio.tuan.views.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import github.chenupt.dragtoplayout.AttachUtil;

import java.util.ArrayList;

/**
 * A paged grid of one shop's goods, used both as the hot tab and as each sorted list inside
 * GoodsListFragment. The base class asks createAdapter for its adapter, which sets up the grid and
 * starts page 1. Later pages come through loadPage. Each reply goes to onDataLoaded, and the
 * fragment posts LoadSuccessEvent, ResultErrorEvent or NetErrorEvent, which ShopActivity uses to
 * drive its loading popup. Scroll events post a Boolean telling ShopActivity whether the grid is
 * at its top.
 */
public class ShopFragment extends BaseGoodsFragment<ShopGoodsResp> implements
        AdapterView.OnItemClickListener {

    /**
     * -1 means no shop id has been read yet, and loadPage skips the request in that case.
     */
    private int shopId = -1;
    private HeaderGridView gridView;
    private ArrayList<ShopGoodsResp> goodsList = new ArrayList<ShopGoodsResp>();
    private ShopGoodsAdapter adapter;

    private int sortType;
    private int reqType;
    private ShopGoodsReq goodsRequest = new ShopGoodsReq();

    /**
     * type is the sort type (0 default, 1 sales, 2 price). reqType 1 asks for the hot list, and 0
     * applies the sort.
     */
    public static ShopFragment newInstance(int shopId, int type, int reqType) {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_SHOPID", shopId);
        args.putInt("KEY_TYPE", type);
        args.putInt("KEY_TYPE_REQ", reqType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has read the arguments (handleArguments) before registering, and the
        // fragment stays registered until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus
     */
    public void onEvent(LoginEvents.LoginEvent loginEvent) {
    }

    /**
     * eventbus
     */
    public void onEvent(LoginEvents.LogoutEvent logoutEvent) {
    }

    //begin 初始化设置
    private void onEmptyData() {
        // Pull-from-end is turned on before page 1 arrives. loadGoods then disables it if that
        // first page is short.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadGoods(1);
        gridView = prepareLoading();
        gridView.setPadding(0, ViewUtil.dipToPx(activity, 10.0F), 0, 0);
        adapter = new ShopGoodsAdapter(activity);

        adapter.setShowCoupon(false);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // After scrolling stops, the move-to-top button appears once the last visible
                    // position passes 15, that is from the 17th item on, and is hidden otherwise.
                    if (gridView.getLastVisiblePosition() > 15) {
                        moveToTopButton.setVisibility(View.VISIBLE);
                    } else {
                        moveToTopButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Posted on every scroll callback. ShopActivity's Boolean handler turns the value
                // into the drag layout's touch mode.
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
            }
        });
    }

    @Override
    public BaseListAdapter createAdapter() {
        // The grid, adapter and listeners are all built here, and the same adapter is returned to
        // the base class.
        onEmptyData();
        return adapter;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        shopId = arguments.getInt("KEY_SHOPID");
        sortType = arguments.getInt("KEY_TYPE");
        reqType = arguments.getInt("KEY_TYPE_REQ");
    }

    //begin 获取数据

    /**
     * 获取数据
     *
     * @param page
     */
    @Override
    public void loadPage(int page) {
        super.loadPage(page);
        // Pages are fetched only once a real shop id has been read from the arguments.
        if (shopId != -1) {
            loadGoods(page);
        }
    }

    private void loadGoods(final int page) {
        goodsRequest.type = reqType;
        goodsRequest.shop_id = shopId;
        goodsRequest.page = page;
        // reqType 1 clears both sort fields. With reqType 0, sortType 1 sends sale 2 and sortType
        // 2 sends price 1. sortType 0 leaves sale and price at whatever the request object already
        // holds.
        if (reqType == 1) {
            goodsRequest.price = 0;
            goodsRequest.sale = 0;
        } else if (reqType == 0) {
            if (sortType == 1) {
                goodsRequest.sale = 2;
                goodsRequest.price = 0;
            } else if (sortType == 2) {
                goodsRequest.sale = 0;
                goodsRequest.price = 1;
            }
        }
        GMRequestClient.getInstance().request(activity, goodsRequest, new ResponseHandler<ShopGoodsResp[]>() {
            @Override
            public void onResult(ShopGoodsResp[] result) {
                // The array is wrapped as a list and handed to the base class's onDataLoaded
                // before the paging checks below.
                goodsList = (ArrayList) CollectionUtil.asList(result);
                onDataLoaded(goodsList);
                if (goodsList != null) {
                    // Fewer than 20 items marks the last page. For example, 12 items disable
                    // pull-up and call onLastPage, while 20 keep pull-up enabled.
                    if (countItems(goodsList) < 20) {
                        //返回的数据少于20条时不能上拉加载
                        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                        onLastPage();
                    } else {
                        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                }
                // Posted after every successful reply, which makes ShopActivity dismiss its
                // loading popup after its delay.
                EventBus.getDefault().post(new EventTypes.LoadSuccessEvent());
            }

            @Override
            public void showResultError(ResultModel resultError) {
                // A result error ends paging for this list and tells ShopActivity to dismiss its
                // popup.
                showNoMoreData();
                EventBus.getDefault().post(new EventTypes.ResultErrorEvent());
            }

            @Override
            public void showNetError(ResultModel resultError) {
                // A network error only notifies ShopActivity, which switches its popup to the
                // no-network view.
                EventBus.getDefault().post(new EventTypes.NetErrorEvent());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after every outcome, so the base class's refresh state is always reset.
                finishRefresh();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into the adapter's items to find the goods id
        // to open.
        int goods_id = adapter.getItems().get(position).goods_id;
        GoodsDetailsActivity.start(activity, goods_id);
    }
}

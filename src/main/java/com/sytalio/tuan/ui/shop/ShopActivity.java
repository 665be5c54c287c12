package com.sytalio.tuan.ui.shop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.brandstreet.ShopReq;
import com.sytalio.tuan.entity.brandstreet.ShopResp;
import com.sytalio.tuan.event.CouponListHolder;
import com.sytalio.tuan.event.EventTypes;
import com.sytalio.tuan.event.SignalHolder;
import com.sytalio.tuan.ui.shop.views.ShopCouponView;
import com.sytalio.tuan.utils.CallServiceUtils;
import com.sytalio.tuan.views.CollectButton;
import com.sytalio.tuan.views.LoadingPopup;
import com.sytalio.tuan.views.PullToRefreshTopLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import github.chenupt.dragtoplayout.DragTopLayout;

/**
 * The shop page. It loads the shop header through ShopReq, shows a loading popup until a child
 * list reports back, and hosts either a "hot" ShopFragment or an "all" GoodsListFragment in
 * fl_container_shop. Control runs from start's extras, through handleExtras, to onContentReady,
 * then initTitleBar, initViews, and finally loadShop. A successful loadShop sets resolvedShopId
 * and selects the hot tab. The child fragments report over the default EventBus: load success,
 * result error and network error drive the popup, coupon counts toggle the coupon view, and
 * Boolean scroll events lock or unlock the drag-to-top header. The activity stays registered from
 * onCreate to onDestroy, so handlers check isFinishing before touching views.
 */
public class ShopActivity extends GMBaseActivity implements View.OnClickListener {

    PullToRefreshTopLayout refreshLayout;
    DragTopLayout dragLayout;
    LoadingPopup loadingView;
    private TextView hotTab;
    private TextView allTab;
    private ImageView iconView;
    private TextView shopNameText;
    private TextView sloganText;
    private Button callButton;
    private ShopCouponView couponView;

    private int shopId;
    /**
     * Stays -1 until the server has answered. The tab switches test this value, so tapping a tab
     * before the first load does nothing.
     */
    private int resolvedShopId = -1;
    private String shopName = "";
    private CollectButton collectButton;

    private ShopReq request = new ShopReq();
    AbTitleBar titleBar;

    /**
     * The extras keys here must match those read in handleExtras.
     */
    public static void start(Context context, int shopId, String shopName) {

        Bundle extras = new Bundle();
        extras.putInt("KEY_SHOPID", shopId);
        extras.putString("KEY_SHOPNAME", shopName);
        ActivityNavigator.startWithExtras(context, ShopActivity.class, extras);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_new;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initTitleBar();
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before onContentReady, so events posted by the child fragments once
        // they load are not missed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据优惠券数量，显示或隐藏领取优惠券的view
     */
    public void onEvent(CouponListHolder.CouponCountItem item) {
        // A count of zero or less hides the coupon view at once. A positive count shows it after
        // 300 ms, and the null check covers a view that is still missing when the delay ends.
        if (item.count <= 0) {
            couponView.setVisibility(View.GONE);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (couponView != null)
                        couponView.setVisibility(View.VISIBLE);
                }
            }, 300);
        }
    }

    /**
     * 加载成功，隐藏提示正在加载的弹出层
     */
    public void onEvent(EventTypes.LoadSuccessEvent e) {
        // The popup is dismissed 500 ms after the list reports success rather than immediately.
        if (!isFinishing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.dismissPopup();
                }
            }, 500);
        }
    }

    /**
     * 返回结果错误，隐藏提示正在加载的弹出层
     */
    public void onEvent(EventTypes.ResultErrorEvent e) {
        if (!isFinishing())
            loadingView.dismissPopup();
    }

    /**
     * 网络错误，显示失败提示
     */
    public void onEvent(EventTypes.NetErrorEvent e) {
        // A network error in a child list switches the popup to its no-network view instead of
        // dismissing it.
        if (!isFinishing())
            loadingView.getNoNetworkView();
    }

    public void onEvent(SignalHolder.EmptySignal e) {
        if (!isFinishing()) {
            // Expands the drag layout's top view when a child posts an empty signal.
            dragLayout.openTopView(false);
        }
    }

    /**
     * 列表滚动时，根据列表是否到达顶部更新dragTopLayout
     */
    public void onEvent(Boolean isUp) {
        // The Boolean comes from ShopFragment's scroll listener, which posts whether the list is
        // attached at its top. Any other Boolean posted on the default bus also lands here.
        if (!isFinishing() && dragLayout != null) {
            dragLayout.setTouchMode(isUp);
        }
    }

    private void initTitleBar() {
        titleBar = (AbTitleBar) findView(R.id.title_bar);
        loadingView = new LoadingPopup(activity);
        // The loading popup is shown here and stays up until an EventBus handler dismisses it or
        // swaps its view.
        loadingView.showPopup(titleBar);
        // The title starts as the name passed in the extras, and loadShop replaces it with the
        // server's name.
        titleBar.setTitleText(shopName);
        titleBar.showBackButton();
        collectButton = new CollectButton(activity);
        collectButton.setImageResource(R.drawable.selector_collect_shop);
        titleBar.addRightView(collectButton);
    }

    private void initViews() {
        shopNameText = (TextView) findView(R.id.tv_shop_name);
        sloganText = (TextView) findView(R.id.tv_shop_slogan);
        hotTab = (TextView) findView(R.id.tv_shop_hot);
        hotTab.setOnClickListener(this);
        allTab = (TextView) findView(R.id.tv_shop_all);
        allTab.setOnClickListener(this);
        iconView = (ImageView) findView(R.id.iv_shop_icon);

        callButton = (Button) findView(R.id.btn_call_shop);
        callButton.setOnClickListener(this);

        couponView = (ShopCouponView) findView(R.id.couponview);

        refreshLayout = (PullToRefreshTopLayout) findView(R.id.drag_layout);

        // A pull-down reloads the shop header, which also rebuilds the hot tab. Pull-up does
        // nothing.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<DragTopLayout>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<DragTopLayout> refreshView) {
                loadShop();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<DragTopLayout> refreshView) {
            }
        });
        // dragLayout is the view wrapped by the pull-to-refresh layout, and the Boolean and
        // empty-signal handlers act on it.
        dragLayout = refreshLayout.getRefreshableView();
        dragLayout.setOverDrag(false);
        loadShop();
    }

    @Override
    public void handleExtras(Bundle arguments) {
        super.handleExtras(arguments);
        shopId = arguments.getInt("KEY_SHOPID");
        shopName = arguments.getString("KEY_SHOPNAME");
    }

    private void loadShop() {
        // The request object is reused, so only its id is refreshed before each send.
        request.id = shopId;
        GMRequestClient.getInstance().request(this, request, new ResponseHandler<ShopResp>() {
            @Override
            public void onResult(ShopResp result) {
                titleBar.setTitleText(result.name);
                showShopInfo(result);

                // The server's shop_id is what the coupon view and the tab fragments use from here
                // on. shopId from the extras is used only for the request and the collect button.
                resolvedShopId = result.shop_id;
                couponView.setShopId(resolvedShopId);
                // Every successful load, including a pull-down refresh, replaces the container
                // with a fresh hot-tab fragment.
                selectHotTab();
                bindCollectButton(result);

            }

            @Override
            public void showResultError(ResultModel resultError) {
                loadingView.getDefaultNoNetworkView();
            }

            @Override
            public void showNetError(ResultModel resultError) {
                loadingView.getNoNetworkView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure alike, so the pull-to-refresh spinner always
                // stops.
                refreshLayout.onRefreshComplete();
            }
        });

    }

    private void showShopInfo(ShopResp info) {
        if (info != null) {
            shopNameText.setText(info.name);

            String slogan = info.slogan;
            StringBuilder sb = new StringBuilder();
            // Slogans longer than 17 characters are cut to 17 and end with "...". For example, a
            // 20-character slogan shows 17 characters plus the dots; one of exactly 17 is shown
            // whole.
            if (slogan.length() > 17) {
                sb.append(slogan.substring(0, 17)).append("...");
            } else {
                sb.append(slogan);
            }
            sloganText.setText(sb.toString());

            ImageLoader.displayImage(info.image, iconView);

        }
    }

    private void selectHotTab() {
        if (resolvedShopId == -1)
            return;
        hotTab.setTextColor(ResourceUtil.getColor(R.color.text_color_pink));
        allTab.setTextColor(ResourceUtil.getColor(R.color.common_txt_deep_2));
        // Hot tab: a ShopFragment with reqType 1, which sends price 0 and sale 0 and ignores the
        // sort type.
        FragmentUtil.replaceFragment(this, ShopFragment.newInstance(resolvedShopId, 0, 1), R.id.fl_container_shop);
    }

    private void selectAllTab() {
        if (resolvedShopId == -1)
            return;
        allTab.setTextColor(ResourceUtil.getColor(R.color.text_color_pink));
        hotTab.setTextColor(ResourceUtil.getColor(R.color.common_txt_deep_2));

        // All tab: a GoodsListFragment that nests the three sorted ShopFragment lists for this
        // shop.
        FragmentUtil.replaceFragment(this, GoodsListFragment.newInstance(0, resolvedShopId), R.id.fl_container_shop);
    }

    private void bindCollectButton(final ShopResp shop) {
        // Binds with the shop's current collected flag and the constant 1. The listener below
        // flips the flag on the same ShopResp object after each completed toggle, so the object
        // stays in step with the button.
        collectButton.bind(shopId, shop.isCollected(), 1);
        collectButton.setOnClickCompleteListener(new CollectButton.OnCollectCompleteListener() {
            @Override
            public void onCollectComplete(CollectButton collectButton) {
                boolean collected = shop.isCollected();
                shop.setCollect(!collected);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_hot:
                selectHotTab();
                break;

            case R.id.tv_shop_all:
                selectAllTab();
                break;

            case R.id.btn_call_shop:
                // The call button asks for confirmation before calling customer service.
                CallServiceUtils.confirmCallService(activity);
                break;

            default:
                break;
        }
    }
}

/*
 * Backs the user's own tab: it shows avatar and nickname, puts count badges on four order-state
 * icons, and opens the order, coupon, account, favorites, settings, help and service screens.
 * initViews wires pull-to-refresh and starts both loads. The user-info load ends the refresh
 * spinner in onFinish, while the counts load leaves the spinner alone. Badges are made the first
 * time their count is positive and reused after that. The fragment stays registered with the
 * default EventBus from onCreate to onDestroy, and reloads counts or user info when the matching
 * events arrive.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.order.OrderCountByStatusReq;
import com.sytalio.tuan.entity.order.OrderCountByStatusResp;
import com.sytalio.tuan.entity.user.UserDetailInfoReq;
import com.sytalio.tuan.entity.user.UserDetailInfoResp;
import com.sytalio.tuan.event.MineRefreshEvent;
import com.sytalio.tuan.event.TextTagHolder;
import com.sytalio.tuan.event.UserInfoEditHolder;
import com.sytalio.tuan.ui.coupon.MyCouponActivity;
import com.sytalio.tuan.ui.order.OrderActivity;
import com.sytalio.tuan.ui.tab_mine.testing.TestingActivity;
import com.sytalio.tuan.ui.web.WebviewActivity;
import com.sytalio.tuan.utils.CallServiceUtils;
import com.sytalio.tuan.views.BadgeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

public class UserMineFragment extends GMBaseFragment {

    ImageView avatarView;

    TextView nicknameView;

    ImageView payIcon;

    ImageView paidIcon;

    ImageView shipIcon;

    ImageView commentIcon;

    FrameLayout payLayout;
    LinearLayout paidLayout;
    LinearLayout shipLayout;
    LinearLayout commentLayout;
    LinearLayout allOrdersLayout;

    LinearLayout couponLayout;

    FrameLayout helpLayout;

    FrameLayout serviceLayout;

    FrameLayout settingLayout;

    RelativeLayout contentPanel;

    PullToRefreshScrollView scrollView;

    /**
     * These stay null until ensureBadge builds them; hideBadge and setBadgeCount both accept null,
     * so a state with no icon is skipped quietly.
     */
    private BadgeView payBadge;
    private BadgeView paidBadge;
    private BadgeView shipBadge;
    private BadgeView commentBadge;


    /**
     * Hands back the UserMineFragment_ subclass, not this class itself.
     */
    public static UserMineFragment newInstance() {
        UserMineFragment_ fragment = new UserMineFragment_();
        return fragment;
    }

    void openPaidOrders() {
        OrderActivity.start(activity, 1);
    }

    void openPaidOrdersTab() {
        OrderActivity.start(activity, 2);
    }

    void openShipOrders() {
        OrderActivity.start(activity, 3);
    }

    void openCommentOrders() {
        OrderActivity.start(activity, 4);
    }

    void openAllOrders() {
        OrderActivity.start(activity);
    }

    void openStatusList() {
        StatusListActivity.start(activity, ParseUtil.toInt(UserPrefs.getInstance().getUid()));
    }

    void openCoupons() {
        MyCouponActivity.start(getActivity());
    }

    void openAccount() {
        AccountActivity.start(activity);
    }

    void openCollectShops() {
        CollectShopListActivity.start(activity);
    }

    void openCollectGoods() {
        CollectGoodsListActivity.start(activity);
    }

    void openSettings() {
        SettingActivity.start(activity);
    }

    void openHelpCenter() {
        WebviewActivity.start(getActivity(), getString(R.string.help_center), "http://act.mall.example/help/center");
    }

    void callService() {
        String phone = getString(R.string.service_tel_number);
        CallServiceUtils.confirmAndCall(activity, phone);
    }

    void openTesting(){
        TestingActivity.start(getActivity());
    }

    void initViews() {

        // A pull reloads both user info and counts, but only loadUserInfo's onFinish calls
        // onRefreshComplete, so the spinner follows the user-info request alone.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadUserInfo();
                loadOrderCounts();
            }
        });

        loadUserInfo();

        loadOrderCounts();

        // contentPanel starts hidden, and nothing in this class shows it again.
        contentPanel.setVisibility(View.GONE);
    }

    /**
     * Maps response fields to the state indexes that updateBadge and ensureBadge share: nopay to
     * 0, paid to 1, send to 2, nocomment to 3.
     */
    public void showOrderCounts(OrderCountByStatusResp resp) {

        updateBadge(0, resp.nopay);
        updateBadge(1, resp.paid);
        updateBadge(2, resp.send);
        updateBadge(3, resp.nocomment);
    }

    public void loadOrderCounts() {

        OrderCountByStatusReq request = new OrderCountByStatusReq();
        // The error paths only log, so after a failed request each badge keeps whatever it showed
        // before.
        GMRequestClient.getInstance().request(activity, request, new ResponseHandler<OrderCountByStatusResp>() {
            @Override
            public void onResult(OrderCountByStatusResp result) {
                Logger.info(result.toString());
                showOrderCounts(result);
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                super.showResultError(resultModel);
                Logger.error(resultModel.toString());
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                super.showNetError(resultModel);
                Logger.error(resultModel.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Returns null for a null anchor. The badge field then stays null, and the next positive count
     * tries again through ensureBadge.
     */
    private BadgeView createBadge(View view) {
        BadgeView badge = null;
        if (view != null) {
            badge = new BadgeView(getActivity(), view);
            badge.setBadgePosition(2);
            badge.setBackgroundResource(R.drawable.order_tip_dot);
            badge.setBadgeMargin(0, 0);
            badge.setTextColor(getResources().getColor(R.color.white));
            badge.setGravity(Gravity.CENTER);
            badge.setTextSize(ViewUtil.dipToPx(getActivity(), 4.0F));
        }
        return badge;
    }


    private void loadUserInfo() {

        UserDetailInfoReq request = new UserDetailInfoReq();
        GMRequestClient.getInstance().request(activity, request, new ResponseHandler<UserDetailInfoResp>() {
            @Override
            public void onResult(UserDetailInfoResp result) {
                showUserInfo(result);
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                super.showResultError(resultModel);
                Logger.error(resultModel.toString());
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                super.showNetError(resultModel);
                Logger.error(resultModel.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh spinner; the first load in initViews reaches this too,
                // even though no pull started it.
                scrollView.onRefreshComplete();
            }
        });
    }

    private void showUserInfo(UserDetailInfoResp result) {
        // A null result leaves the header untouched; otherwise the avatar and nickname overwrite
        // what was shown.
        if (result == null || "".equals(result)) {
        } else {
            ImageLoader.loadAvatar(result.avatar, avatarView);
            nicknameView.setText(result.nickname);
        }

    }

    // Shows the count badge of an order state, or hides it when there is nothing to show.
    private void updateBadge(int state, int count) {

        // Example: state 1 with count 3 builds paidBadge if needed and shows "3"; a count of zero
        // or less hides it. A state outside 0 to 3 does nothing.
        switch (state) {
            case 0:
                if (count <= 0) {
                    hideBadge(payBadge);
                } else {
                    ensureBadge(0);
                    setBadgeCount(payBadge, count);
                }
                break;
            case 1:
                if (count <= 0) {
                    hideBadge(paidBadge);
                } else {
                    ensureBadge(1);
                    setBadgeCount(paidBadge, count);
                }
                break;
            case 2:
                if (count <= 0) {
                    hideBadge(shipBadge);
                } else {
                    ensureBadge(2);
                    setBadgeCount(shipBadge, count);
                }
                break;
            case 3:
                if (count <= 0) {
                    hideBadge(commentBadge);
                } else {
                    ensureBadge(3);
                    setBadgeCount(commentBadge, count);
                }
                break;
        }

    }


    /**
     * Shows the plain decimal count with no cap, so 120 is shown as "120".
     */
    public void setBadgeCount(BadgeView badge, int count) {
        if (badge != null) {
            badge.setText(String.valueOf(count));
            badge.show();
        }
    }

    /**
     * Builds at most one badge per state, and only when its icon exists. Later calls find the
     * field set and keep it, so a shown badge gets new text instead of a second badge.
     */
    public void ensureBadge(int state) {
        switch (state) {
            case 0:
                if (payBadge == null) {
                    if (payIcon != null) {
                        payBadge = createBadge(payIcon);
                    }
                }
                break;
            case 1:
                if (paidBadge == null) {
                    if (paidIcon != null) {
                        paidBadge = createBadge(paidIcon);
                    }
                }
                break;
            case 2:
                if (shipBadge == null) {
                    if (shipIcon != null) {
                        shipBadge = createBadge(shipIcon);
                    }
                }
                break;
            case 3:
                if (commentBadge == null) {
                    if (commentIcon != null) {
                        commentBadge = createBadge(commentIcon);
                    }
                }
                break;
        }
    }

    public void hideBadge(BadgeView badge) {
        if (badge != null) {
            badge.hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed from onCreate until onDestroy, so the onEvent handlers below also run while
        // the fragment's view is not on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A MineRefreshEvent or a TextTagHolder.TextItem only reloads the order counts; user info
     * stays as it is.
     */
    public void onEvent(MineRefreshEvent event) {
        loadOrderCounts();
    }

    public void onEvent(TextTagHolder.TextItem event) {
        loadOrderCounts();
    }

    /** The user info screen saved: the header shows the new avatar and nickname. */
    public void onEvent(UserInfoEditHolder.UserInfoEditData event) {
        loadUserInfo();
    }
}

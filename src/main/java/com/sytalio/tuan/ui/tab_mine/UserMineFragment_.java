/*
 * Connects UserMineFragment to user_mine_fragment. onCreate registers the fragment on its own
 * notifier, onCreateView supplies the root, and onViewCreated fires the notifier. onViewChanged
 * then stores the header, badge icons, order rows and scroll view in fields, attaches a click
 * listener to each entry row it finds, and finally calls initViews. Several rows are both stored
 * in a field and wired to a handler, while ll_status, ll_account, the two collect rows and
 * fl_testing are only wired.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AndroidAnnotations-style subclass of UserMineFragment: inflates user_mine_fragment, binds the
 * header, badge anchors and entry rows, wires the entry clicks and then calls initViews.
 */
public final class UserMineFragment_ extends UserMineFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView. findViewById searches only under it and yields null while it is
     * unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while super.onCreate runs, so this registration
        // and any made inside super.onCreate reach it. Restoring the previous notifier keeps later
        // registrations elsewhere off this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Lookups cover only this fragment's own view tree, not the hosting activity's.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used when super.onCreateView returns null. attachToRoot is false because the
            // fragment manager adds the returned view to the container.
            contentView_ = inflater.inflate(R.layout.user_mine_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root reference is cleared here. The widget fields keep pointing at the old
        // views until the next onViewChanged reassigns them.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means contentView_ is already set when the lookups
        // in onViewChanged run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a view of another type fails at the explicit cast in
        // onViewChanged with ClassCastException.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null when its id is absent from the layout, so initViews and the handlers
        // get null instead of an exception here.
        avatarView = ((ImageView) hasViews.internalFindViewById(R.id.iv_avatar));
        nicknameView = ((TextView) hasViews.internalFindViewById(R.id.tv_nickname));
        payIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_pay));
        paidIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_paid));
        shipIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_ship));
        commentIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_comment));
        payLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_pay_orders));
        paidLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_paid_orders));
        shipLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_ship_orders));
        commentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_comment_orders));
        allOrdersLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_all_orders));
        couponLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_coupon));
        helpLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_help));
        serviceLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_service));
        settingLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_setting));
        contentPanel = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_content_panel));
        scrollView = ((PullToRefreshScrollView) hasViews.internalFindViewById(R.id.sv_mine));
        // fl_pay_orders is looked up a second time for its listener, so payLayout and this local
        // refer to the same view.
        View flpayorders = hasViews.internalFindViewById(R.id.fl_pay_orders);
        if (flpayorders != null) {
            flpayorders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the pay row goes to openPaidOrders, while the ll_paid_orders row
                    // below goes to openPaidOrdersTab.
                    UserMineFragment_.this.openPaidOrders();
                }
            });
        }
        View llpaidorders = hasViews.internalFindViewById(R.id.ll_paid_orders);
        if (llpaidorders != null) {
            llpaidorders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openPaidOrdersTab();
                }
            });
        }
        // Every listener block follows one pattern: find the row, skip it when absent, and forward
        // the click to a single handler with no arguments.
        View llshiporders = hasViews.internalFindViewById(R.id.ll_ship_orders);
        if (llshiporders != null) {
            llshiporders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openShipOrders();
                }
            });
        }
        View llcommentorders = hasViews.internalFindViewById(R.id.ll_comment_orders);
        if (llcommentorders != null) {
            llcommentorders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openCommentOrders();
                }
            });
        }
        View llallorders = hasViews.internalFindViewById(R.id.ll_all_orders);
        if (llallorders != null) {
            llallorders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openAllOrders();
                }
            });
        }
        // ll_status is wired but not stored in any field.
        View llstatus = hasViews.internalFindViewById(R.id.ll_status);
        if (llstatus != null) {
            llstatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openStatusList();
                }
            });
        }
        View llcoupon = hasViews.internalFindViewById(R.id.ll_coupon);
        if (llcoupon != null) {
            llcoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openCoupons();
                }
            });
        }
        // ll_account, ll_collect_shop and ll_collect_goods are likewise only wired, not kept in
        // fields.
        View llaccount = hasViews.internalFindViewById(R.id.ll_account);
        if (llaccount != null) {
            llaccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openAccount();
                }
            });
        }
        View llcollectshop = hasViews.internalFindViewById(R.id.ll_collect_shop);
        if (llcollectshop != null) {
            llcollectshop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openCollectShops();
                }
            });
        }
        View llcollectgoods = hasViews.internalFindViewById(R.id.ll_collect_goods);
        if (llcollectgoods != null) {
            llcollectgoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openCollectGoods();
                }
            });
        }
        // fl_setting, fl_help and fl_service are also stored above as settingLayout, helpLayout
        // and serviceLayout, and these listeners attach to those same views.
        View flsetting = hasViews.internalFindViewById(R.id.fl_setting);
        if (flsetting != null) {
            flsetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openSettings();
                }
            });
        }
        View flhelp = hasViews.internalFindViewById(R.id.fl_help);
        if (flhelp != null) {
            flhelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openHelpCenter();
                }
            });
        }
        View flservice = hasViews.internalFindViewById(R.id.fl_service);
        if (flservice != null) {
            flservice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Click listeners run on the main thread, so callService is invoked there
                    // directly.
                    UserMineFragment_.this.callService();
                }
            });
        }
        // fl_testing has no field; a layout without it leaves openTesting unreachable from this
        // screen.
        View fltesting = hasViews.internalFindViewById(R.id.fl_testing);
        if (fltesting != null) {
            fltesting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserMineFragment_.this.openTesting();
                }
            });
        }
        // Runs after all fields are assigned and all listeners attached, so initViews can use any
        // bound view. A setOnClickListener call in initViews would replace the listener set here.
        initViews();
    }
}

/*
 * Base fragment for a goods list with three sort tabs (default, sales, price), each backed by its
 * own child fragment held in the public defaultFragment, saleFragment and priceFragment fields.
 * Once the content view is ready, it binds the tab views and click listeners and then calls the
 * subclass's initData. A tab click recolours the labels and arrows, records the tab, and shows the
 * matching child fragment while hiding the other two. Tapping price while it is already selected
 * flips the price order and posts a ToggleContainer.SelectedState on EventBus. An EmptyState event
 * received on EventBus hides the whole tab bar.
 */
package com.sytalio.tuan.ui.goodslist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.ToggleContainer;

import de.greenrobot.event.EventBus;

abstract public class BaseGoodsSortListFragment extends GMBaseFragment implements View.OnClickListener {
    private RelativeLayout defaultLayout;
    private RelativeLayout saleLayout;
    private RelativeLayout priceLayout;
    private LinearLayout sortTabLayout;
    private TextView defaultText;
    private TextView saleText;
    private TextView priceText;

    /**
     * These are read only by switchFragment, which passes them straight into a transaction, so
     * they must hold fragments already attached to the child fragment manager before the first tab
     * click.
     */
    public Fragment defaultFragment;
    public Fragment saleFragment;
    public Fragment priceFragment;

    /**
     * Starts on the default tab; onClick compares the tapped id with this to tell a repeated price
     * tap from the first one.
     */
    private int currentTab = R.id.rl_default;
    /** Tapping the price tab again turns its order; true = dearest first. */
    private boolean priceDescending;

    private boolean isFirstLoad = true;
    private boolean isRefreshable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so onEvent receives events
        // only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers ToggleContainer.EmptyState here by method name and parameter type; nothing
     * in this class shows the tab bar again afterwards.
     */
    public void onEvent(ToggleContainer.EmptyState state) {
        sortTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_list_fragment;
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);
        // Views and listeners are bound first, so initData runs with the tab views ready.
        bindViews(view);
        initData();
    }

    /**
     * Called once per content view, after bindViews; subclasses load their data and set up the
     * three tab fragments here.
     */
    public abstract void initData();

    private void bindViews(View view) {
        defaultLayout = findView(view, R.id.rl_default);
        defaultLayout.setOnClickListener(this);
        saleLayout = findView(view, R.id.rl_sale);
        saleLayout.setOnClickListener(this);
        priceLayout = findView(view, R.id.rl_price);
        sortTabLayout = findView(view, R.id.ll_sort_tab);
        priceLayout.setOnClickListener(this);
        defaultText = findView(view, R.id.tv_default);
        saleText = findView(view, R.id.tv_sale);
        priceText = findView(view, R.id.tv_price);
    }

    @Override
    public void onClick(View v) {
        // Recolouring comes first and gives the price tab its up arrow; the check below may then
        // replace it with the down arrow.
        updateSortColors(v.getId());
        // Trace from the default tab: the first price tap leaves priceDescending false and keeps
        // the up arrow, the second flips it to true, posts SelectedState(true) and shows the down
        // arrow, and the third posts false. Leaving and returning keeps the last value without
        // posting.
        if (v.getId() == R.id.rl_price && currentTab == R.id.rl_price) {
            priceDescending = !priceDescending;
            // SelectedState is an inner class of ToggleContainer, so it is created through a new
            // enclosing instance.
            EventBus.getDefault().post(new ToggleContainer().new SelectedState(priceDescending));
        }
        if (v.getId() == R.id.rl_price && priceDescending) {
            priceText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getResources().getDrawable(R.drawable.icon_listdownarrow_p), null, null, null);
        }
        // Updated only after the comparison above, so that check sees the previously selected tab.
        currentTab = v.getId();
        // Every id reaches switchFragment; ids other than the three tabs match no case there and
        // commit an empty transaction.
        switch (v.getId()) {
            default:
                switchFragment(v.getId());
        }
    }

    /**
     * Turns the tapped tab's label pink and the other two grey, and resets both arrows for that
     * tab; an id matching no case changes nothing.
     */
    private void updateSortColors(int viewId) {
        switch (viewId) {
            case R.id.rl_default:
                defaultText.setTextColor(ResourceUtil.getColor(R.color.text_color_pink));
                priceText.setTextColor(ResourceUtil.getColor(R.color.text_color_gray));
                saleText.setTextColor(ResourceUtil.getColor(R.color.text_color_gray));
                priceText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getResources().getDrawable(R.drawable.icon_listuparrow), null, null, null);
                saleText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getResources().getDrawable(R.drawable.icon_listdownarrow), null, null, null);
                break;
            case R.id.rl_sale:
                defaultText.setTextColor(ResourceUtil.getColor(R.color.text_color_gray));
                priceText.setTextColor(ResourceUtil.getColor(R.color.text_color_gray));
                saleText.setTextColor(ResourceUtil.getColor(R.color.text_color_pink));
                saleText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getResources().getDrawable(R.drawable.icon_listdownarrow_p), null, null, null);
                priceText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getResources().getDrawable(R.drawable.icon_listuparrow), null, null, null);
                break;
            case R.id.rl_price:
                defaultText.setTextColor(ResourceUtil.getColor(R.color.text_color_gray));
                priceText.setTextColor(ResourceUtil.getColor(R.color.text_color_pink));
                saleText.setTextColor(ResourceUtil.getColor(R.color.text_color_gray));
                priceText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getResources().getDrawable(R.drawable.icon_listuparrow_p), null, null, null);
                saleText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getResources().getDrawable(R.drawable.icon_listdownarrow), null, null, null);
                break;
        }
    }

    /**
     * Uses the child fragment manager and does one show and two hides in a single committed
     * transaction, so only one sort list is visible at a time.
     */
    public void switchFragment(int viewId) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        switch (viewId) {
            case R.id.rl_default:
                ft.show(defaultFragment);
                ft.hide(saleFragment);
                ft.hide(priceFragment);
                break;
            case R.id.rl_sale:
                ft.show(saleFragment);
                ft.hide(defaultFragment);
                ft.hide(priceFragment);
                break;
            case R.id.rl_price:
                ft.show(priceFragment);
                ft.hide(saleFragment);
                ft.hide(defaultFragment);
                break;
        }
        ft.commit();
    }
}

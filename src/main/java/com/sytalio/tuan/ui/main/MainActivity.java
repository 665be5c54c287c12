/*
 * Hosts the five main tabs: a pager holds one fragment per tab, and a row of TabButtons built in
 * code drives it through selectTab. selectTab handles every tab change, whether from taps, the
 * restored index or EventBus events, and tabs 3 and 4 need LoginUtils.requireLogin to pass. On
 * creation it also checks for a new version and sizes LoadingPopup to the screen below the status
 * and title bars. It also fetches the boot image that BootProgressActivity shows on a later
 * launch. Back exits only when pressed twice within two seconds, and caches are cleared first.
 */
package com.sytalio.tuan.ui.main;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gm.b.context.AppContext;
import com.gm.b.util.DisplayUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.statistics.util.StatisticsUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.utils.CacheUtil;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.boot.StartChartReq;
import com.sytalio.tuan.entity.boot.StartChartResp;
import com.sytalio.tuan.event.EmptyHolder;
import com.sytalio.tuan.event.SizeHolder;
import com.sytalio.tuan.ui.setting.VersionChecker;
import com.sytalio.tuan.ui.tab_brand_street.FindFragment;
import com.sytalio.tuan.ui.tab_cart.CartFragment;
import com.sytalio.tuan.ui.tab_cart.service.CartHelper;
import com.sytalio.tuan.ui.tab_mine.MineFragment;
import com.sytalio.tuan.ui.tab_share_circle.ShareCircleFragment;
import com.sytalio.tuan.ui.tab_special_offer.SpecialOfferFragment;
import com.sytalio.tuan.utils.BootImageUtils;
import com.sytalio.tuan.views.ForbidenScrollViewPager;
import com.sytalio.tuan.views.LoadingPopup;
import com.sytalio.tuan.views.TabButton;

import de.greenrobot.event.EventBus;

/**
 * 主页
 */
public class MainActivity extends GMBaseActivity {

    /**
     * 切换5个首页模块
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0–4 match the tab indexes given to addTab. FragmentPagerAdapter calls
            // getItem only to create a fragment it does not already hold.
            GMBaseFragment f = null;
            switch (position) {
                case 0:
                    f = SpecialOfferFragment.newInstance();
                    break;
                case 1:
                    f = FindFragment.newInstance(false);
                    break;
                case 2:
                    f = ShareCircleFragment.newInstance();
                    break;
                case 3:
                    f = CartFragment.newInstance(false);
                    break;
                case 4:
                    f = MineFragment.newInstance();
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            // This must equal tabs.length and the number of addTab calls, since selectTab uses one
            // number to index both the tab array and the pager.
            return 5;
        }


    }

    /**
     * Bundle key for the current tab index, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private final String indexKey = "KEY_CURRENT_INDEX";
    private int currentIndex = 0;
    private ForbidenScrollViewPager pager;
    private MainPagerAdapter pagerAdapter;
    private LinearLayout tabContainer;
    private TabButton[] tabs = new TabButton[5];
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initViews();
        loadStartChart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        CartHelper.cartChanged = true;
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(indexKey);
        }
        // The restored index (0 on a fresh start) goes through selectTab, so the login rule also
        // applies to restored tabs. selectTab reads tabs and pager, so initViews must have run by
        // this point.
        selectTab(currentIndex);

        setSwipeBackEnabled(false);

        initSettings();
        try{
            int statusBarHeight = getStatusBarHeight();//状态栏高度
            // A zero means the platform dimen lookup found nothing, so the app's own
            // status_bar_height dimen is used.
            if(statusBarHeight==0){
                statusBarHeight = ResourceUtil.getDimensionPixelSize(R.dimen.status_bar_height);//状态栏高度
            }

            // The popup height is the screen height minus the status bar and title bar, for
            // example 1920 − 72 − 144 = 1704 px. Any exception here is only printed, and
            // popupHeight keeps its previous value.
            LoadingPopup.popupHeight = DisplayUtil.getScreenHeightFor(AppContext.getContext()) - statusBarHeight - ResourceUtil.getDimensionPixelSize(R.dimen.title_bar_height);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //获取状态栏高度
    public int getStatusBarHeight(){
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimen, and the method then returns
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0){
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initSettings() {
        VersionChecker versionChecker = new VersionChecker(this);
        versionChecker.checkVersion(false);
    }

    public void onEvent(SizeHolder.SizeItem sizeItem) {
        if (sizeItem != null) {
            // sizeItem.size is used directly as a tab index, so it must be in 0–4.
            selectTab(sizeItem.size);
        }
    }

    public void onEvent(SizeHolder item) {
        if (item != null) {
            // A SizeHolder event, like an EmptyHolder event below, sends the user back to the
            // first tab.
            selectTab(0);
        }
    }

    public void onEvent(EmptyHolder emptyHolder){
        selectTab(0);
    }

    private void selectTab(int index) {

        //埋点-点击
        StatisticsUtil.trackEvent(mContext, "COUNT_CLICK_APP_TAB", tabs[index].getText());

        // Indexes 3 and 4 need requireLogin to return true. Otherwise the method returns and
        // leaves the current tab and checked states unchanged.
        if (index > 2) {
            if (!LoginUtils.requireLogin(mContext)) {
                return;
            }
        }
        // All five buttons are unchecked first, so only the chosen one stays checked.
        uncheckAllTabs();
        currentIndex = index;
        TabButton tabButton = tabs[currentIndex];
        tabButton.setChecked(true);
        pager.setCurrentItem(index);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super, so the index lands in the bundle that onCreate later receives.
        outState.putInt(indexKey, currentIndex);
        super.onSaveInstanceState(outState);
    }

    private void addTab(final int index, int textResId, int imageResId) {
        TabButton tabButton = TabButton.create(mContext);
        // Every tab gets weight 1, so the five tabs split the bar width equally.
        tabButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tabButton.setLabelAndIcon(textResId, imageResId);
        tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        // Tabs are added in index order, so the container order matches both the tabs array and
        // the pager positions.
        tabs[index] = tabButton;
        tabContainer.addView(tabButton);
    }

    private void initViews() {
        pager = (ForbidenScrollViewPager) findView(R.id.vp_main);
        pager.setExpenseOnTouch(true);
        // A limit of 4 keeps all four other pages of five alive, whichever tab is shown.
        pager.setOffscreenPageLimit(4);
        pager.setForbidenScroll(true);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        tabContainer = (LinearLayout) findView(R.id.ll_bottom_tabs);
        addTab(0, R.string.tab_special_offer, R.drawable.selector_tab_special_offer);
        addTab(1, R.string.tab_brand_street, R.drawable.selector_tab_find);
        addTab(2, R.string.tab_share_order, R.drawable.selector_tab_share_order);
        addTab(3, R.string.tab_cart, R.drawable.selector_tab_cart);
        addTab(4, R.string.tab_mine, R.drawable.selector_tab_mine);
    }

    private void uncheckAllTabs() {
        for (TabButton tabButton : tabs) {
            tabButton.setChecked(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            // For example, a press at 10000 ms shows the toast and stores that time. A second
            // press at 11500 (gap 1500, within 2000) clears caches and finishes, while one at
            // 12500 shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(R.string.press_once_again_exit_app);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                clearCaches();
                finish();
            }

            // Every back key-down is consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearCaches() {
        CacheUtil.clear();
    }

    private void loadStartChart(){
        StartChartReq req = new StartChartReq();
        GMRequestClient.getInstance().request(mContext, req, new ResponseHandler<StartChartResp>() {
            @Override
            public void onResult(StartChartResp startChartResp) {
                // Only stores the image for BootProgressActivity to read on a later launch; error
                // results are ignored.
                BootImageUtils.cacheBootImage(startChartResp.image);
            }

            @Override
            public void showResultError(ResultModel resultModel) {
            }
        });
    }

    // Applies the default configuration to the resources before returning them
    @Override
    public Resources getResources() {
        // Every call builds a fresh default Configuration and applies it. Values such as fontScale
        // are reset to 1 for anything read through these resources, including the dimensions read
        // in onCreate and getStatusBarHeight.
        Resources r = super.getResources();
        Configuration sConfig = new Configuration();
        sConfig.setToDefaults();

        r.updateConfiguration(sConfig, r.getDisplayMetrics());

        return r;
    }


}

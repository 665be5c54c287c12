/*
 * Hosts one brand activity screen. start() puts the id and name into the extras and handleExtras
 * reads them back. onContentReady builds the title bar with a loading popup, then puts a
 * BrandFragment for that id into the container. While alive, the activity handles EventBus events
 * that BrandFragment posts. A goods load success (EmptyEventThree) or result error (EmptyEventOne)
 * dismisses the popup, and a network error (EmptyEventTwo) asks the popup for its no-network view.
 * A StringHolder event replaces the title text.
 */
package com.sytalio.tuan.ui.tab_brand_street;

import android.content.Context;
import android.os.Bundle;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.EventTypes;
import com.sytalio.tuan.event.StringHolder;
import com.sytalio.tuan.views.LoadingPopup;

import de.greenrobot.event.EventBus;

public class BrandActivity extends GMBaseActivity {

    /**
     * These two keys must match the ones read in handleExtras.
     */
    public static void start(Context context, String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ACTIVITYID", id);
        bundle.putString("KEY_ACTIVITYNAME", name);
        ActivityNavigator.startWithExtras(context, BrandActivity.class, bundle);
    }

    private String activityId = "";
    private String activityName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.brand_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initTitleBar();
        // Relies on activityId having already been filled from the extras. The title bar is set up
        // first so the popup is showing before the fragment starts loading.
        loadBrandFragment(activityId);
    }

    @Override
    public void handleExtras(Bundle args) {
        super.handleExtras(args);
        activityId = args.getString("KEY_ACTIVITYID");
        activityName = args.getString("KEY_ACTIVITYNAME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The onEvent handlers use titleBar and titleBarController, which exist only after
        // initTitleBar has run in onContentReady.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventTypes.EmptyEventThree event) {
        titleBarController.dismissPopup();
    }

    public void onEvent(EventTypes.EmptyEventOne event) {
        titleBarController.dismissPopup();
    }

    public void onEvent(EventTypes.EmptyEventTwo event) {
        titleBarController.getNoNetworkView();
    }

    public void onEvent(StringHolder event) {
        // Blank names are ignored, so the name passed to start() stays as the title.
        if (!StringUtil.isBlank(event.text)) {
            titleBar.setTitleText(event.text);
        }
    }

    AbTitleBar titleBar;

    LoadingPopup titleBarController;

    private void initTitleBar() {

        titleBar = (AbTitleBar) findView(R.id.title_bar);
        // The popup is shown over the title bar until a goods-load event dismisses it.
        titleBarController = new LoadingPopup(activity);
        titleBarController.showPopup(titleBar);
        titleBar.setTitleText(activityName);

        titleBar.applyDefaultStyle();
    }

    private void loadBrandFragment(String act_id) {
        FragmentUtil.replaceFragment(this, BrandFragment.newInstance(act_id), R.id.fl_brand_container);
    }
}

/*
 * Shows the user's coupons in three tabs whose titles carry counts fetched from the server.
 * setupViews creates the loading popup and calls loadCounts. The first successful reply builds the
 * pager with MyCouponFragment pages of types 0, 1 and 2 and dismisses the popup; later replies
 * only retitle the tabs. A null pagerAdapter means the tabs are not built yet, and loadCounts and
 * its error handlers both branch on it.
 */
package com.sytalio.tuan.ui.coupon;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.MyCouponCountReq;
import com.sytalio.tuan.entity.coupon.MyCouponCountResp;
import com.sytalio.tuan.views.LoadingPopup;
import com.sytalio.tuan.views.ViewPagerAdapter;

public class MyCouponActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TabLayout tabLayout;

    ViewPager viewPager;

    /**
     * Popup anchored to the title bar until the first count reply arrives; after an early failure
     * its no-network view retries loadCounts.
     */
    LoadingPopup errorView;

    ViewPagerAdapter pagerAdapter;

    public static void start(Context context) {
        ActivityNavigator.start(context, MyCouponActivity_.class);
    }

    private void showCounts(MyCouponCountResp resp) {
        // Each string resource is a format pattern filled with one count; for example, a
        // resp.unused of 3 is formatted into the first tab's title.
        String no_use = String.format(ResourceUtil.getString(R.string.my_coupon_no_use), resp.unused);
        String have_use = String.format(ResourceUtil.getString(R.string.my_coupon_have_use), resp.used);
        String have_expire = String.format(ResourceUtil.getString(R.string.my_coupon_have_expire), resp.expire);

        // The tab order (unused, used, expired) has to match the type passed to each fragment and
        // the tab indexes retitled in the else branch.
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            MyCouponFragment valid_frag = MyCouponFragment.newInstance(0);
            MyCouponFragment invalid_frag = MyCouponFragment.newInstance(1);
            MyCouponFragment expired_frag = MyCouponFragment.newInstance(2);
            pagerAdapter.addFragment(valid_frag, no_use);
            pagerAdapter.addFragment(invalid_frag, have_use);
            pagerAdapter.addFragment(expired_frag, have_expire);

            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // A limit of 2 keeps all three pages alive from any tab, so switching tabs does not
            // rebuild them.
            viewPager.setOffscreenPageLimit(2);
            errorView.dismissPopup();
        } else {
            // Tabs already exist: only refresh their titles
            tabLayout.getTabAt(0).setText(no_use);
            tabLayout.getTabAt(1).setText(have_use);
            tabLayout.getTabAt(2).setText(have_expire);
        }

    }

    // Called by the generated subclass once the views are bound
    void setupViews() {
        titleBar.setTitleText(R.string.my_coupon);
        titleBar.initDefault();
        setSwipeBackEnabled(false);
        // Created before loadCounts because loadCounts shows it while no tabs exist.
        errorView = new LoadingPopup(context);
        loadCounts();
    }

    public void loadCounts() {

        if (pagerAdapter == null) {
            // The popup appears only before the tabs exist; later reloads update the titles
            // without covering the pager.
            errorView.showPopup(titleBar);
        }

        MyCouponCountReq request = new MyCouponCountReq();
        request.httpData(context, new ResponseHandler<MyCouponCountResp>() {
            @Override
            public void onResult(MyCouponCountResp resp) {
                showCounts(resp);
            }

            @Override
            public void showResultError(ResultModel model) {
                if (pagerAdapter == null) {
                    // Before the first success, the only way to retry is to tap the no-network
                    // view, which calls loadCounts again; after that, the handler's default error
                    // display is used.
                    errorView.getDefaultNoNetworkView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadCounts();
                        }
                    });
                } else {
                    super.showResultError(model);
                }
            }

            @Override
            public void showNetError(ResultModel model) {
                if (pagerAdapter == null) {
                    errorView.getDefaultNoNetworkView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadCounts();
                        }
                    });
                } else {
                    super.showNetError(model);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        KeyboardUtil.hideKeyboard(this, titleBar);
        super.onPause();
    }
}

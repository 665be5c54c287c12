/*
 * Shows two coupon lists passed in by the caller, usable and unusable, in two tabs titled with
 * their counts. start() puts both lists in the intent, and the UseCouponActivity_ subclass reads
 * them back and calls setupViews once the views are bound. setupPager then wraps each list in its
 * own fragment inside a TabPagerAdapter.
 */
package com.sytalio.tuan.ui.coupon;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;

import java.util.ArrayList;
import java.util.List;

public class UseCouponActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TabLayout tabLayout;

    ViewPager viewPager;

    ArrayList<ShopUseCouponResp> validCoupons;
    ArrayList<ShopUseCouponResp> invalidCoupons;

    ValidCouponFragment validFragment;
    InvalidCouponFragment invalidFragment;

    public static void start(Context context, ArrayList<ShopUseCouponResp> validList, ArrayList<ShopUseCouponResp> invalidList) {
        UseCouponActivity_.intentBuilder(context)
                .validCoupons(validList)
                .invalidCoupons(invalidList)
                .start();
    }

    /**
     * Both lists have to be non-null here because their sizes go into the tab titles; for example,
     * 3 valid coupons fill the valid title's pattern with 3.
     */
    private void setupPager(){
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        validFragment = ValidCouponFragment.newInstance(validCoupons);
        String valid_title = String.format(ResourceUtil.getString(R.string.use_coupon_valid_count), validCoupons.size());
        String invalid_title = String.format(ResourceUtil.getString(R.string.use_coupon_invalid_count), invalidCoupons.size());
        invalidFragment = InvalidCouponFragment.newInstance(invalidCoupons);
        validFragment = ValidCouponFragment.newInstance(validCoupons);
        // Tabs are added in the order valid, then invalid, so position 0 holds the valid list.
        pagerAdapter.addTab(validFragment, valid_title);
        pagerAdapter.addTab(invalidFragment, invalid_title);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    // Called by the generated subclass once the views are bound
    void setupViews() {
        titleBar.setTitleText(R.string.use_coupon_title);
        titleBar.initDefault();
        setSwipeBackEnabled(false);
        setupPager();
    }

    /**
     * Keeps fragments and titles in two parallel lists; addTab appends to both, so position i maps
     * to the i-th fragment and the i-th title.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment for that position is not
            // already in the fragment manager, and the same instance is returned each time.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Call this before setAdapter, because this method does not notify the adapter of new
         * tabs.
         */
        public void addTab(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}

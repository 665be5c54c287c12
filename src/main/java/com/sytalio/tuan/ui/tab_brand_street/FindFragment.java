/*
 * A discover screen with a category tab and a brand tab. Each tab puts a new child fragment into
 * fl_find_container. FindFragment_ fills in the view fields, binds the clicks and reads
 * hasBackButton from the arguments. newInstance returns that subclass, built with the flag.
 * showCategory runs once the views are bound and opens the category tab.
 */
package com.sytalio.tuan.ui.tab_brand_street;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.category.CategoryFragment;
import com.sytalio.tuan.ui.search.SearchActivity;

public class FindFragment extends GMBaseFragment {

    /**
     * The fragment returned is the one the builder produced, a FindFragment_ whose arguments carry
     * the flag.
     */
    public static FindFragment newInstance(boolean hasBackButton) {
        FindFragment findFragment = new FindFragment_();
        findFragment = FindFragment_.builder().withBackButton(hasBackButton).build();
        return findFragment;
    }

    ImageView backButton;

    ImageView searchButton;

    TextView categoryTab;

    TextView brandTab;

    boolean hasBackButton;


    /**
     * Called after the views are found. hasBackButton has been read from the arguments by then, in
     * onCreate.
     */
    void showCategory() {
        if (hasBackButton) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        categoryTab.setSelected(true);
        showCategoryFragment();
    }

    void goBack() {
        activity.finish();
    }

    void openSearch() {
        StatisticsUtil.trackEvent(activity, "CLICK_FIND_SEARCH");
        SearchActivity.start(activity);
    }

    /**
     * Each tab switch builds a new child fragment, so the tab's content starts over rather than
     * being restored.
     */
    void showCategoryTab() {
        categoryTab.setSelected(true);
        brandTab.setSelected(false);
        showCategoryFragment();
    }

    void showBrandTab() {
        // Logs the tab click to statistics before switching.
        StatisticsUtil.trackEvent(activity, "CLICK_FIND_BRAND_TAB");
        categoryTab.setSelected(false);
        brandTab.setSelected(true);
        showBrandFragment();
    }

    // region 点击切换Fragment

    private void showCategoryFragment() {
        FragmentUtil.replaceChildFragment(this, CategoryFragment.newInstance(0), R.id.fl_find_container);

    }

    private void showBrandFragment() {
        FragmentUtil.replaceChildFragment(this, BrandStreetFragment.newInstance(), R.id.fl_find_container);
    }

    // endregion
}

/*
 * Keyword search results with three sort tabs. The arguments carry the keyword, and `initData`
 * creates one result fragment per sort type (0, 1 and 2) with that keyword. It adds all three to
 * the same container in a single committed transaction, then selects the default tab.
 */
package com.sytalio.tuan.ui.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.goodslist.BaseGoodsSortListFragment;

public class SearchFragment extends BaseGoodsSortListFragment {
    private String keyword;
    private FragmentTransaction transaction;
    private boolean loaded = false;
    private boolean refreshing = false;

    public static SearchFragment newInstance(String keyword) {
        SearchFragment fragment = new SearchFragment();

        Bundle b = new Bundle();
        b.putString("KEY_KEYWORD", keyword);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void initData() {
        // The second argument is the sort type that `SearchResultFragment` passes to its request:
        // 0 default, 1 sales, 2 price.
        defaultFragment = SearchResultFragment.newInstance(keyword, 0);
        saleFragment = SearchResultFragment.newInstance(keyword, 1);
        priceFragment = SearchResultFragment.newInstance(keyword, 2);

        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_goodslist_container, defaultFragment);
        transaction.add(R.id.fl_goodslist_container, saleFragment);
        transaction.add(R.id.fl_goodslist_container, priceFragment);
        transaction.commit();

        // Runs after the commit so that all three children already exist when the default tab is
        // chosen.
        switchFragment(R.id.rl_default);
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        keyword = bundle.getString("KEY_KEYWORD");
    }
}

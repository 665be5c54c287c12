/*
 * List form of the pull-to-refresh fragment, using a ListView and adding a typed getter for it.
 */
package com.sytalio.tuan.views;

import android.widget.ListView;

import com.sytalio.tuan.R;

public abstract class BasePullToRefreshListFragment<T> extends BasePullToRefreshFragment<ListView, T> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_to_refresh;
    }

    public ListView getRefreshableListView() {
        // Goes through pullToRefreshView, so it works only after onContentViewReady has run.
        return pullToRefreshView.getRefreshableView();
    }

}

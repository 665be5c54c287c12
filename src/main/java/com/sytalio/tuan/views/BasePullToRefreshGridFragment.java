/*
 * Grid form of the pull-to-refresh fragment, using a HeaderGridView layout.
 */
package com.sytalio.tuan.views;

import com.sytalio.tuan.R;

public abstract class BasePullToRefreshGridFragment<T> extends BasePullToRefreshFragment<HeaderGridView, T> {
    @Override
    protected int getLayoutId() {
        // This layout must hold the lvContent view with a HeaderGridView inside, matching the
        // generic type.
        return R.layout.fragment_pull_to_refresh_headergridview;
    }
}

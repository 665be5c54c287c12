package com.sytalio.tuan.ui.tab_mine;

import com.gm.b.adapter.BaseListAdapter;
import com.sytalio.tuan.entity.user.AccountRecordResp;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

/**
 * Pull-to-refresh list fragment typed on AccountRecordResp entries.
 */
public class MoneyDetailFragment extends BasePullToRefreshListFragment<AccountRecordResp> {

    public static MoneyDetailFragment newInstance() {
        return new MoneyDetailFragment();
    }

    @Override
    public BaseListAdapter<AccountRecordResp> createAdapter() {
        return null;
    }
}

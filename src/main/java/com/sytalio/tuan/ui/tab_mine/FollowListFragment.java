/*
 * Shows one user's follow list or fan list as a paged pull-to-refresh list. newInstance stores
 * userId and type in the arguments, and handleArguments reads them back into fields. createAdapter
 * builds a FollowListAdapter told whether the logged-in user owns the list. Each loadPage sends a
 * FollowlistReq with page, type and userid; rows go to onDataLoaded, and a failed request shows an
 * empty state worded by type.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.lib.net.ApiCode;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.user.FollowlistReq;
import com.sytalio.tuan.entity.user.FollowlistResp;
import com.sytalio.tuan.ui.tab_mine.adapter.FollowListAdapter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class FollowListFragment extends BasePullToRefreshListFragment<FollowlistResp> {

    private FollowListAdapter    adapter;
    private int userId;
    private int type;

    /**
     * newInstance writes the arguments under these keys and handleArguments reads them back under
     * the same keys.
     */
    public static String TYPE_KEY   = "TYPE";
    public static String USERID_KEY = "USERID";

    private ArrayList<FollowlistResp> results;

    private boolean loaded = false;

    static FollowListFragment newInstance(int userId, int type) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putInt(USERID_KEY, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public BaseListAdapter<FollowlistResp> createAdapter() {
        // userId must already be set from the arguments when this runs. Otherwise it is 0 and the
        // owner check compares the uid with "0".
        adapter = new FollowListAdapter(activity, getIsOwner());
        return adapter;
    }

    private boolean getIsOwner() {
        // The stored uid string is compared with userId in decimal form: uid "42" with userId 42
        // gives true, and with userId 7 gives false.
        return UserPrefs.getInstance().getUid().equals(String.valueOf(userId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // getInt returns 0 for a missing key.
        userId = bundle.getInt(USERID_KEY);
        type = bundle.getInt(TYPE_KEY);
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);
        ListView listView = pullToRefreshView.getRefreshableView();
        listView.setDivider(ResourceUtil.getResources().getDrawable(R.drawable.shape_divider));
        // The divider between rows is 1 pixel high.
        listView.setDividerHeight(1);
    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);
        // super.loadPage runs first, then the request for the same page is sent.
        requestPage(page);
    }

    private void requestPage(final int page) {
        FollowlistReq req = new FollowlistReq();
        req.page = page;
        req.type = type;
        req.userid = userId;

        req.httpData(activity, new ResponseHandler<FollowlistResp[]>() {
            @Override
            public void onResult(FollowlistResp[] datas) {
                if (datas != null) {
                    // A null array is skipped, so onDataLoaded is not called for it.
                    results = (ArrayList) CollectionUtil.asList(datas);
                    onDataLoaded(results);
                }
            }

            @Override
            public void showResultError(ResultModel error) {
                // The adapter is cleared only when page 1 has no data. When a later page is empty,
                // the rows already shown stay.
                if (error.code == ApiCode.CODE_NOT_DATA && page == 1) {
                    adapter.clear();
                }
                String msg = "";

                // type 1 picks the fans message and 0 the follow message. Any other value leaves
                // msg as "".
                if (type == 1) {
                    msg = ResourceUtil.getString(R.string.error_fans_null);
                } else if (type == 0) {
                    msg = ResourceUtil.getString(R.string.error_follow_null);
                }

                showEmptyMessageOrNoMoreData(R.drawable.ic_cart_no, msg);
            }

            @Override
            public void showNetError(ResultModel result) {
                showNoNetwork();
            }
        });
    }
}

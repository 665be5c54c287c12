/*
 * Pull-to-refresh list of the user's addresses. newInstance stores type and address id in the
 * arguments, and handleArguments restores them. createAdapter sets up the list, its row click
 * handling and an adapter that marks addressId as checked. loadPage fetches the whole list in one
 * request, and the fragment stays on EventBus from onCreate to onDestroy so that a
 * PlaceholderHolder triggers a reload.
 */
package com.sytalio.tuan.ui.address;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.address.AddressReq;
import com.sytalio.tuan.entity.address.AddressResp;
import com.sytalio.tuan.event.EditAddressParams;
import com.sytalio.tuan.event.PlaceholderHolder;
import com.sytalio.tuan.ui.address.adapter.AddressAdapter;
import com.sytalio.tuan.views.BasePullToRefreshListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddressListFragment extends BasePullToRefreshListFragment<AddressResp> {

    /**
     * Replaced on each successful load, and used only to bounds-check row taps.
     */
    ArrayList<AddressResp> items = new ArrayList<>();

    /**
     * With 4369 a row tap opens the editor, and with any other value the tapped address is posted
     * as EditAddressParams.
     */
    public int type;

    public int addressId;

    AddressAdapter addressAdapter;

    public static AddressListFragment newInstance(int type, int addressId) {

        AddressListFragment listFragment = new AddressListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        // These keys must match the ones read in handleArguments.
        bundle.putInt("key_address", addressId);

        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        type = arguments.getInt("key_type");
        addressId = arguments.getInt("key_address");
    }

    @Override
    public BaseListAdapter<AddressResp> createAdapter() {
        // Only pull from the top is enabled, so there is refresh but no load-more.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView listView = pullToRefreshView.getRefreshableView();
        listView.setDivider(new ColorDrawable(ResourceUtil.getColor(R.color.common_divider)));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 列表带下拉刷新头，位置需减一
                int index = position - 1;
                // For example, the first address row arrives as position 1 and becomes index 0,
                // while the header at position 0 becomes -1 and is rejected.
                if (index > -1 && index < items.size()) {
                    if (4369 == type) {
                        // Opens the editor in edit mode for the tapped address, with a null source
                        // so its save button keeps the default label.
                        AddressEditActivity.start(activity, addressAdapter.getItem(index),null);

                    } else {
                        // AddressListActivity finishes on this event when it was opened with a
                        // source.
                        EventBus.getDefault().post(new EditAddressParams(addressAdapter.getItem(index)));
                    }

                } else {
                    Logger.warn("getListViewAdapter position error %s", position);
                }

            }
        });
        addressAdapter = new AddressAdapter(activity, type);
        // The checked id is the addressId from startWithFilter, or -1 when opened through start.
        addressAdapter.setCheckedId(addressId);
        return addressAdapter;

    }

    @Override
    protected void loadPage(int page) {
        super.loadPage(page);

        // The page number is not sent, so each load requests the full list.
        AddressReq request = new AddressReq();
        request.httpData(activity, new ResponseHandler<AddressResp[]>() {
            @Override
            public void onResult(AddressResp[] obj) {
                // The raw cast replaces items with the new result instead of appending to it.
                items = (ArrayList) CollectionUtil.asList(obj);
                onDataLoaded(items);
            }

            @Override
            public void showResultError(ResultModel model) {

                // The adapter may not exist yet, and clearing it stops stale rows showing beside
                // the empty message.
                if(addressAdapter != null){
                    addressAdapter.clear();
                }

                showEmptyMessage(R.drawable.ic_cart_no, ResourceUtil.getString(R.string.address_null));
            }

            @Override
            public void showNetError(ResultModel model) {
                showNoNetwork();
            }
        });

    }


    public void onEvent(PlaceholderHolder holder) {
        // AddressEditActivity posts PlaceholderHolder after each save and delete, which causes
        // this full reload.
        onPullToRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

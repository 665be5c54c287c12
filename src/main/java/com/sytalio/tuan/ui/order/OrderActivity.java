/*
 * Shows the order list for one status. start packs the status into the extras under
 * key_order_status, and handleExtras reads it back. initView then uses it to pick the title from
 * the order_status string array and to build the OrderListFragment placed in
 * common_fragment_layout.
 */
package com.sytalio.tuan.ui.order;

import android.content.Context;
import android.os.Bundle;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

public class OrderActivity extends GMBaseActivity {
    private int status;
    AbTitleBar titleBar;

    public static void start(Context context) {
        // Status 0 is the default here. It is also the only status for which OrderListFragment
        // adds its clickable header.
        start(context, 0);
    }

    public static void start(Context context, int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_order_status", status);
        ActivityNavigator.startWithExtras(context, OrderActivity_.class, bundle);
    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        status = bundle.getInt("key_order_status");
    }

    void initView() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(StringUtils.getStringArrayItem(R.array.order_status, status));
        titleBar.setDefaultStyle();

        FragmentUtil.replaceFragment(this, OrderListFragment.newInstance(status), R.id.common_fragment_layout);
    }
}

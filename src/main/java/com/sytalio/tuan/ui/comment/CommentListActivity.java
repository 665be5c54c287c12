/*
 * Shows the comment list for one order. start puts the order id into the extras and handleExtras
 * reads it back. initTitleBar styles the title bar and places a CommentListFragment for that id.
 * initTitleBar needs both titleBar bound and orderId set, and the CommentListActivity_ subclass
 * calls it once the content view exists.
 */
package com.sytalio.tuan.ui.comment;

import android.content.Context;
import android.os.Bundle;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

public class CommentListActivity extends GMBaseActivity {
    AbTitleBar titleBar;

    private String orderId;

    void initTitleBar() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(ResourceUtil.getString(R.string.order_wait_evaluate));
        titleBar.showBackButton();
        FragmentUtil.replaceFragment(this, CommentListFragment.newInstance(orderId), R.id.common_fragment_layout);
    }

    /**
     * "KEY_ORDER_ID" must match the key handleExtras reads.
     */
    public static void start(Context activity, String orderId) {
        Bundle extras = new Bundle();
        extras.putString("KEY_ORDER_ID", orderId);
        // Starts the CommentListActivity_ subclass, because only that class binds titleBar and
        // calls initTitleBar.
        ActivityNavigator.startWithExtras(activity, CommentListActivity_.class, extras);
    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        orderId = bundle.getString("KEY_ORDER_ID");
    }
}

/*
 * Screen that lists the goods a coupon can be used on, with back, search and cart controls in its
 * header. start puts a coupon id under "KEY_ID" and a request type under "KEY_REQ_TYPE";
 * handleExtras reads them, and initViews places a CouponGoodsListTabFragment built from both in
 * fl_find_container. The header views and their clicks are bound by the subclass
 * CouponGoodsListActivity_.
 */
package com.sytalio.tuan.ui.coupon;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.search.SearchActivity;
import com.sytalio.tuan.ui.tab_cart.CartActivity;

public class CouponGoodsListActivity extends GMBaseActivity {

    public int requestType;

    ImageView backButton;
    LinearLayout searchLayout;
    TextView searchKeyword;

    private String searchText = "";
    /**
     * Filled from "KEY_ID" and handed to the tab fragment as the coupon id.
     */
    private int categoryId;

    public static void start(Context context, int type, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ID", id);
        bundle.putInt("KEY_REQ_TYPE", type);

        ActivityNavigator.startWithExtras(context, CouponGoodsListActivity_.class, bundle);
    }

    void initViews() {
        showTabFragment();
    }

    @Override
    public void handleExtras(Bundle savedInstanceState) {
        super.handleExtras(savedInstanceState);
        categoryId = savedInstanceState.getInt("KEY_ID");
        requestType = savedInstanceState.getInt("KEY_REQ_TYPE");
    }

    private void showTabFragment() {
        FragmentUtil.replaceFragment(this, CouponGoodsListTabFragment.newInstance(requestType, categoryId), R.id.fl_find_container);
    }

    void goBack() {
        finish();
    }

    void openSearch() {
        SearchActivity.start(context);
    }

    void openCart() {
        // The cart opens only when requireLogin returns true; otherwise this method does nothing
        // further.
        if (LoginUtils.requireLogin(context)) {
            CartActivity.start(context);
        }
    }


}

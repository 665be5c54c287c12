/*
 * Hosts CartFragment in fl_container with canGoBack set to true, so the cart shows a back button
 * when opened as its own screen through start.
 */
package com.sytalio.tuan.ui.tab_cart;

import android.content.Context;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.sytalio.tuan.R;

public class CartActivity extends GMBaseActivity {

	public static void start(Context context) {
		ActivityNavigator.start(context, CartActivity_.class);
	}

	void showCartFragment() {
		FragmentUtil.replaceFragment(this, CartFragment.newInstance(true), R.id.fl_container);
	}
}

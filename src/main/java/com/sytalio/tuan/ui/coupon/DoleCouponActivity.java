/*
 * Hosts the coupon-claiming screen for one shop. start() launches the DoleCouponActivity_ subclass
 * with the shop id as an extra. Once the views are bound, setupViews() titles the bar and puts a
 * DoleCouponFragment for that shop into the fragment container.
 */
package com.sytalio.tuan.ui.coupon;

import android.content.Context;
import android.widget.FrameLayout;

import com.gm.b.util.FragmentUtil;
import com.gm.b.util.KeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

/**
 * 领券中心
 */
public class DoleCouponActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    FrameLayout container;

    int shopId;

    public static void start(Context context, int shopId) {
        DoleCouponActivity_.intentBuilder(context)
                .shopId(shopId)
                .start();
    }

    // Called by the generated subclass once the views are bound
    void setupViews() {
        titleBar.initDefault();
        titleBar.setTitleText(R.string.dole_coupon);
        FragmentUtil.replaceFragment(this, DoleCouponFragment.newInstance(shopId), R.id.common_fragment_layout);
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard, passing the title bar as the view for the call, before the
        // activity pauses.
        KeyboardUtil.hideKeyboard(this, titleBar);
        super.onPause();
    }
}

package com.sytalio.tuan.ui.comment;

import android.content.Context;
import android.os.Bundle;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

public class GoodsCommentListActivity extends GMBaseActivity {
    AbTitleBar titleBar;
    /**
     * Starts as an empty string and is overwritten in handleExtras; Bundle.getString returns null
     * when the extra is absent.
     */
    String goodsSkuId = "";

    void initTitleBar() {
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(ResourceUtil.getString(R.string.goods_evaluate));
        titleBar.showBackButton();
        FragmentUtil.replaceFragment(this, GoodsCommentListFragment.newInstance(goodsSkuId), R.id.common_fragment_layout);
    }

    /**
     * Launches GoodsCommentListActivity_, which binds titleBar; "KEY_GOODS_SKU_ID" must match the
     * key handleExtras reads.
     */
    public static void start(Context activity, String goodsSkuId) {
        Bundle extras = new Bundle();
        extras.putString("KEY_GOODS_SKU_ID", goodsSkuId);
        ActivityNavigator.startWithExtras(activity, GoodsCommentListActivity_.class, extras);
    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        goodsSkuId = bundle.getString("KEY_GOODS_SKU_ID");
    }
}

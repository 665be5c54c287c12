/*
 * Hosts one fragment that shows a product's parameters and description pages. Its fields,
 * including the two URLs, are filled from intent extras and the layout before
 * showIntroduceFragment runs.
 */
package com.sytalio.tuan.ui.goods;

import android.widget.FrameLayout;

import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

public class GoodsIntroduceActivity extends GMBaseActivity {
    AbTitleBar titleBar;
    FrameLayout container;

    String paramsUrl = "";
    String detailUrl = "";


    void showIntroduceFragment() {
    	titleBar.setLeftVisible();
    	titleBar.setTitleText("商品参数和介绍");
    	FragmentUtil.replaceFragment(this, GoodsIntroduceFragment.newInstance(detailUrl, paramsUrl), R.id.fl_container);
    }

}

/*
 * Screen that shows the goods list for one tag. The tag arrives as the KEY_TAG extra and
 * handleExtras stores it. onContentReady then sets up the back and search controls and places a
 * TagGoodsListFragment built from that tag into fl_category_container.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.sharecircle.TagsModel;
import com.sytalio.tuan.ui.search.SearchActivity;

public class TagGoodsListActivity extends GMBaseActivity implements View.OnClickListener {

    /**
     * The tag travels as the serializable extra KEY_TAG, which handleExtras reads back.
     */
    public static void start(Context context, TagsModel tagsModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TAG", tagsModel);

        // Launches this activity with the tag in its extras bundle.
        ActivityNavigator.startWithExtras(context, TagGoodsListActivity.class, bundle);
    }

    private TagsModel tagModel;

    @Override
    protected int getLayoutId() {
        // Reuses the layout of the special-offer list screen.
        return R.layout.special_offer_list_activity;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // initViews runs before initFragment, and the fragment depends on tagModel having been set
        // by handleExtras.
        initViews();
        initFragment();
    }

    @Override
    public void handleExtras(Bundle savedInstanceState) {
        super.handleExtras(savedInstanceState);

        // The bundle received here holds the extras written by start, so KEY_TAG is read back from
        // it.
        tagModel = (TagsModel) savedInstanceState.getSerializable("KEY_TAG");
    }

    private void initFragment() {
        FragmentUtil.replaceFragment(this, TagGoodsListFragment.newInstance(tagModel), R.id.fl_category_container);
    }

    private void initViews() {
        TextView keywordTv = (TextView) findView(R.id.so_search_keyword);
        // The search field is cleared, so the bar starts without a keyword.
        keywordTv.setText("");

        findView(R.id.iv_back_category).setOnClickListener(this);
        ((LinearLayout) findView(R.id.ll_back_search)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_category:
                // The back icon closes this screen.
                finish();
                break;
            case R.id.ll_back_search:
                // Tapping the search bar opens the search screen and keeps this screen open.
                SearchActivity.start(this);
                break;

            default:
                break;
        }
    }
}

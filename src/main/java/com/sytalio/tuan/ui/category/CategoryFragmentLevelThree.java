/*
 * Shows a grid of third-level categories from a parcelable list in the arguments and opens a goods
 * list for the entry that is tapped. categoryType picks both the grid width and where a tap leads.
 * Type 0 gives three columns and SpecialOfferGoodsListActivity, and type 1 gives two columns and
 * GrouponDetailListActivity. Any other value keeps the layout's column count, and a tap then only
 * logs the statistics event. The adapter gets the same list that the click handler indexes, so a
 * grid position maps straight to an entry in levels.
 */
package com.sytalio.tuan.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.category.ThreeLevel;
import com.sytalio.tuan.event.MarkerHolder;
import com.sytalio.tuan.ui.category.adapter.ThreeLevelAdapter;
import com.sytalio.tuan.ui.groupon.GrouponDetailListActivity;
import com.sytalio.tuan.ui.tab_special_offer.SpecialOfferGoodsListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CategoryFragmentLevelThree extends GMBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Holds the same string as CategoryFragmentLevelTwo.ARG_RESP; each key is used in its own
     * fragment's bundle.
     */
    public  static  String         ARG_LEVELS = "KEY_ARRAY_LEVEL";
    private ArrayList<ThreeLevel>  levels;
    private ThreeLevelAdapter      adapter;
    private GridView               gridView;
    private LinearLayout           emptyView;
    private int                    categoryType;

    public static CategoryFragmentLevelThree newInstance(ArrayList<ThreeLevel> levels, int type) {
        CategoryFragmentLevelThree fragment = new CategoryFragmentLevelThree();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LEVELS, levels);
        args.putInt(CategoryFragment.ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Reads back what newInstance stored: the list under ARG_LEVELS and the type under the key
        // shared with CategoryFragment.
        levels = bundle.getParcelableArrayList(ARG_LEVELS);
        categoryType = bundle.getInt(CategoryFragment.ARG_TYPE);
        Logger.log("---list-- %s", levels.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_threelevel;
    }

    @Override
    protected void onContentViewReady(View rootView) {
        super.onContentViewReady(rootView);
        initViews(rootView);
    }

    private void initViews(View rootView) {
        gridView  = (GridView) findView(rootView, R.id.gv_three_level);
        emptyView = (LinearLayout) findView(rootView, R.id.ll_empty);
        if(categoryType == 0){
            gridView.setNumColumns(3);
        } else if (categoryType == 1) {
            gridView.setNumColumns(2);
        }
        // When the adapter has no items, the grid shows ll_empty in its place.
        gridView.setEmptyView(emptyView);
        adapter = new ThreeLevelAdapter(activity);
        adapter.setItems(levels);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Checks that the list is not empty and that the position lies within it before reading
        // the entry.
        if (CollectionUtil.isNotEmpty(levels) && index < levels.size()) {
            ThreeLevel level = levels.get(index);
            // The label is the name and id joined by a dash; for example, a level named Toys with
            // id 12 gives "Toys-12".
            StatisticsUtil.logEvent(activity, "CLICK_THIRD_LEVEL_CATEGORY", level.name + "-" + level.id);
            if (categoryType == 0) {
                // The two start methods take the id and the name in opposite orders.
                SpecialOfferGoodsListActivity.start(activity,  level.id , level.name);
            } else if (categoryType == 1){
                GrouponDetailListActivity.start(activity, level.name, level.id);
                // Only the groupon branch posts an EmptyMarkerItem on the default EventBus, and it
                // does so after starting the activity.
                EventBus.getDefault().post(new MarkerHolder.EmptyMarkerItem());
            }
        }
    }
}

/*
 * Lists the second-level categories of one CategoryResp and shows the third-level entries of the
 * chosen row in a CategoryFragmentLevelThree child. handleArguments takes the twolevel list out of
 * the serialized response and also reads the type. initViews then highlights the stored row and
 * shows the children of row 0. Each row click moves the highlight and replaces the child fragment.
 * The type is only passed on to the level-three fragment.
 */
package com.sytalio.tuan.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.category.CategoryResp;
import com.sytalio.tuan.entity.category.ThreeLevel;
import com.sytalio.tuan.entity.category.TwoLevel;
import com.sytalio.tuan.ui.category.adapter.TwoLevelAdapter;

import java.util.ArrayList;

public class CategoryFragmentLevelTwo extends GMBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Same key string as CategoryFragmentLevelThree.ARG_LEVELS, but here it holds a Serializable
     * CategoryResp.
     */
    public  static  String           ARG_RESP = "KEY_ARRAY_LEVEL";
    private TwoLevelAdapter          adapter;
    private ListView                 listView;
    private ArrayList<TwoLevel>      twoLevels;
    private int                      categoryType;
    /**
     * The row drawn as selected; it stays the same across clicks and is applied to the adapter
     * again whenever the views are built.
     */
    private int                      selectedIndex = 0;

    public static CategoryFragmentLevelTwo newInstance(CategoryResp res, int type) {
        CategoryFragmentLevelTwo fragment2 = new CategoryFragmentLevelTwo();
        Bundle args = new Bundle();
        args.putSerializable(ARG_RESP, res);
        args.putInt(CategoryFragment.ARG_TYPE, type);
        fragment2.setArguments(args);
        return fragment2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_twolevel;
    }

    @Override
    protected void onContentViewReady(View rootView) {
        super.onContentViewReady(rootView);
        initViews(rootView);
    }

    private void initViews(View rootView) {
        listView = (ListView) findView(rootView, R.id.lv_two_level);
        adapter = new TwoLevelAdapter(activity);
        adapter.setItems(twoLevels);
        listView.setAdapter(adapter);
        adapter.setSelectedPosition(selectedIndex);
        // A null or empty list leaves the lower container blank; otherwise the children of row 0
        // appear first.
        if(twoLevels != null && twoLevels.size() > 0){
            showThreeLevels(twoLevels.get(0).threelevel);
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Casts the serialized value back to CategoryResp and keeps only its twolevel list.
        twoLevels = ((CategoryResp) bundle.getSerializable(ARG_RESP)).twolevel;
        categoryType = bundle.getInt(CategoryFragment.ARG_TYPE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        selectedIndex = index;
        adapter.setSelectedPosition(index);
        // Redraws the rows so the old highlight clears and the new one appears.
        adapter.notifyDataSetChanged();
        // The index comes from the list view, which draws twoLevels, so it lies within the list.
        showThreeLevels(twoLevels.get(index).threelevel);
    }

    private void showThreeLevels(ArrayList<ThreeLevel> levels) {
        FragmentUtil.replaceChildFragment(this, CategoryFragmentLevelThree.newInstance(levels, categoryType), R.id.fl_container_two_level);
    }
}

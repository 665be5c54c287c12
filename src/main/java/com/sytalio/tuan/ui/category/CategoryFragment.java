/*
 * Shows a two-tab category screen, dog and cat, where the dog tab maps to the first category in
 * the response and the cat tab to the second. The type from the arguments is sent with the
 * category request and passed to the CategoryFragmentLevelTwo child that shows the chosen
 * category. loadCategories reads type, so handleArguments must have run before it. initViews
 * selects the dog tab before any data has arrived. The response handler then re-applies whichever
 * tab is current, so that tab's category appears once the list exists.
 */
package com.sytalio.tuan.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.category.CategoryReq;
import com.sytalio.tuan.entity.category.CategoryResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 要传type
 */
public class CategoryFragment extends GMBaseFragment implements View.OnClickListener {
    /**
     * Argument key for the category type; the level-two and level-three fragments reuse it when
     * passing the type down.
     */
    public static String ARG_TYPE = "KEY_TYPE";
    /**
     * Starts empty and is replaced as a whole by the response; the size checks in selectTab keep a
     * tab from showing an entry that does not exist yet.
     */
    private List<CategoryResp> categories = new ArrayList<CategoryResp>();
    private RelativeLayout dogLayout;
    private RelativeLayout catLayout;
    private ImageView      dogImage;
    private ImageView      catImage;
    /**
     * Category type from the arguments, which is 0 if the key is absent; it is sent with the
     * request and handed to each level-two fragment.
     */
    private int            type;
    /**
     * Records the tab chosen last, so the response handler can show it again; false means the dog
     * tab.
     */
    private boolean        isCatSelected;

    public static CategoryFragment newInstance(int type) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_fragment;
    }

    @Override
    protected void onContentViewReady(View rootView) {
        super.onContentViewReady(rootView);
        initViews(rootView);
        loadCategories();
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        type = bundle.getInt(ARG_TYPE);
    }

    private void initViews(View rootView) {
        dogLayout = (RelativeLayout) findView(rootView,R.id.ll_dog);
        catLayout = (RelativeLayout) findView(rootView,R.id.ll_cat);
        dogImage  = (ImageView) findView(rootView,R.id.iv_dog);
        catImage  = (ImageView) findView(rootView, R.id.iv_cat);
        // On the first load categories is still empty, so this only sets the images and
        // isCatSelected and adds no child fragment yet.
        selectTab(true, false);
        dogLayout.setOnClickListener(this);
        catLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dog:
                selectTab(true, false);
                break;
            case R.id.ll_cat:
                selectTab(false, true);
                break;
        }
    }

    /**
     * Only the pairs (true, false) and (false, true) do anything; any other pair leaves the tabs
     * as they are. Example: with a one-entry response, picking the cat tab swaps the images but
     * shows nothing, since a size of 1 is not greater than 1.
     */
    private void selectTab(boolean isDog, boolean isCat) {
        if (isDog && !isCat) {
            isCatSelected = false;
            dogImage.setImageResource(R.drawable.dog_p);
            catImage.setImageResource(R.drawable.cat_n);
            if (categories.size() > 0) {
                showLevelTwo(categories.get(0));
            }
        } else if(!isDog && isCat){
            isCatSelected = true;
            dogImage.setImageResource(R.drawable.dog_n);
            catImage.setImageResource(R.drawable.cat_p);
            if (categories.size() > 1) {
                showLevelTwo(categories.get(1));
            }
        }
    }

    /**
     * 网络请求，获取分类列表
     */
    private void loadCategories() {
        CategoryReq req = new CategoryReq();
        req.type = type;
        GMRequestClient.getInstance().request(activity, req, new ResponseHandler<CategoryResp[]>() {
            @Override
            public void onResult(CategoryResp[] data) {
                // The whole list is replaced, so later tab clicks read the new data.
                categories = CollectionUtil.asList(data);
                // Shows the category of the currently selected tab, if it has loaded.
                selectTab(!isCatSelected, isCatSelected);
            }

            @Override
            public void showResultError(ResultModel error) {
                // Only the default error handling runs; categories keeps its old contents, so on a
                // first load the tabs show nothing.
                super.showResultError(error);
            }
        });
    }

    private void showLevelTwo(CategoryResp res) {
        // Each call builds a new level-two fragment from the whole CategoryResp plus the type and
        // puts it in fl_category_container_one_level.
        FragmentUtil.replaceChildFragment(this, CategoryFragmentLevelTwo.newInstance(res, type), R.id.fl_category_container_one_level);
    }
}

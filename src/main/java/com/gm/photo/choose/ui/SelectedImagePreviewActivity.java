/*
 * A preview of local image files passed in through start. handleExtras reads the paths and builds
 * the preview fragment, starting at the first image. onContentReady sets up the title bar, then
 * initData either shows the fragment or closes the screen when the list is empty. The title shows
 * the current page as "n/total", and a page listener updates it while the user swipes.
 */
package com.gm.photo.choose.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.ui.ImagePreviewFragment;
import com.gm.lib.utils.ImageLoaderType;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.ChooseResources;

import java.util.ArrayList;

public class SelectedImagePreviewActivity extends GMBaseActivity {

    ArrayList<String> imagePaths;

    private ImagePreviewFragment previewFragment;

    public static void start(Context context, ArrayList<String> imagePaths){
        Bundle bundle = new Bundle();
        // handleExtras reads the same key, so both places must match.
        bundle.putStringArrayList("key_list", imagePaths);

        ActivityNavigator.startWithExtras(context, SelectedImagePreviewActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return ChooseResources.LayoutRes.selected_image_preview_activity;
    }

    AbTitleBar titleBar;

    @Override
    protected void onContentReady() {
        super.onContentReady();

        titleBar = (AbTitleBar) findView(ChooseResources.IdRes.title_bar);
        titleBar.setup();
        initData();
    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        imagePaths = bundle.getStringArrayList("key_list");
        // Starting at page 0 with FILE loading matches the "1/" title set in initData and the
        // local paths given to start.
        previewFragment = ImagePreviewFragment.newInstance(
                imagePaths, 0, ImageLoaderType.FILE);
    }

    public void initData() {

        // A null or empty list shows an error toast and closes the activity before the fragment is
        // attached.
        if(!CollectionUtil.isNotEmpty(imagePaths)){
            ToastUtil.show(ChooseResources.StringRes.error_bundle_null);
            finish();
            return;
        }

        // Example: three paths give "1/3". titleBar must already be set by onContentReady.
        titleBar.setTitle("1/"+ imagePaths.size());

        FragmentUtil.replaceFragment(this, previewFragment, ChooseResources.IdRes.fl_container);
        // The listener reads imagePaths.size() on each page change, so the total always follows
        // the list this activity holds.
        previewFragment.setPageChangeListener(new PageChangeListener());
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int page) {
            // page is zero-based, so selecting page 2 of five images shows "3/5".
            titleBar.setTitle((page +1) + "/" + imagePaths.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}

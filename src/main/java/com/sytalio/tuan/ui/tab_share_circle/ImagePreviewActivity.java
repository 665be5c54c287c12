/*
 * Shows a swipeable gallery for a list of image URLs with a page counter, a description and a like
 * control for the shared post. start packs the URLs, start index, description and PraiseModel into
 * a Bundle; handleExtras reads them back and builds the ImagePreviewFragment, and onContentReady
 * then places the fragment, binds the like view and counter, and attaches the close, page-change
 * and tap listeners. While alive the activity is registered on the default EventBus and refreshes
 * the like view when a PraiseEvents.PraiseChanged arrives.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.ui.ImagePreviewFragment;
import com.gm.lib.utils.ImageLoaderType;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.PraiseEvents;
import com.sytalio.tuan.entity.sharecircle.PraiseModel;
import com.sytalio.tuan.ui.tab_share_circle.views.PraiseLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewActivity extends GMBaseActivity implements View.OnClickListener {

    /**
     * Mutated by onEvent; findViews dereferences it, so a PraiseModel must be passed to start.
     */
    private PraiseModel shareModel;
    private ArrayList<String> images;
    private String description;
    /**
     * Zero-based index of the page shown; updated on every page change.
     */
    private int position;

    private ImageView closeButton;
    private TextView pageIndicator, descriptionView;
    private PraiseLinearLayout praiseLayout;
    private ImagePreviewFragment fragment;

    public static void start(Context context, ArrayList<String> images, int position, String description, PraiseModel praiseModel) {
        // A null or empty list launches nothing, so this path never opens the screen with an empty
        // image list.
        if (images == null || images.size() == 0)
            return;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("IMAGES", images);
        bundle.putInt("IMAGE_POSITION", position);
        // These keys must match the ones read in handleExtras.
        bundle.putSerializable("KEY_SHARE_KEY", praiseModel);
        if (description != null)
            bundle.putString("KEY_IMAGE_DESCRIBE", description);
        ActivityNavigator.startWithExtras(context, ImagePreviewActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.preview_image_layout;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        findViews();
        bindEvents();
        this.setSwipeBackEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so no events reach a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(PraiseEvents.PraiseChanged praiseEvent) {
        // The event carries no data, so each PraiseChanged flips the stored like flag once and
        // copies the count currently held by praiseLayout before rebinding.
        shareModel.setIsLike(!shareModel.is_like);
        shareModel.likecount = praiseLayout.getLikeCount();
        this.refreshPraise();
    }

    private void findViews() {
        closeButton = (ImageView) findView(R.id.btn_image_preview_close);
        pageIndicator = (TextView) findView(R.id.tv_page);
        praiseLayout = (PraiseLinearLayout) findView(R.id.praise_img);
        descriptionView = (TextView) findView(R.id.tv_content);

        // 显示预览fragment，fragment已在handleExtras中创建
        FragmentUtil.replaceFragment(this, fragment, R.id.fl_preview_image);

        praiseLayout.bind(shareModel.share_id, shareModel.is_like, shareModel.likecount);
        this.setPraiseBackground(shareModel.is_like);

        // Converts to 1-based for display: position 0 with three images formats the string with 1
        // and 3.
        String tip = String.format(ResourceUtil.getString(R.string.preview_image_index), position + 1, images.size());
        pageIndicator.setText(tip);
        descriptionView.setText(description);
    }

    private void setPraiseBackground(boolean is_like) {
        // Chooses the filled or plain background resource to match the like state.
        if (is_like) {
            praiseLayout.setBackgroundResource(R.drawable.shape_praise_bg_p);
        } else {
            praiseLayout.setBackgroundResource(R.drawable.shape_praise_bg_n);
        }
    }

    private void refreshPraise() {
        // Rebinds with the current model so the view and background follow changes made in
        // onEvent.
        praiseLayout.bind(shareModel.share_id, shareModel.is_like, shareModel.likecount);
        this.setPraiseBackground(shareModel.is_like);
    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        images = bundle.getStringArrayList("IMAGES");
        // A missing position defaults to 0, the first image.
        position = bundle.getInt("IMAGE_POSITION", 0);
        description = bundle.getString("KEY_IMAGE_DESCRIBE");
        shareModel = (PraiseModel) bundle.getSerializable("KEY_SHARE_KEY");

        if (description == null) description = "";
        // Built here rather than in onContentReady because findViews and bindEvents both use it.
        fragment = ImagePreviewFragment.newInstance(images, position, ImageLoaderType.HTTP);
    }

    private void bindEvents() {
        closeButton.setOnClickListener(this);
        // The fragment built in handleExtras is the one placed in findViews, so these listeners
        // act on the visible pager.
        fragment.setPageChangeListener(new PageChangeListener());
        fragment.setTapListener(new PhotoTapListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_image_preview_close:
                finish();
                break;
        }
    }

    // 滑动事件，更新文字说明
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the new index so later reads of position match the page on screen.
            ImagePreviewActivity.this.position = position;
            String tip = String.format(ResourceUtil.getString(R.string.preview_image_index), ImagePreviewActivity.this.position + 1, images.size());
            pageIndicator.setText(tip);
        }
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

        @Override
        public void onViewTap(View view, float x, float y) {
        }
    }
}

/*
 * Shows a swipeable pager of images, one zoomable PhotoView per path. newInstance packs the path
 * list, the start index and an ImageLoaderType into the arguments, and handleArguments reads them
 * back. onContentViewReady then builds the ImagePagerAdapter over those paths, attaches the
 * optional page-change listener and moves to the start index. Each page is inflated only when the
 * pager asks for it and loaded through ImageLoader: paths beginning with http always load as HTTP,
 * and other paths are resolved with the stored type. Both listeners live in fields and take effect
 * only if set before the view or page they apply to is built.
 */
package com.gm.lib.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.R;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.ImageLoaderType;
import com.sytalio.tuan.ui.tab_share_circle.views.ImagePreviewViewpager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 多张图片预览的fragment
 */
public class ImagePreviewFragment extends GMBaseFragment {

    /**
     * Argument key for the path list. The start index and the loader type use the literal keys
     * "STATE_POSITION" and "KEY_IMG_TYPE", which handleArguments must read back with the same
     * spelling.
     */
    public static String ARG_IMAGE_PATHS = "path";

    private ImagePreviewViewpager viewPager;

    private ImagePagerAdapter adapter;
    private ArrayList<String> imagePaths;
    /**
     * Start page index; it stays 0 unless the arguments supply one, and it is applied once, in
     * onContentViewReady.
     */
    private int position = 0;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public PhotoViewAttacher.OnViewTapListener tapListener;

    private ImageLoaderType imageLoaderType;

    /**
     *get instance of this fragment contain image info
     *
     * @param paths the images to preview
     * @return a instance of this fragment
     */
    public static ImagePreviewFragment newInstance(ArrayList<String> paths, int pagerPosition, ImageLoaderType imageLoaderType) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_IMAGE_PATHS, paths);
        args.putInt("STATE_POSITION", pagerPosition);
        args.putSerializable("KEY_IMG_TYPE", imageLoaderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // A missing STATE_POSITION key gives 0, and a missing type gives null, which makes
        // ImageLoader.resolveUrl leave non-http paths unchanged.
        imagePaths = bundle.getStringArrayList(ARG_IMAGE_PATHS);
        position = bundle.getInt("STATE_POSITION");
        imageLoaderType = (ImageLoaderType) bundle.getSerializable("KEY_IMG_TYPE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_layout;
    }

    @Override
    protected void onContentViewReady(View v) {
        viewPager = (ImagePreviewViewpager) findView(v, R.id.vp_images);
        // imagePaths must already have been set by handleArguments; the adapter keeps this same
        // list for getCount and page lookups.
        adapter = new ImagePagerAdapter(imagePaths);

        viewPager.setAdapter(adapter);
        // The page-change listener is applied only here, so setPageChangeListener has to be called
        // before the content view is ready.
        if (pageChangeListener != null) {
            viewPager.setOnPageChangeListener(pageChangeListener);
        }
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

    public class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> imagePaths;
        private LayoutInflater inflater;

        /**
         * Needs the fragment attached to an activity, because the inflater comes from
         * getActivity().
         */
        ImagePagerAdapter(ArrayList<String> imagePaths) {
            this.imagePaths = imagePaths;
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is the inflated view that instantiateItem added, so removing the
            // object removes the page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
            // instead of keeping the existing views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // This page's index is used to look up the path below; the fragment's position is
            // left as is.
            View imageLayout = inflater.inflate(R.layout.preview_item_pager_image, view, false);
            assert imageLayout != null;
            PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.photoView_image);
            // The tap listener is read as each page is built, so setting it later reaches only
            // pages created afterwards.
            if (tapListener != null) {
                photoView.setOnViewTapListener(tapListener);
            }
            if(imagePaths.get(position).trim().startsWith("http")){
                ImageLoader.display(imagePaths.get(position), photoView, ImageLoaderType.HTTP);
            } else {
                ImageLoader.display(imagePaths.get(position), photoView, imageLoaderType);
            }
            // The view itself is returned as the page key, which isViewFromObject and destroyItem
            // later compare against.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * The adapter saves and restores no state of its own; pages are rebuilt from imagePaths.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setTapListener(PhotoViewAttacher.OnViewTapListener tapListener) {
        this.tapListener = tapListener;
    }
}

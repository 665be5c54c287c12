/*
 * Swipeable full-screen preview of a list of image paths. newInstance stores the paths and a start
 * index in the arguments, and handleArguments reads them back under the same keys.
 * onContentViewReady then attaches a pager adapter that builds one zoomable PhotoView per path and
 * starts loading its image with a spinner. Page-change and tap listeners are optional hooks that
 * take effect only if set before the pager or its pages are built. The current page index is
 * written into the saved state.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.tab_share_circle.views.ImagePreviewViewpager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewFragment extends GMBaseFragment
{
	private ImagePreviewViewpager viewPager;
	private ArrayList<String>     paths;
	/**
	 * Public so callers share the key under which the path list is stored.
	 */
	public static String          pathKey = "path";
	private int                   position;
	public ViewPager.OnPageChangeListener pageChangeListener;
	public PhotoViewAttacher.OnViewTapListener viewTapListener;

	/**
	 * Paths go under pathKey and the start index under "STATE_POSITION"; handleArguments reads the
	 * same keys back.
	 */
	public static ImagePreviewFragment newInstance(ArrayList<String> paths, int position)
	{
		final ImagePreviewFragment f = new ImagePreviewFragment();
		final Bundle args = new Bundle();
		args.putStringArrayList(pathKey, paths);
		args.putInt("STATE_POSITION", position);
		f.setArguments(args);
		return f;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.image_preview_layout;
	}

	@Override
	public void handleArguments(Bundle savedInstanceState)
	{
		super.handleArguments(savedInstanceState);
		paths = savedInstanceState.getStringArrayList(pathKey);
		// getInt returns 0 when STATE_POSITION is absent, so the preview then opens at the first
		// image.
		position = savedInstanceState.getInt("STATE_POSITION");
	}

	/**
	 * Must be called before onContentViewReady. A listener set later is never attached to the pager.
	 */
	public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener)
	{
		this.pageChangeListener = pageChangeListener;
	}

	@Override
	protected void onContentViewReady(View view)
	{
		viewPager = (ImagePreviewViewpager) findView(view, R.id.vp_images);
		// One page per path; an empty list yields a pager with no pages.
		viewPager.setAdapter(new PreviewPagerAdapter(paths));
		if (pageChangeListener != null) {
			viewPager.setOnPageChangeListener(pageChangeListener);
		}
		// ViewPager clamps the index into range, so a start index of 7 with three paths opens the
		// last page.
		viewPager.setCurrentItem(position);

	}

	/**
	 * Read in instantiateItem, so a listener set later only reaches pages created after the call.
	 */
	public void setViewTapListener(PhotoViewAttacher.OnViewTapListener listener)
	{
		this.viewTapListener = listener;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Written under the key newInstance uses for the start index, so the page being viewed
		// replaces the original start index.
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}

	class PreviewPagerAdapter extends PagerAdapter
	{

		private       LayoutInflater inflater;
		private ArrayList<String> items;

		PreviewPagerAdapter(ArrayList<String> items)
		{
			this.items = items;
			inflater = getActivity().getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The object is the layout returned by instantiateItem, so it can be removed from the
			// container directly.
			container.removeView((View) object);
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position)
		{
			// Inflated without attaching so it can be inserted explicitly below; the same view is
			// returned as the page key that isViewFromObject compares.
			View imageLayout = inflater.inflate(R.layout.preview_item_pager_image, view, false);
			assert imageLayout != null;
			final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photoView_image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.pb_loading);
			if (viewTapListener != null)
			{
				imageView.setOnViewTapListener(viewTapListener);
			}
			// Loads with null display options, and the listener gets this page's spinner.
			ImageLoader.display(items.get(position), imageView, (DisplayImageOptions) null, new PreviewImageLoadListener(this, spinner));

			// Inserting at index 0 places each new page beneath the pager's existing children.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader)
		{
		}

		@Override
		public Parcelable saveState()
		{
			// Nothing is saved and restoreState ignores its input, so pages are always rebuilt
			// from the path list.
			return null;
		}

	}

}

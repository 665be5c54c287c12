/*
 * Builds a two-image banner that scrolls by itself and returns it as a plain View. onCreateView
 * makes one ImageView per drawable, inflates the layout with its two dots and title, and attaches
 * MyAdapter and MyPageChangeListener to the pager; it must run before onStart. onStart starts a
 * single-thread scheduler whose ScrollTask advances currentItem every two seconds, after a
 * one-second delay, and posts to handler, which moves the pager. onPageSelected then updates
 * currentItem and the dots. currentItem is shared between the scheduler thread and handler's
 * thread, and every access locks viewPager.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdvertisementFragment {
	/**
	 * 当前图片的索引号
	 */
	private int currentItem = 0;
	private TextView tv_title;
	/**
	 * 定时任务
	 */
	private ScheduledExecutorService scheduledExecutorService;

	private String[] titles; // 图片标题
	private int[] imageResId; // 图片ID
	private List<ImageView> imageViews; // 滑动的图片集合
	private List<View> dots; // 图片标题正文的那些点
	Context mContext;

	private MyViewPager viewPager;

	public AdvertisementFragment(Context context) {
		this.mContext = context;
	}

	public View onCreateView() {
		// 图片资源id
		imageResId = new int[] { R.drawable.p1, R.drawable.p2 };
		// 标题
		titles = new String[imageResId.length];
		// Titles are filled by hand, so their count must match imageResId; the dots list below
		// likewise holds exactly two views.
		titles[0] = "晒单有礼";
		titles[1] = "7元特惠";

		// 初始化图片资源
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < imageResId.length; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setImageResource(imageResId[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 不要拉伸变形了
			imageViews.add(imageView);
		}

		View v = LayoutInflater.from(mContext).inflate(R.layout.advertisement, null);

		dots = new ArrayList<View>();
		dots.add(v.findViewById(R.id.v_dot0));
		dots.add(v.findViewById(R.id.v_dot1));
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(titles[0]);

		viewPager = (MyViewPager) v.findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());

		viewPager.setOnPageChangeListener(new MyPageChangeListener());

		return v;

	}

	public void onStart() {
		// 当Activity显示出来后，每两秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
	}

	public void onStop() {
		// shutdown stops further runs. onStart creates a new scheduler each time, so every onStart
		// needs a matching onStop, or the earlier scheduler keeps running.
		scheduledExecutorService.shutdown();
	}

	/**
	 * Viewpager 的适配器
	 * 
	 * 
	 */
	private class MyAdapter extends PagerAdapter {

		/**
		 * 数据总数
		 */
		@Override
		public int getCount() {
			return imageResId.length;
		}

		/**
		 * 初始化一个Item, 添加到container中 类似于:ListView的GetView()
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			// Returns the same pre-built view it added, so isViewFromObject can match page and key
			// by identity.
			return imageViews.get(position);
		}

		/**
		 * 销毁一个Item
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * 监听器的编写
	 * 
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * 因为定时器不能及时更新小点点,所有需要监听ViewPager 切换 的监听器
		 */
		private int oldPosition = 0; // 原来的点

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int position) {
			synchronized (viewPager) {
				// Also records pages reached by swiping, so the next timer step continues from the
				// page the user left.
				currentItem = position;
			}
			// 改变原来的老点
			dots.get(oldPosition).setBackgroundResource(R.drawable.ic_dot_normal);
			// 改变当前的小点
			dots.get(position).setBackgroundResource(R.drawable.ic_dot_select);

			oldPosition = position;
		}

	}

	/**
	 * 如果定时器设置Handler来更新
	 * 
	 * 
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int item;
			synchronized (viewPager) {
				item = currentItem;
			}
			// The shared index is read under the lock, and the pager is moved after the lock is
			// released.
			viewPager.setCurrentItem(item); // 显示
		}
	};

	/**
	 * 定时器线程
	 * 
	 * 
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				// Wraps with modulo: with two images the index goes 0, 1, 0, 1.
				currentItem = (currentItem + 1) % imageViews.size(); // 考录一下到最后一个又是第一个
				// The view is not touched on this scheduler thread; the message makes handler move
				// the pager on its own thread.
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

}

/*
 * Shows the user's rebate coupons on three swipeable pages, one for each coupon status 1, 2 and 3,
 * with a radio button over each page that carries a count badge. Each page is built by
 * UserRebateListViewPage, which loads its own data and updates the badge it is given. onCreate
 * must run initView before initViewPager, because the badges made in initView are handed to the
 * pages. Tapping a radio button moves the pager, and selecting a page checks the matching button
 * and clears the others. The status-1 page reports its item count back through refreshTotalMoney.
 */
package com.sytalio.tuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytalio.tuan.model.WebviewModel;
import com.sytalio.tuan.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

/***
 * 账户返利页面
 */

public class UserRebateActivity extends BaseActivity {
	private Button getRebateBtn;// 获取返利按钮

	BadgeView badgeDot1;
	BadgeView badgeDot2;
	BadgeView badgeDot3;

	private ViewPager viewPager;
	private List<View> viewPageList;
	MyViewPagerAdapter pageAdapter;

	private View viewPage1, viewPage2, viewPage3;

	private RadioButton btnDot1;
	private RadioButton btnDot2;
	private RadioButton btnDot3;

	private int offset = 0;// 偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rebate_layout_activity);
		setSlideOut(false);
		initTitle();
		// initView must run first: it creates badgeDot1-3, and initViewPager passes those fields
		// to the pages, which would otherwise get null.
		initView();
		initViewPager();
	}

	private void initTitle() {
		TextView titleTv = (TextView) findViewById(R.id.title_name_tv);
		titleTv.setText("账户返利");
		Button returnBtn = (Button) findViewById(R.id.title_left_btn);// 返回按钮
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击返回按钮
				finish();

			}
		});

	}

	/**
	 * 刷新对应状态的返利券数量
	 * 
	 * @param couponNum
	 */
	void refreshTotalMoney(int couponNum) {
		TextView titleTv = (TextView) findViewById(R.id.rebate_balance_textview);
		// Called by the status-1 page after each OK response with that page's current list size,
		// so 3 loaded coupons show " x 3" and an empty result shows " x 0".
		titleTv.setText(" x " + couponNum);
	}

	void initView() {
		btnDot1 = (RadioButton) findViewById(R.id.rebate_index1_btn);
		btnDot2 = (RadioButton) findViewById(R.id.rebate_index2_btn);
		btnDot3 = (RadioButton) findViewById(R.id.rebate_index3_btn);

		// Indices 0-2 are pager positions, matching the order in which initViewPager adds the
		// three pages.
		btnDot1.setOnClickListener(new MyOnClickListener(0));
		btnDot2.setOnClickListener(new MyOnClickListener(1));
		btnDot3.setOnClickListener(new MyOnClickListener(2));

		getRebateBtn = (Button) findViewById(R.id.rebate_get_rebate_btn);
		getRebateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击了获取返利
				// 跳转到webview
				Intent intent = new Intent(UserRebateActivity.this,
						WebviewActivity.class);
				WebviewModel model = new WebviewModel("获取返利",
						"http://www.shop.example/app/activity/activity2.html");
				// The model travels as an Intent extra under this key, so WebviewModel has to be
				// Parcelable or Serializable for putExtra to accept it.
				intent.putExtra("KEY_REQUEST_WEBVIEW", model);
				startActivity(intent);
			}
		});

		// Each badge is attached to its radio button and given to the page at the same index,
		// which shows the page's item count on it or hides it.
		badgeDot1 = new BadgeView(this, btnDot1);
		badgeDot1.setBadgeBackgroundColor(getResources().getColor(R.color.pink));
		badgeDot2 = new BadgeView(this, btnDot2);
		badgeDot2.setBadgeBackgroundColor(getResources().getColor(R.color.pink));
		badgeDot3 = new BadgeView(this, btnDot3);
		badgeDot3.setBadgeBackgroundColor(getResources().getColor(R.color.pink));
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {

		viewPager = (ViewPager) findViewById(R.id.rebate_viewPager);
		viewPageList = new ArrayList<View>();

		// Status 1, 2 and 3 choose which coupon state each page requests. onCreateView also starts
		// that page's first load, so all three requests begin here.
		viewPage1 = new UserRebateListViewPage(UserRebateActivity.this,
				badgeDot1, 1).onCreateView();
		viewPage2 = new UserRebateListViewPage(UserRebateActivity.this,
				badgeDot2, 2).onCreateView();
		viewPage3 = new UserRebateListViewPage(UserRebateActivity.this,
				badgeDot3, 3).onCreateView();
		viewPageList.add(viewPage1);
		viewPageList.add(viewPage2);
		viewPageList.add(viewPage3);
		pageAdapter = new MyViewPagerAdapter(viewPageList);
		// 设置适配器
		viewPager.setAdapter(pageAdapter);
		// The page-change listener is attached after this call, so selecting page 0 here does not
		// run onPageSelected and leaves the radio buttons as they are.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * ViewPage适配器
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		/**
		 * Keeps the caller's list itself. Pages are built once and are only attached and detached,
		 * never rebuilt.
		 */
		private List<View> mViewList;

		public MyViewPagerAdapter(List<View> mListViews) {
			mViewList = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view from the container leaves it in mViewList, so instantiateItem can
			// add the same View again later.
			container.removeView(mViewList.get(position));

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is the page key that isViewFromObject compares by identity, so the
			// returned object must be this same View.
			container.addView(mViewList.get(position), 0);
			return mViewList.get(position);
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (object);
		}

	}

	/**
	 * 头标点击监听
	 */

	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			// Moving the pager fires onPageSelected, which then updates the checked states.
			viewPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Evaluated when the listener is created in initViewPager, so it uses offset and bmpW as
		 * they are at that moment.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// 根据页卡index改变指示

			switch (arg0) {
			// Only positions 0-2 exist. Any other value matches no case and leaves the buttons
			// unchanged.
			case 0:
				btnDot1.setChecked(true);
				btnDot2.setChecked(false);
				btnDot3.setChecked(false);
				break;
			case 1:
				btnDot1.setChecked(false);
				btnDot2.setChecked(true);
				btnDot3.setChecked(false);
				break;
			case 2:
				btnDot1.setChecked(false);
				btnDot2.setChecked(false);
				btnDot3.setChecked(true);
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

}

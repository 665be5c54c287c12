/*
 * On creation, sets up the title bar with a refresh button and an empty ViewPager whose MyAdapter
 * shares mViewList, then starts a request. GetAccountDetailListener handles the response. On
 * status 1 with non-empty data it replaces mDataList, rebuilds mViewList through
 * Tab2AdvanceNoticeAdapterNews, notifies the adapter, moves to the first page and updates the
 * indicator. isManualRefresh is set by the refresh button and reset after each response; it
 * decides whether a progress dialog and a success toast appear.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.GetAdvanceNoticeHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.AdvanceNoticeModel;
import com.sytalio.tuan.util.UtilWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows advance notices as pages of a ViewPager, with an "n/total" page indicator.
 */
public class Tab2AdvanceNotice extends TabFragment {
	private Context mContext;
	private MyAdapter mMyAdapter;
	ViewPager viewPager;
	TextView mCurrItemTv;
	List<AdvanceNoticeModel.AdvanceNoticeModelData> mDataList;
	List<View> mViewList;
	private int currenPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_tab2, null);
		initTitle(view);
		initView(view);
		loadNewestData();
		return view;
	}

	void initTitle(View view) {
		TextView mTitleName = (TextView) view.findViewById(R.id.title_name_tv);
		mTitleName.setText(R.string.advance_notice);
		Button rightBtn = (Button) view.findViewById(R.id.title_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.title_refresh_btn);
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before loading so that onPreExecute sees it and shows the dialog.
				isManualRefresh = true;
				loadNewestData();
			}

		});
	}

	void initView(View view) {
		mCurrItemTv = (TextView) view.findViewById(R.id.tab2_listview_curr_item);
		mDataList = new ArrayList<AdvanceNoticeModel.AdvanceNoticeModelData>();
		mViewList = new ArrayList<View>();
		viewPager = (ViewPager) view.findViewById(R.id.tab2_myViewPager);
		// The adapter holds this same list object, so clear and addAll on mViewList change what it
		// shows once it is notified.
		mMyAdapter = new MyAdapter(mViewList);
		viewPager.setAdapter(mMyAdapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * True only from a refresh-button click until its response is handled; the load started on
	 * creation shows no dialog or toast.
	 */
	boolean isManualRefresh = false;

	private void loadNewestData() {
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new GetAccountDetailListener());
		mBaseApi.execute(new GetAdvanceNoticeHttpMessage());
	}

	class GetAccountDetailListener implements TaskListener {
		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			if (isManualRefresh)
				UtilWidget
						.showProgressDialog(mContext, R.string.please_wait, true);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Cancelled for every outcome, even when no dialog was shown.
			UtilWidget.cancelProgressDialog();
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				AdvanceNoticeModel mResult = (AdvanceNoticeModel) result
						.getRespData().getModelData();
				if (mResult != null && mResult.getStatus() == 1) {
					List<AdvanceNoticeModel.AdvanceNoticeModelData> mAdvanceNoticeModelData = mResult.data;

					// Missing or empty data leaves the current pages and indicator unchanged.
					if (mAdvanceNoticeModelData != null
							&& mAdvanceNoticeModelData.size() > 0) {
						mDataList.clear();
						mDataList.addAll(mAdvanceNoticeModelData);
						mViewList.clear();
						mViewList.addAll(new Tab2AdvanceNoticeAdapterNews(
								mContext, mDataList).getViewList());
						mMyAdapter.notifyDataSetChanged();
						viewPager.setCurrentItem(0);
						// Reads currenPosition, which onPageSelected keeps up to date; on the
						// first of 5 pages this shows 1/5.
						mCurrItemTv.setText((currenPosition + 1)
								+ "/"
								+ mViewList.size());
						if (isManualRefresh)
							UtilWidget.showToast(mContext, R.string.update_success);
					}
				} else if (mResult != null && mResult.getStatus() == 2) {
					// 暂不处理
				} else if (mResult != null) {
					// For any status other than 1 or 2, the text from getAccount is shown as a
					// toast.
					UtilWidget.showToast(mContext, mResult.getAccount());
				}
			} else if (result.getHttpResultStatue().equals(
					ResultStatus.API_ERROR)) {
				// 暂不处理
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
				// 暂不处理
			}
			// Reset after every response, whichever branch ran, so the next automatic load stays
			// silent.
			isManualRefresh = false;
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onCancelled(GenericTask task) {

		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Stored so that a later refresh can print the indicator from it.
			currenPosition = arg0;
			mCurrItemTv.setText((arg0 + 1) + "/" + mViewList.size());
		}

	}

	private class MyAdapter extends PagerAdapter {
		List<View> viewList;

		public MyAdapter(List<View> viewList) {
			this.viewList = viewList;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(viewList.get(arg1));
			return viewList.get(arg1);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager drop and re-create every page on
			// notifyDataSetChanged, so the new views in mViewList replace the old ones.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

}

/*
 * Builds one page of the rebate screen: a pull-to-refresh list of coupons with a single status,
 * fetched from the server ten at a time. loadNewestData resets the offset so the response replaces
 * the list, while loadMoreData advances it so the response is appended. Both send a
 * UserGetRebateHttpMessage through a new BaseApi whose GetAccountDetailListener shows loading,
 * fills the mDataList that the adapter also holds, updates the badge and, for status 1, reports
 * the count to UserRebateActivity. For that call the Context passed in must be a
 * UserRebateActivity, or the cast fails.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserGetRebateHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.UserRebateModel;
import com.sytalio.tuan.view.BadgeView;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 账户返利列表页
 */

public class UserRebateListViewPage {

	LinearLayout catTagBtn;// 猫分类按钮
	LinearLayout dogTagBtn;// 狗分类按钮

	/**
	 * 1, 2 or 3 as given by UserRebateActivity. It is sent with every request and picks the
	 * empty-state message.
	 */
	int rebateStatus = 0;
	/**
	 * Offset sent with each request. It changes in steps of LIMIT_LENGTH: 0, 10, 20 and so on.
	 */
	int limit = 0;// 已加载的偏移量
	final int LIMIT_LENGTH = 10;// 每页加载个数
	/**
	 * Set by whichever request started last. onPostExecute reads it to choose append or replace,
	 * so overlapping requests share this one flag.
	 */
	boolean isLoadMore;

	private Context mContext;// 上下文

	private PullToRefreshListView mPullRefreshListView;// 下拉刷新view
	private ExceptionHandlingLayout mExceptionHandlingLayout;// 异常布局

	private UserRebateListviewAdapter mAdapter;
	/**
	 * The adapter holds this same list instance, so every change here must be followed by
	 * notifyDataSetChanged.
	 */
	List<UserRebateModel.UserRebateModelDataDetail> mDataList;

	BadgeView badgeView;

	public UserRebateListViewPage(Context context, BadgeView badgeView,
			int status) {
		this.mContext = context;
		this.badgeView = badgeView;
		this.rebateStatus = status;

	}

	public View onCreateView() {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.rebate_listview, null);
		initView(view);
		return view;
	}

	void initView(View view) {

		// 异常布局
		mExceptionHandlingLayout = (ExceptionHandlingLayout) view
				.findViewById(R.id.exception_handling_Layout);

		// 下拉刷新
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// 加载最新数据
						loadNewestData();
					}
				});

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// 刷新
						// 加载最新数据
						loadNewestData();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// 加载更多
						// 加载更多数据
						loadMoreData();
					}
				});

		mPullRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
					PullToRefreshBase.Mode direction) {

			}
		});

		// This mode allows only the pull-down gesture, which calls onPullDownToRefresh and so
		// loadNewestData.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mDataList = new ArrayList<UserRebateModel.UserRebateModelDataDetail>();
		mAdapter = new UserRebateListviewAdapter(mContext, mDataList);
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setAdapter(mAdapter);

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int pos = position - 2;
			}
		});

		// The first request starts as soon as the page view is built, before the page is on
		// screen.
		loadNewestData();
	}

	/** 加载最新的数据 */
	private void loadNewestData() {
		// Offset 0 asks for the first ten items. The cleared flag makes onPostExecute replace the
		// list rather than append.
		limit = 0;
		isLoadMore = false;
		// Each request gets a new API instance and its own listener.
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new GetAccountDetailListener());
		mBaseApi.execute(new UserGetRebateHttpMessage(rebateStatus, limit));
	}

	/** 加载更多数据 */
	private void loadMoreData() {
		// The offset moves forward before the request is sent: 0, then 10, then 20. It is
		// moved back if the request fails.
		limit += LIMIT_LENGTH;
		// Tells onPostExecute to append the response to the items already shown.
		isLoadMore = true;
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new GetAccountDetailListener());
		mBaseApi.execute(new UserGetRebateHttpMessage(rebateStatus, limit));

	}

	/**
	 * 获取用户返利 TaskListener
	 */
	class GetAccountDetailListener implements TaskListener {
		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// 开启转动图片
			mExceptionHandlingLayout.showLoading();
		}

		@Override
		public void onProgressUpdate(GenericTask paramTaskResult, Object param) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {

			// 停止刷新
			mPullRefreshListView.onRefreshComplete();

			// Only OK, API_ERROR and IO_ERROR are handled. Any other status leaves the loading
			// view set by onPreExecute in place.
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {

				UserRebateModel rebateModel = (UserRebateModel) result
						.getRespData().getModelData();
				// Status 1 carries data and status 2 means no data. Any other status shows the
				// server's getAccount text as the message.
				if (rebateModel.getStatus() == 1) {
					mExceptionHandlingLayout.hideView();

					List<UserRebateModel.UserRebateModelDataDetail> temp = rebateModel.data
							.getDetailList();
					// A null detail list leaves mDataList unchanged, but the badge and the
					// reported count below are still updated from it.
					if (temp != null) {

						if (isLoadMore) {
							mDataList.addAll(temp);
							mAdapter.notifyDataSetChanged();
						} else {

							mDataList.clear();
							mDataList.addAll(temp);
							mAdapter.notifyDataSetChanged();
						}
					}
					if (mDataList.size() > 0) {
						// The badge counts items loaded so far, not a server total: 10 after the
						// first page, 20 after one more page.
						badgeView.setText(mDataList.size() + "");
						badgeView.show();
					} else {
						badgeView.hide();
					}

				}
				// 没有数据，显示提示信息
				else if (rebateModel.getStatus() == 2) {

					// A page status other than 1-3 shows no empty-state message here.
					if (rebateStatus == 1) {
						mExceptionHandlingLayout.showNotData(
								R.string.prompt_no_rebate_unused,
								R.drawable.prompt_nodata_rebate);
					} else if (rebateStatus == 2) {
						mExceptionHandlingLayout.showNotData(
								R.string.prompt_no_rebate_used,
								R.drawable.prompt_nodata_rebate);
					} else if (rebateStatus == 3) {
						mExceptionHandlingLayout.showNotData(
								R.string.prompt_no_rebate_expire,
								R.drawable.prompt_nodata_rebate);

					}
					// On a refresh mDataList is cleared here, so the count sent to
					// refreshTotalMoney afterwards is zero.
					if (!isLoadMore) {
						mDataList.clear();
						mAdapter.notifyDataSetChanged();
					}
					badgeView.hide();

				} else {
					mExceptionHandlingLayout.showNotData(rebateModel
							.getAccount());
				}

				// 刷新结果
				if (rebateStatus == 1) {
					((UserRebateActivity)mContext).refreshTotalMoney(mDataList
							.size());
				}

			}

			else if (result.getHttpResultStatue().equals(
					ResultStatus.API_ERROR)) {

				if (isLoadMore) {
					// Undoes the advance made in loadMoreData so a retry asks for the same offset
					// again, e.g. from 10 back to 0.
					limit -= LIMIT_LENGTH;
				}
				// mDataList keeps the items it already had. Only the error view is shown.
				mExceptionHandlingLayout.showNotNetwork();

			} else if (result.getHttpResultStatue()
					.equals(ResultStatus.IO_ERROR)) {

				if (isLoadMore) {
					// Same rollback as for API_ERROR.
					limit -= LIMIT_LENGTH;
				}
				mExceptionHandlingLayout.showNotNetwork();

			}
		}

		@Override
		public void onCancelled(GenericTask paramGenericTask) {
		}

	}

}

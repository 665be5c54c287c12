/*
 * Shows a pull-to-refresh list of time-limited deals for one of two categories. A server-driven
 * banner gallery and an empty-state view sit above the list as headers, and a load-more footer
 * sits below it. onCreateView builds the title bar and the list and starts a first load; pull-down
 * and category switches call loadNewestData, and reaching the last row calls loadMoreData. Both
 * send a GetLimitTimeBuyHttpMessage with the current cardId and offset, and a
 * GetAccountDetailListener applies the reply to the shared mDataList, the headers and the paging
 * flags. A serial counter lets only replies belonging to the latest refresh update the screen.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.GetLimitTimeBuyHttpMessage;
import com.sytalio.tuan.api.http.SytalioAnalyze;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.LimitTimeBuyModel;
import com.sytalio.tuan.model.LimitTimeBuyModel.LimitTimeBuyModelData;
import com.sytalio.tuan.model.LimitTimeBuyModel.LimitTimeBuyModelPicture;
import com.sytalio.tuan.model.WebviewModel;
import com.sytalio.tuan.util.FormatHelper;
import com.sytalio.tuan.util.UtilNetwork;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.view.AutoPlayGallery;
import com.sytalio.tuan.view.BannerGallery;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.sytalio.tuan.view.GalleryAdapter;
import com.sytalio.tuan.view.GuideGallery;
import com.sytalio.tuan.view.ImageAdapter;
import com.sytalio.tuan.view.LoadMoreLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class Tab1LimitTimeBuy extends TabFragment {
	private PullToRefreshListView	mPullRefreshListView;
	private Tab1LimitTimeBuyAdapter	mAdapter;
	private Context					mContext;
	private ExceptionHandlingLayout	mExceptionHandlingLayout;

	BannerGallery					bannerGallery;
	LoadMoreLayout					loadMoreLayout;

	LinearLayout					dogTagBtn, catTagBtn;
	TextView						dogTagTv, catTagTv;

	/**
	 * The same list object is handed to the adapter, so it is changed in place and the adapter
	 * notified afterwards; assigning a new list here would leave the adapter showing the old one.
	 */
	List<LimitTimeBuyModelData>		mDataList;
	/**
	 * Copied by each listener when it is constructed, so it must be set before the listener is
	 * created.
	 */
	boolean							isLoadMore;
	/**
	 * Set when a request starts and cleared only by a reply that passes the serial check; while
	 * true, reaching the last row starts no further page request.
	 */
	boolean							isLoading;
	/**
	 * Set when a page request returns status 2, which stops further load-more requests until a
	 * refresh clears it.
	 */
	boolean							isNoMoreData;
	/**
	 * Incremented by each refresh but not by load-more, so starting a refresh makes every earlier
	 * pending reply stale.
	 */
	int								requestSerial;

	final int						Classification_Dog	= 71;
	final int						Classification_Cat	= 72;

	/**
	 * Category sent with each request; the two tab buttons switch it between the constants above
	 * before refreshing.
	 */
	int								cardId				= Classification_Dog;
	/**
	 * Offset of the requested page: reset to 0 by a refresh and raised by LIMIT_LENGTH per
	 * load-more, e.g. 0, then 10, then 20.
	 */
	int								limit				= 0;
	final int						LIMIT_LENGTH		= 10;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_tab1, null);
		initTitle(view);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		// bannerGallery is created in initView during onCreateView, which runs before onResume, so
		// the field is set here; auto-scroll restarts only if it is not already running.
		if (bannerGallery.mGallery != null) {
			if (!bannerGallery.mGallery.isScrolling()) {
				bannerGallery.mGallery.startScroll();
			}
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Stops banner auto-scroll while the fragment is paused; onResume starts it again.
		if (bannerGallery.mGallery != null) {
			bannerGallery.mGallery.stopScroll();
		}
		super.onPause();
	}

	// 初始化title
	void initTitle(View view) {
		TextView title_name_text = (TextView) view.findViewById(R.id.title_name_tv);
		title_name_text.setText(R.string.app_name);
		// The left button opens the classification screen; the right one opens search and reports
		// the tap to analytics.
		Button leftBtn = (Button) view.findViewById(R.id.title_left_btn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.title_bg_btn);
		leftBtn.setText(R.string.classify);
		leftBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ClassificationNewsActivity.class);
				startActivity(intent);
			}
		});
		Button rightBtn = (Button) view.findViewById(R.id.title_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.title_search_btn);
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SearchActivity.class);
				startActivity(intent);
				SytalioAnalyze.getInstance().reqHeadSearch();
			}
		});
	}

	// 初始化
	void initView(View view) {
		dogTagBtn = (LinearLayout) view.findViewById(R.id.tab1_dog_btn);
		dogTagTv = (TextView) view.findViewById(R.id.tab1_dog_tv);
		// The dog category starts selected, matching the initial value of cardId.
		dogTagTv.setTextColor(getResources().getColor(R.color.pink));
		dogTagBtn.setSelected(true);
		dogTagBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new selection recolours both labels and sets the category, then puts the list
				// into the refreshing state, which in this library calls onPullDownToRefresh and
				// so loadNewestData with the new cardId. Tapping the already-selected dog button
				// still refreshes, while the cat button ignores a repeat tap.
				if (!v.isSelected()) {
					v.setSelected(true);
					catTagBtn.setSelected(false);
					dogTagTv.setTextColor(getResources().getColor(R.color.pink));
					catTagTv.setTextColor(getResources().getColor(R.color.black));
					cardId = Classification_Dog;

					mPullRefreshListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPullRefreshListView.setRefreshing(false);
						}
					}, 100);
				} else {
					mPullRefreshListView.setRefreshing(false);
				}
			}
		});
		catTagBtn = (LinearLayout) view.findViewById(R.id.tab1_cat_btn);
		catTagTv = (TextView) view.findViewById(R.id.tab1_cat_tv);
		catTagBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!v.isSelected()) {
					v.setSelected(true);
					dogTagBtn.setSelected(false);
					dogTagTv.setTextColor(getResources().getColor(R.color.black));
					catTagTv.setTextColor(getResources().getColor(R.color.pink));
					cardId = Classification_Cat;

					mPullRefreshListView.setRefreshing(false);
				}
			}
		});

		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNewestData();
				// Reports the row count held before the reload, since the reply arrives later.
				SytalioAnalyze.getInstance().reqRefreshGoods(String.valueOf(mDataList.size()));
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Both checks keep to one page request at a time and stop paging once the server
				// has said there is nothing more.
				if (!isLoading && !isNoMoreData) {
					loadMoreData();
				}
			}
		});
		// Only pull-down is enabled; later pages come from the last-item listener, which is why
		// onPullUpToRefresh stays empty.
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		mDataList = new ArrayList<LimitTimeBuyModelData>();
		mAdapter = new Tab1LimitTimeBuyAdapter(mContext, mDataList);
		ListView actualListView = mPullRefreshListView.getRefreshableView();

		bannerGallery = new BannerGallery(mContext);
		mExceptionHandlingLayout = new ExceptionHandlingLayout(mContext);
		// Header order starts as banner, then empty-state layout; replies remove and re-add these
		// headers, which can change the order.
		actualListView.addHeaderView(bannerGallery);
		actualListView.addHeaderView(mExceptionHandlingLayout);
		loadMoreLayout = new LoadMoreLayout(mContext);
		actualListView.addFooterView(loadMoreLayout);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, GoodsPageActivity.class);
				// parent.getAdapter() is the header-wrapping adapter, so position counts the
				// headers and getItem gives null for header and footer rows; the null check skips
				// those.
				LimitTimeBuyModelData modelData = (LimitTimeBuyModelData) parent.getAdapter().getItem(position);
				if (modelData != null) {
					// A deal whose countdown has run out, or whose mall status is 0, shows a
					// notice instead of opening the goods page; the click is reported to analytics
					// in all three cases.
					if (modelData.getCountDownSecond() <= 0) {
						UtilWidget.showToast(mContext, R.string.prompt_stop_buy);
					} else if (modelData.getMall_status() == 0) {
						UtilWidget.showToast(mContext, R.string.prompt_not_start_buy);
					} else {
						intent.putExtra("Key_goods_id", modelData.getMall_gds_id());
						startActivity(intent);
					}
					SytalioAnalyze.getInstance().reqClickGoods(modelData.getMall_gds_id());
				}

			}
		});
		// 加载最新数据
		loadNewestData();

	}

	// 加载初始数据
	private void loadNewestData() {
		// Without a network it shows an alert and closes the pull header after 500 ms, leaving the
		// offset and flags unchanged.
		if (!UtilNetwork.isConnectedNetwork(mContext)) {
			UtilWidget.showAlertDialog(mContext, R.string.prompt_no_network);
			mPullRefreshListView.postDelayed(new Runnable() {
				public void run() {
					mPullRefreshListView.onRefreshComplete();
				}
			}, 500);
			return;
		}

		// These fields must be set before the listener is constructed below, because it copies
		// isLoadMore and requestSerial in its field initialisers.
		limit = 0;
		isLoadMore = false;
		isNoMoreData = false;
		isLoading = true;
		requestSerial++;
		// 开始任务
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new GetAccountDetailListener());
		GetLimitTimeBuyHttpMessage mRequstMessage = new GetLimitTimeBuyHttpMessage(cardId, limit);
		mBaseApi.execute(mRequstMessage);
	}

	// 加载更多
	private void loadMoreData() {
		// With no network the offset is not advanced, so the next attempt asks for the same page.
		if (!UtilNetwork.isConnectedNetwork(mContext)) {
			UtilWidget.showAlertDialog(mContext, R.string.prompt_no_network);
			mPullRefreshListView.postDelayed(new Runnable() {
				public void run() {
					mPullRefreshListView.onRefreshComplete();
				}
			}, 500);
			return;
		}
		// The offset moves ahead before the request, and onPostExecute moves it back on an API or
		// IO error so the page can be retried. requestSerial is left alone, so only a refresh
		// started afterwards makes this reply stale.
		limit += LIMIT_LENGTH;
		isLoadMore = true;
		isLoading = true;
		// 开始任务
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new GetAccountDetailListener());
		GetLimitTimeBuyHttpMessage mRequstMessage = new GetLimitTimeBuyHttpMessage(cardId, limit);
		mBaseApi.execute(mRequstMessage);
	}

	/**
	 * Handles one request's reply. mLoadMore and mSerial are copied from the fragment when the
	 * listener is created, so a later refresh or category change cannot alter how an earlier reply
	 * is applied.
	 */
	class GetAccountDetailListener implements TaskListener {
		private final boolean	mLoadMore	= isLoadMore;
		private final int		mSerial		= requestSerial;

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			if (mLoadMore) {
				loadMoreLayout.showLoading();
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onCancelled(GenericTask task) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// A reply from before the latest refresh is dropped without touching the list, flags
			// or headers; the newer request clears isLoading when its own reply arrives.
			if (mSerial != requestSerial) {
				return;
			}
			isLoading = false;
			mPullRefreshListView.onRefreshComplete();
			loadMoreLayout.hideView();
			// The empty-state header is removed on every accepted reply and re-added only for an
			// empty refresh; the catch ignores any failure of the removal.
			try {
				((ListView) mPullRefreshListView.getRefreshableView()).removeHeaderView(mExceptionHandlingLayout);
			} catch (Exception e) {
			}
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				LimitTimeBuyModel modelData = (LimitTimeBuyModel) result.getRespData().getModelData();
				if (modelData.getStatus() == 1) {
					List<LimitTimeBuyModelData> list = modelData.data;
					// A non-empty picture list rebuilds the banner in place:
					// getAdvertisementGallery5 reconfigures the same BannerGallery and returns it,
					// and remove-then-add puts it back among the headers.
					if (modelData.pic != null && modelData.pic.size() > 0) {
						((ListView) mPullRefreshListView.getRefreshableView()).removeHeaderView(bannerGallery);
						bannerGallery = getAdvertisementGallery5(modelData.pic);
						((ListView) mPullRefreshListView.getRefreshableView()).addHeaderView(bannerGallery);
					}
					// Status 1 with a null or empty list leaves the current rows unchanged, for
					// both refresh and load-more.
					if (list != null && list.size() > 0) {
						// The mode captured when this request started decides between appending
						// and replacing the list.
						if (mLoadMore) {
							mDataList.addAll(list);
							mAdapter.notifyDataSetChanged();
						} else {
							mDataList.clear();
							mDataList.addAll(list);
							mAdapter.notifyRegenerateDataChange();
						}
					}
				} else if (modelData.getStatus() == 2) {// 暂无数据
					// An empty refresh clears the rows and shows the empty-state header; an empty
					// page instead marks the end of data in the footer.
					if (!mLoadMore) {
						mDataList.clear();
						mAdapter.notifyRegenerateDataChange();
						mExceptionHandlingLayout.showNotData(R.string.prompt_no_cat_data, R.drawable.prompt_nodata_cat);
						((ListView) mPullRefreshListView.getRefreshableView())
								.addHeaderView(mExceptionHandlingLayout);
					} else {
						loadMoreLayout.showNoMoreData();
						isNoMoreData = true;

					}
				} else {// 其他错误
					// Any other status shows the text from getAccount as a toast.
					UtilWidget.showToast(mContext, modelData.getAccount());
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
				// Undoes the offset step from loadMoreData, e.g. 20 back to 10, so the failed page
				// is requested again; a failed refresh keeps offset 0. Other result statuses
				// change nothing beyond the common clean-up above.
				if (mLoadMore) {
					limit -= LIMIT_LENGTH;
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
				if (mLoadMore) {
					limit -= LIMIT_LENGTH;
				}
			}
		}

	}

	/**
	 * Builds an auto-playing gallery from two bundled drawables, with no click handling.
	 */
	View getAdvertisementGallery2() {
		AutoPlayGallery mAutoPlayGallery = new AutoPlayGallery(mContext);
		ArrayList<Drawable> drawables = new ArrayList<Drawable>();
		drawables.add(getResources().getDrawable(R.drawable.p1));
		drawables.add(getResources().getDrawable(R.drawable.p2));
		ImageAdapter mImageAdapter = new ImageAdapter(mContext, drawables);
		mAutoPlayGallery.setAdapter(mImageAdapter);
		return mAutoPlayGallery;
	}

	View getAdvertisementGallery() {
		BannerGallery bannerGallery = new BannerGallery(mContext);
		// Fixed banner height of 160 dp, converted to pixels for the current screen.
		bannerGallery.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, FormatHelper.dip2px( mContext, 160)));
		GuideGallery mGallery = bannerGallery.mGallery;
		mGallery.setPadding(0, 0, 0, 0);
		final ArrayList<Drawable> drawables = new ArrayList<Drawable>();
		drawables.add(getResources().getDrawable(R.drawable.p1));
		drawables.add(getResources().getDrawable(R.drawable.p2));
		GalleryAdapter mItemAdapter = new GalleryAdapter(mContext, drawables);
		mGallery.setAdapter(mItemAdapter);
		mGallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are reduced modulo the drawable count, so with two images positions 0,
				// 2, 4 open the first page and 1, 3, 5 the second; with two images the default
				// branch is never reached.
				int index = position % drawables.size();
				switch (index) {
				case 0: {
					Intent intent = new Intent(mContext, WebviewActivity.class);
					WebviewModel requestWebviewModel = new WebviewModel("爱宠团",
							"http://www.petshop.example/app/activity/activity1.html");
					intent.putExtra("KEY_REQUEST_WEBVIEW", requestWebviewModel);
					startActivity(intent);
					break;
				}
				case 1: {
					Intent intent = new Intent(mContext, WebviewActivity.class);
					WebviewModel requestWebviewModel = new WebviewModel("爱宠团",
							"http://www.petshop.example/app/activity/activity2.html");
					intent.putExtra("KEY_REQUEST_WEBVIEW", requestWebviewModel);
					startActivity(intent);
					break;
				}
				default:

					break;
				}
			}
		});
		// The indicator is sized to the number of images.
		bannerGallery.setIndicator(drawables.size());
		return bannerGallery;
	}

	/**
	 * Reconfigures the existing bannerGallery field with a wrap-content height and an adapter over
	 * the server pictures, and returns that same instance rather than a new view.
	 */
	BannerGallery getAdvertisementGallery5(List<LimitTimeBuyModelPicture> urlPictures) {
		bannerGallery.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		Tab1LimitTimeBuyGalleryAdapter mItemAdapter = new Tab1LimitTimeBuyGalleryAdapter(mContext, urlPictures);
		bannerGallery.mGallery.setAdapter(mItemAdapter);
		bannerGallery.mGallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Tab1LimitTimeBuyGalleryAdapter adapter = (Tab1LimitTimeBuyGalleryAdapter) parent.getAdapter();
				LimitTimeBuyModelPicture modelPicture = (LimitTimeBuyModelPicture) adapter.getItem(position);
				// Type 0 opens the picture's url in a web view under its title, type 1 opens its
				// topic; any other type only reports the click.
				if (modelPicture.type == 0) {
					Intent intent = new Intent(mContext, WebviewActivity.class);
					WebviewModel requestWebviewModel = new WebviewModel(modelPicture.title, modelPicture.url);
					intent.putExtra("KEY_REQUEST_WEBVIEW", requestWebviewModel);
					startActivity(intent);
				} else if (modelPicture.type == 1) {
					Intent intent = new Intent(mContext, TopicActivity.class);
					intent.putExtra("KEY_TOPIC", modelPicture.topic);
					startActivity(intent);
				}
				SytalioAnalyze.getInstance().reqClickBannerPicture(modelPicture.picture);
			}
		});
		// The indicator is sized to the number of pictures.
		bannerGallery.setIndicator(urlPictures.size());
		return bannerGallery;
	}

}

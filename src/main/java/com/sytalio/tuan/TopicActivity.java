/*
 * Shows one goods topic: its name in the title bar, an optional banner picture as the list header,
 * and its deals in a pull-to-refresh list. onCreate reads the topic from the launching intent,
 * sets up the title and views, then calls loadNewestData. That method sends a GetTopicHttpMessage
 * through the API layer, and pulling down sends it again. GetAccountDetailListener receives the
 * result and either replaces the deals and banner or switches the ExceptionHandlingLayout to an
 * error state. Tapping a deal opens GoodsDetailsActivity only when the deal is still running and
 * has started.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.GetTopicHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.GoodsTopicModel;
import com.sytalio.tuan.model.LimitTimeBuyModel;
import com.sytalio.tuan.model.LimitTimeBuyModel.LimitTimeBuyModelData;
import com.sytalio.tuan.model.LimitTimeBuyModel.LimitTimeBuyModelPicture;
import com.sytalio.tuan.model.WebviewModel;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.web.WebviewActivity;
import com.sytalio.tuan.util.FormatHelper;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.util.countdown2.GmCountDown;
import com.sytalio.tuan.view.BannerGallery;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.sytalio.tuan.view.GalleryAdapter;
import com.sytalio.tuan.view.GuideGallery;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity {

	/**
	 * The intent extra key under which callers pass the topic string that onCreate reads.
	 */
	public static final String KEY_TOPIC = "KEY_TOPIC";
	
	private Context mContext;

	final int Classification_Dog = 71;

	final int Classification_Cat = 72;
	
	private ExceptionHandlingLayout mExceptionHandlingLayout;

	
	// 适配器
	private Tab1LimitTimeBuyAdapter mAdapter;
	/**
	 * The backing list handed to the adapter; results are copied into this same list instead of
	 * replacing it, so the adapter keeps seeing them.
	 */
	List<LimitTimeBuyModelData> mDataList;
	
	private PullToRefreshListView mPullRefreshListView;
	
	
	/**
	 * The list header, which is also the instance that getAdvertisementGallery5 reconfigures and
	 * returns.
	 */
	BannerGallery bannerGallery;
	boolean isLoadMore;
	int limit = 0;
	final int LIMIT_LENGTH = 10;
	private String topic;
	
	TextView titleTv;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		setContentView(R.layout.topic_activity_layout);
		
		// The caller must start this activity with extras; if KEY_TOPIC is absent, topic is null.
		topic = getIntent().getExtras().getString(KEY_TOPIC);
		
		
		initTitle();
		initView();
		
		// The first load happens at creation; after that, loads come only from pulling down.
		loadNewestData();
	}
	@Override
	public void onResume(){
		super.onResume();
		// The deals' countdowns tick on the shared timer while the page is shown.
		GmCountDown.getInstance().startTimer();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onResume so the shared timer runs only while this page is in the foreground.
		GmCountDown.getInstance().stopTimer();
	}
	
	void initTitle(){
		titleTv = ((TextView)findViewById(R.id.title_name_tv));
		Button leftBtn = ((Button)findViewById(R.id.title_left_btn));
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	void initView(){
		mExceptionHandlingLayout = (ExceptionHandlingLayout) findViewById(R.id.exception_handling_Layout);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNewestData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
	    	
	    });
		
		// PULL_FROM_START enables only the pull-down gesture, so only onPullDownToRefresh is
		// triggered.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		mDataList = new ArrayList<LimitTimeBuyModelData>();
		mAdapter = new Tab1LimitTimeBuyAdapter(mContext, mDataList);
		
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		bannerGallery = new BannerGallery(mContext);
		// The header is added before setAdapter, so the ListView wraps the adapter and the banner
		// takes position 0.
		actualListView.addHeaderView(bannerGallery);
		actualListView.setAdapter(mAdapter);
		
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
				// The parent's adapter is the header-wrapping one, so position counts the banner:
				// tapping the first deal gives position 1 and mDataList index 0. A tap on the
				// banner yields a null item and does nothing.
				LimitTimeBuyModelData item = (LimitTimeBuyModelData) parent.getAdapter().getItem(position);
				if(item != null){
					// Order matters: an ended deal (0 or fewer seconds left) shows the stopped
					// prompt even when its mall status is 0, and only a running, started deal
					// opens the details screen.
					if (item.getCountDownSecond() <= 0) {
						UtilWidget.showToast(mContext, R.string.prompt_stop_buy);
						return;
					}else if (item.getMall_status() == 0){
						UtilWidget.showToast(mContext, R.string.prompt_not_start_buy);
						return;
					}
					// The id string must parse as a decimal integer; Integer.parseInt throws
					// NumberFormatException otherwise.
					intent.putExtra("KEY_GOODS_ID", Integer.parseInt(item.getMall_gds_id()));
					startActivity(intent);
					
				}
			}
		});
		
	}
	
	private void loadNewestData() {
		// Each load makes a new API instance, and its listener updates the views when the request
		// finishes.
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new GetAccountDetailListener());
		// 请求更新
		mBaseApi.execute(new GetTopicHttpMessage(topic));
	}

	/** 图片轮换广告栏 */
	View getAdvertisementGallery2() {
		// Shows the two local drawables p1 and p2 in a bare GuideGallery, without the banner
		// indicator.
		GuideGallery gallery = new GuideGallery(mContext);
		ArrayList<Drawable> drawables = new ArrayList<Drawable>();		
		drawables.add(getResources().getDrawable(R.drawable.p1));
		drawables.add(getResources().getDrawable(R.drawable.p2));
		
		GalleryAdapter adapter = new GalleryAdapter(mContext,drawables);
		gallery.setAdapter(adapter);
		return gallery;
	}
	
	/** 图片轮换广告栏 */
	View getAdvertisementGallery() {
		BannerGallery bannerGallery = new BannerGallery(mContext);
		// A fixed height of 160dp, converted to pixels for this screen by dip2px.
		bannerGallery.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, FormatHelper.dip2px(mContext, 160)));
		GuideGallery gallery = bannerGallery.mGallery;
		gallery.setPadding(0, 0, 0, 0);

		final ArrayList<Drawable> drawables = new ArrayList<Drawable>();		
		drawables.add(getResources().getDrawable(R.drawable.p1));
		drawables.add(getResources().getDrawable(R.drawable.p2));
		
		GalleryAdapter adapter = new GalleryAdapter(mContext, drawables);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are reduced modulo the image count, so with two images position 5 maps
				// to 1 and opens the second activity page in WebviewActivity.
				switch (position % drawables.size()) {
				case 0:
					Intent intent = new Intent(mContext, WebviewActivity.class);
					WebviewModel model = new WebviewModel("爱宠团", "http://www.petshop.example/app/activity/activity1.html");
					intent.putExtra("KEY_TITLE", model.getTitelName());
					intent.putExtra("KEY_URL", model.getLoadUrl());
					startActivity(intent);
					break;
				case 1:
					Intent intent2 = new Intent(mContext, WebviewActivity.class);
					WebviewModel model2 = new WebviewModel("爱宠团", "http://www.petshop.example/app/activity/activity2.html");
					intent2.putExtra("KEY_TITLE", model2.getTitelName());
					intent2.putExtra("KEY_URL", model2.getLoadUrl());
					startActivity(intent2);
					break;
				}
				
			}
		});
		
		// The indicator is given one mark per image.
		bannerGallery.setIndicator(drawables.size());
		return bannerGallery;
	}
	
	
	/**
	 * Reconfigures the existing bannerGallery field rather than creating a new one. It wraps the
	 * height, sets a gallery adapter over the given pictures, sets a no-op item click and an
	 * indicator count equal to the list size, then returns that same instance.
	 */
	BannerGallery getAdvertisementGallery5(List<LimitTimeBuyModelPicture> imageUrlList) {
		bannerGallery.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		
		Tab1LimitTimeBuyGalleryAdapter adapter = new Tab1LimitTimeBuyGalleryAdapter(mContext, imageUrlList);
		bannerGallery.mGallery.setAdapter(adapter);
		bannerGallery.mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		bannerGallery.setIndicator(imageUrlList.size());
		
		return bannerGallery;
	}
	
	

	/**
	 * Receives the topic request's lifecycle callbacks: the loading view on start, then the result
	 * handling that fills the page or shows an error state.
	 */
	class GetAccountDetailListener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			mExceptionHandlingLayout.showLoading();
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Ends the pull-to-refresh animation whatever the outcome.
			mPullRefreshListView.onRefreshComplete();
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				GoodsTopicModel model = (GoodsTopicModel) result.getRespData().getModelData();
				// Status 1 means success with data, status 2 shows the generic load-error prompt,
				// and any other status shows the text from getAccount.
				if (model.getStatus() == 1) {
					mExceptionHandlingLayout.hideView();
					List<LimitTimeBuyModelData> list = model.data;
					titleTv.setText(model.name);
					// Only a non-empty pic string replaces the banner. The header is detached, the
					// banner is refilled with that single picture, then it is attached again,
					// leaving one header.
					if (model.pic != null && model.pic.length()>0) {
						((ListView) mPullRefreshListView.getRefreshableView()).removeHeaderView(bannerGallery);
						List<LimitTimeBuyModelPicture> picList = new ArrayList<LimitTimeBuyModel.LimitTimeBuyModelPicture>();
						LimitTimeBuyModelPicture pic  = new LimitTimeBuyModel.LimitTimeBuyModelPicture();
						pic.picture = model.pic;
						picList.add(pic);
						bannerGallery = getAdvertisementGallery5(picList);
						((ListView) mPullRefreshListView.getRefreshableView()).addHeaderView(bannerGallery);
					}
					// A null or empty list leaves the previous deals on screen rather than
					// clearing them.
					if (list != null && list.size() >0) {
						mDataList.clear();
						mDataList.addAll(list);
						mAdapter.notifyRegenerateDataChange();
					}
				} else if (model.getStatus() == 2) {
					mExceptionHandlingLayout.showNotData(R.string.prompt_load_data_error);
				} else {
					mExceptionHandlingLayout.showNotData(model.getAccount());
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
				// API errors, IO errors and any other non-OK status all lead to the no-network
				// view.
				mExceptionHandlingLayout.showNotNetwork();

			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
				mExceptionHandlingLayout.showNotNetwork();
			} else {
				mExceptionHandlingLayout.showNotNetwork();
			}
			
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onCancelled(GenericTask task) {
		}
	}
	 
}

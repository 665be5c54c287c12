/*
 * Lists collected goods fetched page by page from the server, lets the user delete one after a
 * confirmation dialog, and opens a goods page only for items whose expiry has not passed. onCreate
 * builds the title and the pull-to-refresh view, then starts a first load. Pull down reloads from
 * offset 0, and pull up requests from the current list size. Both loads share one listener,
 * AsyncLoadDataistener, which reads the isLoadMore flag set just before each request to decide
 * whether to replace or append to mDataList, then rebuilds every row from that list. A delete that
 * returns status 1 starts a full reload rather than removing the row locally.
 */
package com.sytalio.tuan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserCollectDeleteGoodsHttpMessage;
import com.sytalio.tuan.api.entity.UserGetCollectGoodsHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.ApiMsgModel;
import com.sytalio.tuan.model.UserCollectGoodsModel;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.util.countdown.MyCustomTimer;
import com.sytalio.tuan.util.imageloader.ImageLoader;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.sytalio.tuan.view.ItemButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class UserCollectGoodsActivity extends BaseActivity implements View.OnClickListener{
	private ExceptionHandlingLayout mExceptionHandlingLayout;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private LinearLayout editConsigeeInfoLayout;
	/**
	 * Backing list for the rows. Its size is the offset for the next page, and the row positions
	 * stored on buttons and click listeners index into it.
	 */
	List<UserCollectGoodsModel.UserCollectGoodsModelData> mDataList;
	/**
	 * Set by each load call before its request, and read in onPostExecute to choose between
	 * appending and replacing.
	 */
	boolean isLoadMore;
	/**
	 * Offset sent with the request: 0 for a reload, or mDataList.size() for a further page.
	 */
	int start;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consignee_manager_layout);
		// Created before the first load, because the load listener and loadMoreCollectGoodsData
		// read it.
		mDataList=new ArrayList<UserCollectGoodsModel.UserCollectGoodsModelData>();
		initTitle();
		initView();
		loadCollectGoodsData();
	}

	void initTitle() {
		((TextView)findViewById(R.id.title_name_tv)).setText("收藏");
		
		Button leftBtn=(Button) findViewById(R.id.title_left_btn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.title_return_btn);
		leftBtn.setOnClickListener(this);
	}

	void initView() {
		mExceptionHandlingLayout = (ExceptionHandlingLayout) findViewById(R.id.exception_handling_Layout);
		editConsigeeInfoLayout = (LinearLayout) findViewById(R.id.edit_consigee_info_layout);
		mPullRefreshScrollView=(PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						loadCollectGoodsData();
					}
					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
						loadMoreCollectGoodsData();
					}
				});
		// BOTH enables the pull-down gesture, which reloads, and the pull-up gesture, which loads
		// the next page.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * 显示收藏商品
	 */
	private void initUserCollentUI(List<UserCollectGoodsModel.UserCollectGoodsModelData> list) {
		
		// Clears all rows first, so each call redraws the whole list instead of appending; every
		// page load reinflates all rows held so far.
		editConsigeeInfoLayout.removeAllViews();	
		LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// LayoutParams margins are in pixels, so the 10 between rows and the 30 spacer below are
		// not scaled by screen density.
		parentLayoutParams.topMargin = 10;
		// Callers pass mDataList itself, so the index i also indexes mDataList in the lines below.
		for (int i = 0; i < list.size(); i++) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.user_collect_listview_item, null);
			ConsigeeInfoItemUI item = new ConsigeeInfoItemUI();

			item.goodsImg = (ImageView) v.findViewById(R.id.user_collect_listview_item_goods_img);
			item.todayRecommendIm = (ImageView) v.findViewById(R.id.user_collect_listview_item_recommend);
			item.goodsTitleTv = (TextView) v.findViewById(R.id.user_collect_listview_item_goods_title);
			item.currPriceTv = (TextView) v.findViewById(R.id.user_collect_listview_item_curr_price);
			item.originalPriceTv = (TextView) v.findViewById(R.id.user_collect_listview_item_original_price);
			item.timeTv = (TextView) v.findViewById(R.id.user_collect_listview_item_time);
			item.remainCountTv = (TextView) v.findViewById(R.id.user_collect_listview_item_remain_count);
			
			ImageLoader.getInstance().DisplayImage(mDataList.get(i).getPic(), item.goodsImg);
			item.goodsTitleTv.setText(mDataList.get(i).getGoods_name());
			item.currPriceTv.setText(mDataList.get(i).getPrice());
			item.originalPriceTv.setText(mDataList.get(i).getPrice());
			item.originalPriceTv.setPaintFlags(item.originalPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
			MyCustomTimer timer=new MyCustomTimer();
			// The expiry value is treated as seconds: times 1000 gives milliseconds, minus now
			// gives the time left. For example, expiry 1000 with the clock at 900000 ms gives
			// 100000 ms, so a countdown runs; zero or less shows the over text and the countdown
			// badge.
			Long countdownTimer=Long.valueOf(mDataList.get(i).getExpire_time())*1000-System.currentTimeMillis();
			if(countdownTimer>0){//显示倒计时
				timer.setTimer(item.timeTv, countdownTimer);
			}else{
				item.timeTv.setText(R.string.already_over);
				item.todayRecommendIm.setVisibility(View.VISIBLE);
				item.todayRecommendIm.setImageResource(R.drawable.ic_goods_countdown);
			}
			item.remainCountTv.setText("剩"+mDataList.get(i).getStock()+"份");
			
			
			item.deleteBtn= (ItemButton) v.findViewById(R.id.user_collect_listview_item_delete);
			// The row index stored on the button comes back as position in onMyClick, and the
			// dialog uses it to look up the goods id.
			item.deleteBtn.setPosition(i);
			item.deleteBtn.setOnMyClickListener(new ItemButton.OnMyClickListener() {
				
				@Override
				public void onMyClick(View view,final int position) {
					new AlertDialog.Builder(UserCollectGoodsActivity.this)
					.setTitle(R.string.app_name)
					.setMessage(R.string.prompt_delete_collect_goods)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reads the id when OK is pressed, so it uses whatever mDataList holds
							// at that moment.
							deleteConsigneeData(mDataList.get(position).getW_gid());
						}
					})
					.setNegativeButton(R.string.cancel, null).create().show();
					
				}
			});
			
			// Each row gets its own listener that holds its index.
			v.setOnClickListener(new OnItemClickListener(i));
			editConsigeeInfoLayout.addView(v, parentLayoutParams);
		}
		//底部间距
		TextView distance = new TextView(this);
		// Empty spacer after the last row, 30 pixels high.
		distance.setHeight(30);
		editConsigeeInfoLayout.addView(distance);
	}

	private void loadCollectGoodsData() {
		// Resetting the offset and the flag makes onPostExecute replace the list instead of
		// appending to it.
		start=0;
		isLoadMore=false;
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new AsyncLoadDataistener());
		mBaseApi.execute(new UserGetCollectGoodsHttpMessage(start));
		
	}
	
	
	private void loadMoreCollectGoodsData() {
		// The next page starts after the rows already held; for example, 20 loaded rows send
		// start=20.
		start=mDataList.size();
		
		isLoadMore=true;
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new AsyncLoadDataistener());
		mBaseApi.execute(new UserGetCollectGoodsHttpMessage(start));
		
	}
	
	
	/**
	 * The reply goes to AsyncDeleteAddressListener, which reloads from offset 0 on status 1.
	 */
	private void deleteConsigneeData(String goodsId) {
		
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new AsyncDeleteAddressListener());
		mBaseApi.execute(new UserCollectDeleteGoodsHttpMessage(goodsId));
	}


	@Override
	public void onClick(View v) {
		// The return button closes the screen; the title_right_btn case starts
		// ConsigneeAddActivity with its add-consignee request code.
		switch(v.getId()){
		case R.id.title_left_btn:
			finish();
			break;	
		case R.id.title_right_btn:
			Intent intent = new Intent(UserCollectGoodsActivity.this,ConsigneeAddActivity.class);
			startActivityForResult(intent, ConsigneeAddActivity.Request_Add_Consignee);
			break;
		}
	}
	/**
	 * Holds one row's views while that row is being filled in; nothing keeps it after the loop.
	 */
	class ConsigeeInfoItemUI{
		ItemButton deleteBtn;
		ImageView goodsImg;
		ImageView todayRecommendIm;
		TextView goodsTitleTv;
		TextView currPriceTv;
		TextView originalPriceTv;
		TextView timeTv;
		TextView remainCountTv;
	}
	/**
	 * Expiry is checked again at click time, because a row drawn while still open may have expired
	 * since.
	 */
	class OnItemClickListener implements View.OnClickListener{
		int position;
		
		public OnItemClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Long countdownTimer=Long.valueOf(mDataList.get(position).getExpire_time())*1000-System.currentTimeMillis();
			if(countdownTimer>0){//仍在倒计时内才能进入商品页
				Intent intent = new Intent(UserCollectGoodsActivity.this,GoodsPageActivity.class);
				intent.putExtra("Key_goods_id", mDataList.get(position).getW_gid());
				startActivity(intent);
			}else{
				UtilWidget.showToast(UserCollectGoodsActivity.this, R.string.prompt_stop_buy);
			}
		}
		
	}
	/**
	 * Shows a progress dialog while the delete request runs, then reports the outcome.
	 */
	class AsyncDeleteAddressListener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			UtilWidget.showProgressDialog(UserCollectGoodsActivity.this, "正在删除", true);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {

			// The dialog closes before any branch, so errors also dismiss it.
			UtilWidget.cancelProgressDialog();
			// Only an OK result with status 1 reloads the list. Other statuses show the server's
			// account text, and API or IO errors show a toast.
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				ApiMsgModel addConsigneeModel = (ApiMsgModel) result
						.getRespData().getModelData();
				// An OK reply with a null model shows no message at all.
				if (null != addConsigneeModel) {
					if (addConsigneeModel.getStatus()==1) {
						UtilWidget.showToast(UserCollectGoodsActivity.this, "删除成功");
						loadCollectGoodsData();
					}else{
						UtilWidget.showToast(UserCollectGoodsActivity.this, addConsigneeModel.getAccount());
					}
					
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
				UtilWidget.showToast(UserCollectGoodsActivity.this, R.string.error_connect_to_server);
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
				UtilWidget.showToast(UserCollectGoodsActivity.this, R.string.error_connect_to_server);
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
		}

		@Override
		public void onCancelled(GenericTask task) {
		}

	}

	/**
	 * Reload and next-page requests both use this listener, and the isLoadMore flag decides how
	 * the page is merged.
	 */
	class AsyncLoadDataistener implements TaskListener {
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
			// Stops the pull indicator before any branch, so it also ends on errors.
			mPullRefreshScrollView.onRefreshComplete();
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				UserCollectGoodsModel collectModel = (UserCollectGoodsModel) result.getRespData().getModelData();
				if (collectModel.getStatus()==1) {
					mExceptionHandlingLayout.hideView();
					// Append for a further page. Replace for a reload so that a pull-down does not
					// duplicate rows.
					if(isLoadMore){
						mDataList.addAll(collectModel.data);
					}else{
						mDataList.clear();
						mDataList.addAll(collectModel.data);
					}
					initUserCollentUI(mDataList);
				}else if(collectModel.getStatus()==2){
					if(isLoadMore){
						UtilWidget.showToast(UserCollectGoodsActivity.this, R.string.no_more_data);
					}else{
						mDataList.clear();
						editConsigeeInfoLayout.removeAllViews();
						mExceptionHandlingLayout.showNotData(R.string.prompt_no_collect_goods,R.drawable.prompt_nodata_collect);
					}
				}else{
					// Any other status shows the server's account text in the error view.
					mExceptionHandlingLayout.showNotData(collectModel.getAccount());
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
				// API and IO errors both show the no-network view and leave the list and rows as
				// they were.
				mExceptionHandlingLayout.showNotNetwork();
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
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

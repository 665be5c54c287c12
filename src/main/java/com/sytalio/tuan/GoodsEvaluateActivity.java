/*
 * Shows the comments on one goods item in a pull-to-refresh list and, when the caller allows it, a
 * form for rating the item and posting a new comment. The goods id and the write flag come from
 * the saved state or the starting intent. Pulling down reloads from offset 0 and replaces the
 * list, while pulling up moves the offset forward by one page and appends. Each request uses a new
 * API instance whose listener fills the shared mDataList and tells the adapter to redraw.
 * Publishing is sent through its own listener, which only reports the outcome.
 */
package com.sytalio.tuan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.GetGoodsEvaluteHttpMessage;
import com.sytalio.tuan.api.entity.UserWriteCommentHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.ApiMsgModel;
import com.sytalio.tuan.model.GoodsEvaluteModel;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品_评论展示
 */
public class GoodsEvaluateActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * The same keys are used to read the extras and to save and restore these values across
	 * recreation.
	 */
	public static final String Key_goods_id="Key_goods_id";
	public static final String Key_can_write_comment="Key_can_write_comment";
	/**
	 * If the extra is missing, getStringExtra returns null, and that null is passed on in every
	 * request.
	 */
	private String goodsId="";
	/**
	 * Controls whether the rating bars and the edit text are looked up at all, so those fields
	 * stay null when this is false.
	 */
	private boolean canWriteComment=false;
	
	//撰写评论
	private RatingBar effectRatingBar;
	/**
	 * Assigned only in initWriteCommentUI when writing is allowed; publish reads it, and publish
	 * can only be reached through the button wired in that same branch.
	 */
	private RatingBar qualityRatingBar;
	private EditText commentEt;
	
	//下拉列表的Api需要
	int limit = 0;//分页时从第几条数据开始取
	/**
	 * Page step: pull-ups move the offset 0, 10, 20 and so on.
	 */
	final int LIMIT_LENGTH = 10;
	/**
	 * Set by each load method before its request goes out, and read by the listener to choose
	 * between append and replace, and whether to roll the offset back.
	 */
	boolean isLoadMore ;//初始状态非加载更多数据
	
	private PullToRefreshListView mPullRefreshListView;
	GoodsEvaluateAdapter mAdapter;
	/**
	 * The adapter holds this same list instance, so the listener changes it in place and then
	 * calls notifyDataSetChanged.
	 */
	List<GoodsEvaluteModel.GoodsEvaluteModelData> mDataList;
	private ExceptionHandlingLayout mExceptionHandlingLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_evalute_layout);
		
		// After a recreation the saved values are used instead of the intent.
		if(savedInstanceState!=null){
			goodsId=savedInstanceState.getString(Key_goods_id);
			canWriteComment=savedInstanceState.getBoolean(Key_can_write_comment);
		}else{
		    goodsId=getIntent().getStringExtra(Key_goods_id);
			canWriteComment=getIntent().getBooleanExtra(Key_can_write_comment, false);
		}
		// initView must run before loadNewestData, because the load listener uses
		// mExceptionHandlingLayout and mPullRefreshListView.
		initTitle();
		initWriteCommentUI();
		initView();
		loadNewestData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(Key_goods_id, goodsId);
		outState.putBoolean(Key_can_write_comment, canWriteComment);
		super.onSaveInstanceState(outState);
	}
	
	void initTitle() {
		TextView tv = (TextView) this.findViewById(R.id.title_name_tv);
		tv.setText("评价");
		
		Button leftBtn = (Button) this.findViewById(R.id.title_left_btn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.title_return_btn);
		leftBtn.setOnClickListener(this);
	}
	
	void initWriteCommentUI(){
		if(canWriteComment){
			LinearLayout writeCommentLayout=(LinearLayout)findViewById(R.id.goods_evalute_area_layout);
			writeCommentLayout.setVisibility(View.VISIBLE);
			
			final TextView qualityRatingTv=(TextView)writeCommentLayout.findViewById(R.id.goods_evalute_quality_ratingbar_explain);
			qualityRatingBar=(RatingBar)writeCommentLayout.findViewById(R.id.goods_evalute_quality_ratingbar);
			qualityRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
					// Shows the float as text, for example 3.5 becomes "3.5" and 4 becomes "4.0".
					qualityRatingTv.setText(String.valueOf(rating));
				}
			});
			
			final TextView effectRatingTv=(TextView)writeCommentLayout.findViewById(R.id.goods_evalute_effect_ratingbar_explain);
			effectRatingBar=(RatingBar)writeCommentLayout.findViewById(R.id.goods_evalute_effect_ratingbar);
			effectRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
					effectRatingTv.setText(String.valueOf(rating));
				}
			});
			
			commentEt=(EditText)writeCommentLayout.findViewById(R.id.goods_evalute_write_comment_edit);
			
			Button publishBtn=(Button)writeCommentLayout.findViewById(R.id.goods_evalute_publish_btn);
			publishBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					publish();
				}
			});
		}
	}
	
    void initView() {
		mExceptionHandlingLayout =(ExceptionHandlingLayout)this.findViewById(R.id.exception_handling_Layout);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
			.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					loadNewestData();
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					loadMoreData();
				}
			});
		// BOTH enables pull-down, which reloads, and pull-up, which loads more.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mDataList = new ArrayList<GoodsEvaluteModel.GoodsEvaluteModelData>();
		mAdapter = new GoodsEvaluateAdapter(GoodsEvaluateActivity.this, mDataList);
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setAdapter(mAdapter);
	}
    
    /**
     * Sets the offset back to 0 and asks for the first page; the listener then replaces the whole
     * list.
     */
    private void loadNewestData(){
		this.limit=0;
		isLoadMore=false;
		BaseApi mBaseApi=ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new AsyncLoadDataistener());
		mBaseApi.execute(new GetGoodsEvaluteHttpMessage(goodsId,limit));
	}
	
	private void loadMoreData(){
		// Moves forward before the request, for example from 10 to 20; the listener moves it back
		// on a network error.
		this.limit=limit+LIMIT_LENGTH;
		isLoadMore=true;
		BaseApi mBaseApi=ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new AsyncLoadDataistener());
		mBaseApi.execute(new GetGoodsEvaluteHttpMessage(goodsId,limit));
	}
	
	/**
	 * Sends both ratings as float strings such as "4.0" with the comment text; nothing is sent if
	 * the text is empty.
	 */
	private void publish(){
		String quality=String.valueOf(qualityRatingBar.getRating());
		String effect =String.valueOf(effectRatingBar.getRating());
		String commentStr	=commentEt.getText().toString();
		// Only an exactly empty string is refused, so text made only of spaces is still sent.
		if(commentStr.equals("")){
			UtilWidget.showToast(this, "请输入评论内容");
		}else{
			BaseApi mBaseApi=ApiFactory.newApiInstance();
			mBaseApi.setTaskListener(new PublishListener());
			mBaseApi.execute(new UserWriteCommentHttpMessage(goodsId,commentStr,quality,effect));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows a blocking progress dialog while posting, then reports the result as a toast. It does
	 * not reload the comment list.
	 */
	class PublishListener implements TaskListener{
        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
        	 UtilWidget.showProgressDialog(GoodsEvaluateActivity.this, R.string.please_wait, true);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
        	UtilWidget.cancelProgressDialog();
        	// Ends any pull-to-refresh animation that is still running.
        	mPullRefreshListView.onRefreshComplete();
			if(result.getHttpResultStatue().equals(ResultStatus.OK)){
				ApiMsgModel  apiMsgModel=(ApiMsgModel)result.getRespData().getModelData();
				if(apiMsgModel!=null){
					// Status 1 means posted; any other status shows the server text returned by
					// getAccount. A null model shows no toast.
					if(apiMsgModel.getStatus()==1){
						UtilWidget.showToast(GoodsEvaluateActivity.this, R.string.prompt_comment_success);
					}else{
						UtilWidget.showToast(GoodsEvaluateActivity.this, apiMsgModel.getAccount());
					}
				}
			}else if(result.getHttpResultStatue().equals(ResultStatus.API_ERROR)){
				UtilWidget.showToast(GoodsEvaluateActivity.this, R.string.update_failed);
			}else if(result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)){
				UtilWidget.showToast(GoodsEvaluateActivity.this, R.string.update_failed);
			}else{
				UtilWidget.showToast(GoodsEvaluateActivity.this, R.string.update_failed);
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
	 * Handles the result of both loadNewestData and loadMoreData, using isLoadMore to tell them
	 * apart.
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
        	// The refresh animation is stopped whatever the outcome.
        	mPullRefreshListView.onRefreshComplete();
			if(result.getHttpResultStatue().equals(ResultStatus.OK)){
				GoodsEvaluteModel m=(GoodsEvaluteModel)result.getRespData().getModelData();
				if(m.getStatus()==1){//成功
					mExceptionHandlingLayout.hideView();
					List<GoodsEvaluteModel.GoodsEvaluteModelData> list = ((GoodsEvaluteModel)result.getRespData().getModelData()).data;
					// A success with a null or empty list leaves the current items as they are.
					if (null != list && list.size() > 0) {	
						if (isLoadMore) {
							mDataList.addAll(list);
						} else {
							// Clearing before adding makes a pull-down replace the old pages
							// instead of adding to them.
							mDataList.clear();
							mDataList.addAll(list);
						}
						mAdapter.notifyDataSetChanged();
					}
				}else if(m.getStatus()==2){//该商品还没有一个评价
					// On the first page, status 2 shows the empty state; on a later page it only
					// shows a toast and keeps the loaded items.
					if(!isLoadMore){
						mExceptionHandlingLayout.showNotData(R.string.prompt_no_one_evaluation, R.drawable.prompt_nodata_comment);
					}else{
						UtilWidget.showToast(GoodsEvaluateActivity.this, R.string.prompt_no_more_evaluation);
					}
				}else{//服务端异常
					// Any other status shows the message text the server returned.
					mExceptionHandlingLayout.showNotData(m.getAccount());
				}
			}else if(result.getHttpResultStatue().equals(ResultStatus.API_ERROR)){//请求服务端错误
				if(isLoadMore){
					// Moves the offset back so the next pull-up asks for the same page again. For
					// example, if a load at 20 fails, the offset returns to 10, and the next
					// pull-up requests 20 once more.
					limit=limit-LIMIT_LENGTH;
				}
				mExceptionHandlingLayout.showNotNetwork();
			}else if(result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)){//请求客户端错误
				if(isLoadMore){
					limit=limit-LIMIT_LENGTH;
				}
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

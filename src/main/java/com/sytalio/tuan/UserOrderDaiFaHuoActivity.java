/*
 * Loads a paged list of orders with UserGetAllOrderHttpMessage(2, offset) and shows one
 * UserOrderListviewItem row per order inside a pull-to-refresh scroll view. onCreate and a pull
 * down start a fresh load at offset 0, and a pull up asks for the next page. When a reply arrives,
 * AsyncLoadDataistener reads the shared isLoadMore flag to either replace or extend mDataList,
 * then rebuilds every row. refreshOrderData, an override from UserOrderBaseActivity, can instead
 * replace the list with a copy of the one held by UserOrderManager. ExceptionHandlingLayout shows
 * loading, empty and network-error states around each request.
 */
package com.sytalio.tuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserGetAllOrderHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.UserOrderManager;
import com.sytalio.tuan.model.UserQuertOrderModel;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class UserOrderDaiFaHuoActivity extends UserOrderBaseActivity implements View.OnClickListener {
    
    private ExceptionHandlingLayout mExceptionHandlingLayout;
    private LinearLayout editConsigeeInfoLayout;
    private PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * Orders behind the rows on screen. A fresh load clears and refills it, each loaded page
     * extends it, and refreshOrderData replaces it with a copy; the rows are rebuilt from the
     * whole list each time.
     */
    private List<UserQuertOrderModel.UserOrderModelData> mDataList;
    
    /**
     * Offset sent with each request: 0 for a fresh load, then 10, 20 and so on as pages are
     * appended. It moves forward only once a requested page has loaded.
     */
    int limit = 0;
    /**
     * Page step added to limit. A pull up asks for limit + 10, so from 0 the first extra page is
     * requested at 10 and, once it loads, the next at 20.
     */
    final int LIMIT_LENGTH = 10;
    /**
     * Set by loadOrderData or loadMoreData just before a request and read when a reply arrives, so
     * it decides append or replace for whichever request set it last.
     */
    boolean isLoadMore;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consignee_manager_layout);

        // Must exist before loadOrderData runs, because the reply calls clear and addAll on it.
        mDataList = new ArrayList<UserQuertOrderModel.UserOrderModelData>();

        initTitle();
        initView();
        loadOrderData();
    }

    void initTitle() {
        ((TextView) findViewById(R.id.title_name_tv)).setText("待发货");

        Button leftBtn = (Button) findViewById(R.id.title_left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setBackgroundResource(R.drawable.title_return_btn);
        leftBtn.setOnClickListener(this);
    }

    void initView() {
        mExceptionHandlingLayout = (ExceptionHandlingLayout)findViewById(R.id.exception_handling_Layout);
        editConsigeeInfoLayout = (LinearLayout) findViewById(R.id.edit_consigee_info_layout);
        mPullRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadOrderData();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadMoreData();
            }
        });
        // BOTH turns on pull down (fresh load) and pull up (next page) for the same view.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initUserCollentUI(List<UserQuertOrderModel.UserOrderModelData> list) {
        // Every row is cleared first because the list passed in holds all loaded pages; appending
        // without clearing would show earlier orders twice.
        editConsigeeInfoLayout.removeAllViews();

        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayoutParams.topMargin = 15;
        for (int i = 0; i < list.size(); i++) {
            // Each row is built by a new item of the Dai_Fa_Huo type; this screen attaches no
            // per-row click listeners.
            UserOrderListviewItem item = new UserOrderListviewItem(this, UserOrderListviewItem.OrderType.Dai_Fa_Huo);            
            editConsigeeInfoLayout.addView(item.getItemView(list.get(i)), parentLayoutParams);
        }
        
        //增加底部的高度
        TextView distance = new TextView(this);
        distance.setHeight(30);
        // Added after the loop so the spacer always sits below the last row.
        editConsigeeInfoLayout.addView(distance);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_btn: {
            finish();
            break;
        }
        case R.id.title_right_btn:{
            Intent intent =new Intent(this,ConsigneeAddActivity.class);
            startActivityForResult(intent, ConsigneeAddActivity.Request_Add_Consignee);
            break;
        }
        default:
            break;
        }
    }
    
    /**
     * Copies the list held by UserOrderManager as this screen's data. When that list is null or
     * empty, the rows already shown stay unchanged.
     */
    @Override
    void refreshOrderData(){
        List<UserQuertOrderModel.UserOrderModelData> data = UserOrderManager.getInstance().getUserDaiFaHuoOrderData();
        if (null == data || data.size() <= 0) {
            return;
        }
        // A new ArrayList is made so later appends in onPostExecute change this screen's list and
        // not the one held by UserOrderManager.
        mDataList = new ArrayList<UserQuertOrderModel.UserOrderModelData>(data);
        
        initUserCollentUI(mDataList);
    }
    
    private void loadOrderData(){
        // Resets paging: the reply will replace mDataList, and limit returns to 0 so the next pull
        // up asks for offset 10.
        isLoadMore = false;
        limit = 0;
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new UserGetAllOrderHttpMessage(2, limit));
    }
    private void loadMoreData(){
        isLoadMore = true;
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        // limit is not changed here; the requested offset limit + 10 becomes limit only after a
        // status-1 reply, so a failed page is asked for again on the next pull up.
        mBaseApi.execute(new UserGetAllOrderHttpMessage(2, limit + LIMIT_LENGTH));
    }

    /**
     * Handles replies for both fresh loads and extra pages; each request gets its own instance.
     */
    class AsyncLoadDataistener implements TaskListener {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            // Shows the loading state before every request, pull-up pages included.
            mExceptionHandlingLayout.showLoading();
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // Ends the pull indicator first, so it is reset whatever the reply holds.
            mPullRefreshScrollView.onRefreshComplete();
            
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                UserQuertOrderModel model = (UserQuertOrderModel) result.getRespData().getModelData();

                // Status 1 carries orders, status 2 means none were returned, and any other value
                // shows the text from getAccount.
                if (model.getStatus() == 1) {
                    mExceptionHandlingLayout.hideView();
                    if(isLoadMore){
                        // Example: with limit at 10, a pull up sends 20; on this reply limit
                        // becomes 20 and the page is appended.
                        limit += LIMIT_LENGTH;
                        mDataList.addAll(model.data);
                    } else {
                        mDataList.clear();
                        mDataList.addAll(model.data);
                    }
                    
                    // If the list is still empty, the method returns and the rows already in the
                    // layout stay as they were.
                    if (null == mDataList || mDataList.size() <= 0) {
                        return;
                    }
                    
                    
                    initUserCollentUI(mDataList);
                } else if (model.getStatus() == 2) {
                    // When a pull up returns no more orders, the current rows stay and only the
                    // state view is hidden; a fresh load shows the empty prompt instead.
                    if(!isLoadMore){
                        mExceptionHandlingLayout.showNotData(R.string.prompt_no_order_yifahuo, R.drawable.prompt_nodata_yifahuo);
                    } else {
                        mExceptionHandlingLayout.hideView();
                    }
                } else {
                    mExceptionHandlingLayout.showNotData(model.getAccount());
                }

            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                // API and IO errors both show the no-network state; any other result status leaves
                // the layout unchanged.
                mExceptionHandlingLayout.showNotNetwork();
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                mExceptionHandlingLayout.showNotNetwork();
            }
        }

        @Override
        public void onCancelled(GenericTask task) {
        }
    }

}

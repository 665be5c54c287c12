/*
 * Lists orders fetched with UserGetAllOrderHttpMessage(1, offset) in a pull-to-refresh scroll view
 * and lets the user pay for or cancel each one. Start-up and a pull down load from offset 0, and a
 * pull up loads a further page. AsyncLoadDataistener then replaces or extends mDataList and
 * rebuilds all rows. Each row's pay and delete listeners keep that row's index into mDataList. Pay
 * sends the order id to the server and hands the returned data to AlipayUtil.pay. Delete asks for
 * confirmation, cancels the order and, on success, reloads from offset 0. refreshOrderData can
 * also replace the list with a copy of UserOrderManager's list.
 */
package com.sytalio.tuan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.android.msp.demo.AlipayUtil;
import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserCancelOrderHttpMessage;
import com.sytalio.tuan.api.entity.UserGetAllOrderHttpMessage;
import com.sytalio.tuan.api.entity.UserSubmitOrderRSAsignHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.UserOrderManager;
import com.sytalio.tuan.model.ApiMsgModel;
import com.sytalio.tuan.model.UserQuertOrderModel;
import com.sytalio.tuan.model.UserSubmitOrderModel;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class UserOrderDaiFuKuanActivity extends UserOrderBaseActivity implements View.OnClickListener {
    public static final String TAG = "UserOrderDaiFuKuanActivity";
    
    private ExceptionHandlingLayout mExceptionHandlingLayout;
    private LinearLayout editConsigeeInfoLayout;
    private PullToRefreshScrollView mPullRefreshScrollView;

    /**
     * Orders behind the rows. The per-row listeners read it by index at click time, and each path
     * here that changes it then rebuilds or removes the rows, so the indexes match what is shown.
     */
    private List<UserQuertOrderModel.UserOrderModelData> mDataList;
    
    /**
     * Offset sent with each request: 0 for a fresh load, then 10, 20 and so on as pages are
     * appended. It moves forward before the request is sent and back again if that page fails.
     */
    int limit = 0;
    /**
     * Page step; each pull up adds 10 to limit before the request is sent.
     */
    final int LIMIT_LENGTH = 10;
    /**
     * Set just before each load request and read by AsyncLoadDataistener, which uses it to choose
     * append or replace and to decide whether limit is rolled back.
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
        ((TextView) findViewById(R.id.title_name_tv)).setText("待付款");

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
        // BOTH lets the same view pull down for a fresh load and pull up for the next page.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initUserCollentUI(List<UserQuertOrderModel.UserOrderModelData> list) {
        // All rows are removed first because the list holds every loaded page. Rebuilding also
        // gives each row listeners that carry current indexes.
        editConsigeeInfoLayout.removeAllViews();

        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayoutParams.topMargin = 15;
        for (int i = 0; i < list.size(); i++) {
            // A new item is made for each order. Its pay and delete listeners get the loop index i
            // rather than the order, so they look the order up in mDataList when clicked.
            UserOrderListviewItem item = new UserOrderListviewItem(this, UserOrderListviewItem.OrderType.Dai_Fu_Kuan);
            
            editConsigeeInfoLayout.addView(item.getItemView(list.get(i)), parentLayoutParams);
            
            //设置每个item内部的点击事件
            item.setPaymentOnClickListener(new OnItemPaymentClickListener(i));
            item.setDeleteOnClickListener(new OnItemDeleteClickListener(i));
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

    private void loadOrderData(){
        isLoadMore = false;
        // Fresh load: the reply will replace the rows, and paging restarts at offset 0.
        limit = 0;
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new UserGetAllOrderHttpMessage(1, limit));
    }
    private void loadMoreData(){
        isLoadMore = true;
        // Example: limit 0 becomes 10 and offset 10 is requested. If the result status is not OK,
        // AsyncLoadDataistener sets it back to 0, so the next pull up asks for 10 again.
        limit += LIMIT_LENGTH;
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new UserGetAllOrderHttpMessage(1, limit));
    }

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
        public void onProgressUpdate(GenericTask task, Object param) {
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            mPullRefreshScrollView.onRefreshComplete();
            // The rollback happens only when the result status is not OK; an OK reply with model
            // status 2 keeps the advanced offset.
            if (isLoadMore && !result.getHttpResultStatue().equals(ResultStatus.OK)) {
                limit -= LIMIT_LENGTH;
            }
            
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                UserQuertOrderModel model = (UserQuertOrderModel) result.getRespData().getModelData();

                // Status 1 carries orders, status 2 means none were returned, and any other value
                // shows the text from getAccount.
                if (model.getStatus() == 1) {
                    mExceptionHandlingLayout.hideView();
                    if(isLoadMore){
                        mDataList.addAll(model.data);
                    } else {
                        mDataList.clear();
                        mDataList.addAll(model.data);
                    }
                    
                    // An empty result removes the rows already on screen, and their listeners.
                    if (null == mDataList || mDataList.size() <= 0) {
                        editConsigeeInfoLayout.removeAllViews();
                        return;
                    }
                    
                    initUserCollentUI(mDataList);
                } else if (model.getStatus() == 2) {
                    // When a pull up returns no more orders, the rows stay and the state view is
                    // hidden; a fresh load shows the empty prompt instead.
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

    /**
     * Asks the server for payment data for one order; AsyncListener passes a status-1 reply on to
     * AlipayUtil.
     */
    private void submitOrder(String orderId){
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncListener());
        mBaseApi.execute(new UserSubmitOrderRSAsignHttpMessage(orderId));
    }


    /**
     * Handles the payment request: a progress dialog while it runs, then either Alipay payment or
     * a toast.
     */
    class AsyncListener implements TaskListener {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            UtilWidget.showProgressDialog(UserOrderDaiFuKuanActivity.this,R.string.please_wait,true);
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            UtilWidget.cancelProgressDialog();
            
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                UserSubmitOrderModel model = (UserSubmitOrderModel) result.getRespData().getModelData();
                
                // A null model in an OK reply is ignored with no message. Status 1 starts payment
                // with successData, and any other status shows the getAccount text.
                if(null != model && model.getStatus() == 1){
                    AlipayUtil ali = new AlipayUtil(UserOrderDaiFuKuanActivity.this);
                    ali.pay(model.successData);
                } else if (null != model) {
                    UtilWidget.showToast(UserOrderDaiFuKuanActivity.this, model.getAccount());
                }
                
            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                // API and IO errors show the same connect-to-server toast.
                UtilWidget.showToast(UserOrderDaiFuKuanActivity.this, R.string.error_connect_to_server);
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                UtilWidget.showToast(UserOrderDaiFuKuanActivity.this, R.string.error_connect_to_server);
            }
        }

        @Override
        public void onCancelled(GenericTask task) {
        }

    }

    
    /**
     * Sends the cancel request for one order id; CancelOrderAsyncListener reloads the list when it
     * succeeds.
     */
    private void cancelOrder(String orderId){
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new CancelOrderAsyncListener());
        mBaseApi.execute(new UserCancelOrderHttpMessage(orderId));
    }
    class CancelOrderAsyncListener implements TaskListener {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            UtilWidget.showProgressDialog(UserOrderDaiFuKuanActivity.this,R.string.please_wait,true);
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            UtilWidget.cancelProgressDialog();
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                ApiMsgModel model = (ApiMsgModel) result.getRespData().getModelData();
                
                // loadOrderData resets limit to 0 and replaces mDataList, so earlier pages are
                // dropped and the rows are rebuilt with new indexes.
                if(null != model && model.getStatus()== 1){
                    //取消订单成功，刷新UI
                    loadOrderData();
                } else if (null != model) {
                    UtilWidget.showToast(UserOrderDaiFuKuanActivity.this, model.getAccount());
                }
                
            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                UtilWidget.showToast(UserOrderDaiFuKuanActivity.this, R.string.error_connect_to_server);
            } else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                UtilWidget.showToast(UserOrderDaiFuKuanActivity.this, R.string.error_connect_to_server);
            }
        }

        @Override
        public void onCancelled(GenericTask task) {
        }
    }
    
    /**
     * Copies the list held by UserOrderManager as this screen's data and rebuilds the rows from it.
     * When that list is null or empty, the rows already shown stay unchanged.
     */
    @Override
    void refreshOrderData(){
        List<UserQuertOrderModel.UserOrderModelData> data = UserOrderManager.getInstance().getUserDaiFuKuanOrderData();
        if (null == data || data.size() <= 0) {
            return;
        }
        // A new list is made so later appends change only this screen's list, not
        // UserOrderManager's.
        mDataList = new ArrayList<UserQuertOrderModel.UserOrderModelData>(data);
        
        initUserCollentUI(mDataList);
    }
    
    
    /**
     * 删除函数监听
     */
    class OnItemDeleteClickListener implements android.view.View.OnClickListener{
        /**
         * Index into mDataList from when the rows were built; the order itself is looked up only
         * once the user confirms.
         */
        int position;

        public OnItemDeleteClickListener(int i){
            position = i;
        }

        @Override
        public void onClick(View v) {
            // 弹出alert框
            new AlertDialog.Builder(UserOrderDaiFuKuanActivity.this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.prompt_delete_order_in_daifukuan)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        // Runs only for the positive button and reads the order id from mDataList
                        // at that moment; the negative button just closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 取消订单
                            cancelOrder(mDataList.get(position).getO_id());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        }
    }
    
    /**
     * Order id of the last pay click. Only OnItemPaymentClickListener writes it, just before
     * calling submitOrder.
     */
    private String orderId = "";

    /**
     * 支付监听
     */
    class OnItemPaymentClickListener implements android.view.View.OnClickListener{
        /**
         * Row index into mDataList, fixed when the rows were built.
         */
        int position;

        public OnItemPaymentClickListener(int i){
            position = i;
        }
        
        @Override
        public void onClick(View v) {
            // Reads the order at click time. The index still matches because the rows are rebuilt
            // whenever mDataList changes.
            orderId = mDataList.get(position).getO_id();
            submitOrder(orderId);
        }
        
    }
}

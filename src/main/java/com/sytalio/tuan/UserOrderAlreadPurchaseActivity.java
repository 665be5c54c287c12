/*
 * Shows the user's purchased orders in a pull-to-refresh scroll view, loading them page by page
 * through UserGetAllOrderHttpMessage. Pulling down reloads from offset 0 and replaces the list,
 * and pulling up asks for the next offset and appends. Both loads report to AsyncLoadDataistener,
 * which reads the shared isLoadMore flag and limit offset, updates mDataList and rebuilds every
 * row. ExceptionHandlingLayout shows the loading, empty and no-network states.
 */
package com.sytalio.tuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.sytalio.tuan.model.UserQuertOrderModel;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.sytalio.tuan.view.ItemButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class UserOrderAlreadPurchaseActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout editConsigeeInfoLayout;

    private PullToRefreshScrollView mPullRefreshScrollView;
    private ExceptionHandlingLayout mExceptionHandlingLayout;
    /**
     * Orders gathered across all pages so far; the row views are rebuilt from it after each
     * successful load.
     */
    private List<UserQuertOrderModel.UserOrderModelData> mDataList;

    /**
     * Offset of the last accepted page: 0 after a reload, plus 10 for each non-empty appended
     * page. For example, after two appended pages limit is 20, so the next pull-up asks for offset
     * 30.
     */
    int limit = 0;
    final int LIMIT_LENGTH = 10;
    /**
     * Set by whichever load started last and read when a reply arrives, so a reply is interpreted
     * by the current flag rather than by the request that produced it.
     */
    boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consignee_manager_layout);
        initTitle();
        initView();

        // Created before the first load so the listener always has a list to clear or extend.
        mDataList = new ArrayList<UserQuertOrderModel.UserOrderModelData>();
        loadOrderData();
    }

    void initTitle() {
        TextView titleName = (TextView) findViewById(R.id.title_name_tv);
        titleName.setText("已买到的宝贝");

        Button leftBtn = (Button) findViewById(R.id.title_left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setBackgroundResource(R.drawable.title_return_btn);
        leftBtn.setOnClickListener(this);
    }

    void initView() {
        mExceptionHandlingLayout = (ExceptionHandlingLayout) findViewById(R.id.exception_handling_Layout);
        editConsigeeInfoLayout = (LinearLayout) findViewById(R.id.edit_consigee_info_layout);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadOrderData();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadMoreData();
            }
        });
        // BOTH turns on pull-down and pull-up, which call the two listener methods above.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Removes and rebuilds every row on each call, so appending a page redraws the whole list.
     * Each order becomes a Yi_Gou_Mai item with a 15-pixel top margin.
     */
    private void initUserCollentUI(List<UserQuertOrderModel.UserOrderModelData> list) {
        editConsigeeInfoLayout.removeAllViews();

        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayoutParams.topMargin = 15;

        for (int i = 0; i < list.size(); i++) {

            UserOrderListviewItem item = new UserOrderListviewItem(this, UserOrderListviewItem.OrderType.Yi_Gou_Mai);
            editConsigeeInfoLayout.addView(item.getItemView(list.get(i)), parentLayoutParams);

        }
        // A blank 30-pixel view pads the bottom of the list.
        TextView distance = new TextView(this);
        distance.setHeight(30);
        editConsigeeInfoLayout.addView(distance);
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                intent = new Intent(this, ConsigneeAddActivity.class);
                startActivityForResult(intent, ConsigneeAddActivity.Request_Add_Consignee);
                break;
            default:
                break;
        }
    }

    private void loadOrderData() {
        isLoadMore = false;
        // A pull-down reload always restarts at offset 0, discarding the paging position.
        limit = 0;
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new UserGetAllOrderHttpMessage(4, limit));
    }

    private void loadMoreData() {
        isLoadMore = true;
        // The next offset is requested, and limit is advanced only once that page arrives.
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new UserGetAllOrderHttpMessage(4, limit + LIMIT_LENGTH));
    }

    class ConsigeeInfoItemUI {
        TextView timeTv;
        TextView remainCountTv;
        ImageView goodsImg;
        ImageView todayRecommendIm;
        TextView goodsTitleTv;
        TextView currPriceTv;
        TextView originalPriceTv;
        ItemButton deleteBtn;
    }

    class OnItemClickListener implements View.OnClickListener {
        int position;

        public OnItemClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            Intent intent = new Intent(UserOrderAlreadPurchaseActivity.this, GoodsPageActivity.class);
            startActivity(intent);

        }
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
        public void onPostExecute(GenericTask task, TaskResult result) {

            // Ends the pull animation first, whatever the result turns out to be.
            mPullRefreshScrollView.onRefreshComplete();

            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                UserQuertOrderModel model = (UserQuertOrderModel) result.getRespData().getModelData();
                if (model.getStatus() == 1) {// 成功
                    mExceptionHandlingLayout.hideView();

                    if (isLoadMore) {
                        // An empty page leaves limit unchanged, so the next pull-up asks for the
                        // same offset again.
                        if (!model.data.isEmpty())
                            limit += LIMIT_LENGTH;
                        mDataList.addAll(model.data);
                    } else {
                        // A reload drops all earlier pages before adding the new one.
                        mDataList.clear();
                        mDataList.addAll(model.data);
                    }

                    // An empty list returns before the rebuild, so the rows already shown are not
                    // removed.
                    if (mDataList == null || mDataList.size() <= 0)
                        return;
                    initUserCollentUI(mDataList);
                } else if (model.getStatus() == 2) {
                    // Status 2 shows the no-orders placeholder only on a reload; during a pull-up
                    // it leaves the list as it is.
                    if (!isLoadMore)
                        mExceptionHandlingLayout.showNotData(R.string.prompt_no_order_yifahuo, R.drawable.prompt_nodata_yifahuo);
                } else {
                    // Any other status shows the server's account text in the placeholder.
                    mExceptionHandlingLayout.showNotData(model.getAccount());
                }
            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                // API and IO errors both show the no-network state, in both reload and pull-up
                // mode.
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

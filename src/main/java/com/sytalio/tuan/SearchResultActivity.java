/*
 * Shows the goods that match a search keyword as a list that can be pulled down to reload or
 * pulled up to load more pages. onCreate reads the keyword, builds the views and requests the
 * first page. Both load methods send the keyword and an offset through a fresh BaseApi, with an
 * instance of the inner listener attached. The listener then fills or extends mDataList, which the
 * adapter displays, or switches the exception layout to loading, empty or no-network views. The
 * isLoadMore and limit fields are the state that links each request to the handling of its reply.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.GetLimitTimeBuyHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.LimitTimeBuyModel;
import com.sytalio.tuan.model.LimitTimeBuyModel.LimitTimeBuyModelData;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the keyword; onCreate reads it from the
     * intent extras.
     */
    public final static String Key_search_keyword = "Key_search_keyword";

    /**
     * Sent with every request and used as the page title; a null or empty value makes the title
     * fall back to the app name.
     */
    private String keyWord = "";

    /**
     * Covers the list with loading, empty-result or no-network views, and hides them again on a
     * good reply.
     */
    private ExceptionHandlingLayout mExceptionHandlingLayout;

    private PullToRefreshListView mPullRefreshListView;
    private Tab1LimitTimeBuyAdapter mAdapter;
    /** 获取到的数据集合 */
    List<LimitTimeBuyModelData> mDataList;
    private Context mContext;
    /**
     * Set by each load method just before its request and read when the reply arrives, to choose
     * between appending and replacing.
     */
    boolean isLoadMore;
    /**
     * Offset sent to the server: 0 for a fresh search, the current item count for the next page.
     */
    int limit = 0;
    final int LIMIT_LENGTH = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.search_result_layout);
        // Requires the starting intent to carry extras, because getExtras() is dereferenced
        // directly.
        keyWord = this.getIntent().getExtras().getString(Key_search_keyword);
        mDataList = new ArrayList<LimitTimeBuyModelData>();
        initTitle();
        initView();
        // Runs after initView, so the adapter and the refresh view exist before any reply can
        // reach the listener.
        loadNewestData();
    }

    void initTitle() {

        TextView title = (TextView)findViewById(R.id.title_name_tv);
        if(keyWord!=null && keyWord.length()>0) {
            title.setText(keyWord);
        } else {
            title.setText(R.string.app_name);
        }

        Button leftBtn = (Button)findViewById(R.id.title_left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchResultActivity.this.finish();
            }
        });
    }

    void initView() {
        mExceptionHandlingLayout = (ExceptionHandlingLayout)findViewById(R.id.exception_handling_Layout);
        mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNewestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });

        // BOTH enables pull-down, which reloads from offset 0, and pull-up, which appends the next
        // page.
        mPullRefreshListView.setMode(Mode.BOTH);

        mAdapter = new Tab1LimitTimeBuyAdapter(mContext, mDataList);
        ListView actualListView = mPullRefreshListView.getRefreshableView();

        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LimitTimeBuyModelData data = (LimitTimeBuyModelData)((Adapter)parent.getAdapter()).getItem(position);
                // Items whose countdown has run out are refused first, then items whose mall
                // status is 0; only the remaining items open the details page.
                if (data.getCountDownSecond() <= 0) {
                    UtilWidget.showToast(mContext, R.string.prompt_stop_buy);
                } 
                else if (data.getMall_status() == 0) {
                    UtilWidget.showToast(mContext, R.string.prompt_not_start_buy);
                } 
                else {
                    // The goods id is read from mDataList at this position minus one.
                    position = position - 1;
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    // parseInt throws NumberFormatException if the id string is not a plain
                    // integer.
                    intent.putExtra("KEY_GOODS_ID", Integer.parseInt(mDataList.get(position).getMall_gds_id()));
                    startActivity(intent);
                }
            }
        });
    }

    /** 获取最新数据 */
    private void loadNewestData() {
        // Resets paging so the reply replaces the whole list.
        limit = 0;
        isLoadMore = false;
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new GetAccountDetailListener());
        mBaseApi.execute(new GetLimitTimeBuyHttpMessage(limit, keyWord));
    }

    /** 获取更多数据 */
    private void loadMoreData() {
        // Uses the number of rows already held as the offset, e.g. after two pages of 10 rows the
        // request asks from offset 20.
        limit = mDataList.size();
        isLoadMore = true;
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new GetAccountDetailListener());
        mBaseApi.execute(new GetLimitTimeBuyHttpMessage(limit, keyWord));
    }

    /**
     * Callback for both load methods; it works on the activity's fields directly and relies on
     * isLoadMore still holding the value set by the request it answers.
     */
    class GetAccountDetailListener implements TaskListener {

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            // Shows the loading view on every request, including pull-to-refresh and load-more.
            mExceptionHandlingLayout.showLoading();
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {

        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // Ends the pull animation before any branch, so the list never stays in the refreshing
            // state, whatever the result.
            mPullRefreshListView.onRefreshComplete();
            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                mExceptionHandlingLayout.hideView();
                LimitTimeBuyModel lsnResp = (LimitTimeBuyModel)result.getRespData().getModelData();
                // 状态1表示成功
                if (lsnResp.getStatus() == 1) {
                    // Status 1 with a null or empty list changes nothing, so the rows already
                    // shown stay on screen.
                    List<LimitTimeBuyModelData> itemList = lsnResp.data;

                    if (itemList != null && itemList.size() > 0) {
                        // 在更多数据时 添加数据到关联的 List 中
                        if (isLoadMore) {
                            mDataList.addAll(itemList);
                            mAdapter.notifyDataSetChanged();
                        } 
                        else {
                            // A fresh search clears the old rows before adding the new ones, so
                            // results from an earlier load are not mixed in.
                            mDataList.clear();
                            mDataList.addAll(itemList);
                            mAdapter.notifyRegenerateDataChange();
                        }
                    }
                } else if (lsnResp.getStatus() == 2) {
                    // Status 2 means no matching data: on a fresh search it shows the empty-search
                    // page, while during paging it only toasts that there is no more data.
                    if (!isLoadMore) {
                        mExceptionHandlingLayout.showNotData(R.string.prompt_no_search_keyword, R.drawable.prompt_nodata_search);
                    } else {
                        UtilWidget.showToast(mContext, R.string.no_more_data);
                    }
                } else {
                    // Any other status shows the server text from getAccount as a toast.
                    UtilWidget.showToast(mContext, lsnResp.getAccount());
                }
            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                // API and IO errors both show the no-network view; any other result status leaves
                // the layout as it was, apart from ending the refresh.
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

/*
 * Shows a paged, pull-to-refresh list of items for the category passed in the launching Intent,
 * and opens a goods detail screen for items that can still be bought. onCreate reads the category,
 * sets the title, wires the list, then requests the first page. Pulling down calls loadNewestData,
 * which requests offset 0 and replaces the list. Pulling up calls loadMoreData, which requests
 * from the current list size and appends. Both send a GetClassificationHttpMessage through a fresh
 * BaseApi, and its GetAccountDetailListener reads the shared isLoadMore flag to decide how to
 * merge the response into mDataList, the list the adapter also holds.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.GetClassificationHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.ClassificationModel;
import com.sytalio.tuan.model.LimitTimeBuyModel;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ClassificationResultActivity extends BaseActivity {
    /**
     * Extras key under which the caller must put a serializable ClassificationModelData; onCreate
     * casts the value to that type without checking it.
     */
    public static final String Key_Classification_id = "Key_Classification_id";
    private Context mContext;

    private PullToRefreshListView mPullRefreshListView;
    private Tab1LimitTimeBuyAdapter mAdapter;

    private ClassificationModel.ClassificationModelData classificationId;

    private ExceptionHandlingLayout mExceptionHandlingLayout;

    /**
     * LIMIT_LENGTH is a blank final field, so it must be assigned in every constructor; here it is
     * fixed at 10.
     */
    public ClassificationResultActivity() {
        LIMIT_LENGTH = 10;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.search_result_layout);

        // Expects the launching Intent to carry extras that contain Key_Classification_id.
        Bundle b = getIntent().getExtras();
        classificationId = (ClassificationModel.ClassificationModelData) b.getSerializable(Key_Classification_id);
        initTitle();

        // initView must run before loadNewestData, because the response listener uses
        // mExceptionHandlingLayout, mPullRefreshListView, mDataList and mAdapter.
        initView();

        loadNewestData();

    }

    void initTitle() {
        // Falls back to the app name when no category was passed or its name is empty.
        if (classificationId != null && classificationId.getGct_name().length() > 0) {
            ((TextView) findViewById(R.id.title_name_tv)).setText(classificationId.getGct_name());
        } else {
            ((TextView) findViewById(R.id.title_name_tv)).setText(R.string.app_name);
        }


        Button mLeftBtn = (Button) findViewById(R.id.title_left_btn);
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    void initView() {

        mExceptionHandlingLayout = (ExceptionHandlingLayout) findViewById(R.id.exception_handling_Layout);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNewestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
        // BOTH enables pulling from the top and from the bottom, so both refresh callbacks above
        // can fire.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The adapter holds this same list instance, and the listener edits it in place before
        // notifying, so the field must not be reassigned after this point.
        mDataList = new ArrayList<LimitTimeBuyModel.LimitTimeBuyModelData>();
        mAdapter = new Tab1LimitTimeBuyAdapter(mContext, mDataList);
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 秒杀已结束
                LimitTimeBuyModel.LimitTimeBuyModelData mLimitTimeBuyModelData = (LimitTimeBuyModel.LimitTimeBuyModelData) parent.getAdapter().getItem(position);
                // The checks run in order: a countdown of 0 or less shows the stop-buy toast
                // before status is looked at, so countdown 0 with status 1 still gets that toast.
                // Status 0 shows the not-started toast. Only a positive countdown with a non-zero
                // status navigates.
                if (mLimitTimeBuyModelData.getCountDownSecond() <= 0) {
                    UtilWidget.showToast(mContext, R.string.prompt_stop_buy);
                } else if (mLimitTimeBuyModelData.getMall_status() == 0) {
                    UtilWidget.showToast(mContext, R.string.prompt_not_start_buy);
                } else {
                    position -= 1;// 减去ListView的一个headerView
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    // The goods id string is parsed as an int; a non-numeric id throws
                    // NumberFormatException.
                    intent.putExtra("KEY_GOODS_ID", Integer.parseInt(mDataList.get(position).getMall_gds_id()));
                    startActivity(intent);
                }

            }
        });

    }


    /**
     * Offset 0 and isLoadMore false make the listener replace the whole list with the response.
     */
    private void loadNewestData() {
        limit = 0;
        isLoadMore = false;
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new GetAccountDetailListener());
        mBaseApi.execute(new GetClassificationHttpMessage(limit, classificationId.getGct_id()));

    }

    private void loadMoreData() {
        // The offset is the number of items already shown. For example, with 20 items loaded the
        // request starts at 20 and the response is appended.
        limit = mDataList.size();
        isLoadMore = true;
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new GetAccountDetailListener());
        mBaseApi.execute(new GetClassificationHttpMessage(limit, classificationId.getGct_id()));
    }

    /**
     * Set by the two load methods before each request and read when the response arrives, to
     * choose between appending and replacing.
     */
    boolean isLoadMore;
    /**
     * Offset sent as the first argument of GetClassificationHttpMessage.
     */
    int limit = 0;
    final int LIMIT_LENGTH;
    List<LimitTimeBuyModel.LimitTimeBuyModelData> mDataList;

    class GetAccountDetailListener implements TaskListener {
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            mExceptionHandlingLayout.showLoading();
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {

            // Stops the pull indicator for every outcome, before any status is examined.
            mPullRefreshListView.onRefreshComplete();

            if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                mExceptionHandlingLayout.hideView();
                LimitTimeBuyModel mTab1LimitTimeBuyModel = (LimitTimeBuyModel) result.getRespData().getModelData();

                // Status 1 carries data, status 2 means the server returned nothing, and any other
                // status shows the model's getAccount text as a toast.
                switch (mTab1LimitTimeBuyModel.getStatus()) {
                    case 1:
                        List<LimitTimeBuyModel.LimitTimeBuyModelData> newData = mTab1LimitTimeBuyModel.data;
                        // A status of 1 with a null or empty list leaves the items already shown
                        // untouched.
                        if (newData != null && newData.size() > 0) {
                            if (isLoadMore) {
                                mDataList.addAll(newData);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mDataList.clear();
                                mDataList.addAll(newData);
                                // The replace path calls the adapter's notifyRegenerateDataChange
                                // rather than notifyDataSetChanged.
                                mAdapter.notifyRegenerateDataChange();
                            }
                        }
                        break;
                    case 2:// 返回服务器空数据
                        // An empty first page shows the no-data view in the exception layout,
                        // while an empty later page only shows a toast and keeps the current
                        // items.
                        if (!isLoadMore) {
                            mExceptionHandlingLayout.showNotData(R.string.prompt_no_search_keyword, R.drawable.prompt_nodata_search);
                        } else {
                            UtilWidget.showToast(mContext, R.string.no_more_data);
                        }
                        break;
                    default:
                        UtilWidget.showToast(mContext, mTab1LimitTimeBuyModel.getAccount());
                        break;
                }

            } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                // API and IO errors both show the no-network view; any other status only ends the
                // refresh.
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

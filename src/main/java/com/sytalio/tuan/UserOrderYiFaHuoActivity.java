/*
 * Shows the user's shipped orders (已发货) as a pull-to-refresh list of order cards. Pulling down
 * calls loadOrderData, which resets paging to offset 0; pulling up calls loadMoreData, which
 * advances the offset by LIMIT_LENGTH; both send UserGetAllOrderHttpMessage(3, limit), and
 * AsyncLoadDataistener replaces or appends mDataList and rebuilds every card through
 * UserOrderListviewItem. refreshOrderData, an override from UserOrderBaseActivity, rebuilds the
 * list from UserOrderManager's shipped-order data instead of the network.
 */
package com.sytalio.tuan;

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

public class UserOrderYiFaHuoActivity  extends UserOrderBaseActivity implements View.OnClickListener
{

    private List<UserQuertOrderModel.UserOrderModelData> mDataList; // 数据列表
   
    private LinearLayout editConsigeeInfoLayout;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ExceptionHandlingLayout mExceptionHandlingLayout; // 用于显示正在加载网络数据和提示暂无网络
    
    final int LIMIT_LENGTH = 10; // 预苏加载一次数据的数量
    /**
     * Offset of the page last requested: loadOrderData sets it to 0, loadMoreData adds
     * LIMIT_LENGTH, and a failed load-more takes it back.
     */
    int limit = 0;  //从0开始。
    /**
     * Set before each request and read when its response arrives, to choose between replacing and
     * appending to mDataList.
     */
    boolean isLoadMore; // true:加载更多 false：刷新
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consignee_manager_layout);
        initTitle();
        initView();

        mDataList = new ArrayList<UserQuertOrderModel.UserOrderModelData>(); 
        // mDataList must exist before the first response, since onPostExecute clears and adds to
        // it.
        loadOrderData();
    }

    void initTitle()
    {
        TextView titleBar = (TextView) findViewById(R.id.title_name_tv);
        titleBar.setText("已发货");

        Button leftBtn = (Button) findViewById(R.id.title_left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setBackgroundResource(R.drawable.title_return_btn);
        leftBtn.setOnClickListener(this);
    }

    void initView()
    {
        mExceptionHandlingLayout = (ExceptionHandlingLayout) findViewById(R.id.exception_handling_Layout);
        editConsigeeInfoLayout = (LinearLayout) findViewById(R.id.edit_consigee_info_layout);
       
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                loadOrderData();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                loadMoreData();
            }
        });
        // BOTH enables pull-down refresh and pull-up load-more together.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void initUserCollentUI(List<UserQuertOrderModel.UserOrderModelData> list)
    {
        // Every call rebuilds the whole container from the given list, so appended pages are
        // redrawn together with the earlier ones.
        editConsigeeInfoLayout.removeAllViews();

        LinearLayout.LayoutParams lp_parent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This margin and the spacer height below are plain pixel values, not dp.
        lp_parent.topMargin = 15; // 间隔15

        View layoutRoot;
        for (int i = 0; i < list.size(); i++)
        {
            // A new UserOrderListviewItem per order, since each instance keeps its own hidden
            // goods rows and buttons.
            UserOrderListviewItem item = new UserOrderListviewItem(this,UserOrderListviewItem.OrderType.Yi_Fa_Huo);
            layoutRoot = item.getItemView(list.get(i));
            editConsigeeInfoLayout.addView(layoutRoot, lp_parent);
        }

        // 在listView的底部加一个高30像素的TextView
        TextView tv_bottom = new TextView(this);
        tv_bottom.setHeight(30);
        editConsigeeInfoLayout.addView(tv_bottom);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_left_btn: // 返回
            {
                finish();
                break;
            }
            

            default:
                break;
        }
    }

    @Override
    void refreshOrderData()
    {
        List<UserQuertOrderModel.UserOrderModelData> data = UserOrderManager.getInstance().getUserYiFaHuoOrderData();
        // An empty or null store leaves the current cards untouched; the list is copied, so later
        // appends do not change the manager's list.
        if (data != null && data.size() > 0)
        {
            mDataList = new ArrayList<UserQuertOrderModel.UserOrderModelData>(data);
            initUserCollentUI(mDataList);
        }
    }
    
    /**
     * 加载数据
     */
    private void loadOrderData()
    {
        isLoadMore = false;
        limit = 0;
        
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new UserGetAllOrderHttpMessage(3,limit));
    }
    
    private void loadMoreData()
    {
        isLoadMore = true;
        // Example: after a refresh limit is 0; the first pull-up requests offset 10, the next 20.
        limit += LIMIT_LENGTH;
        
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        mBaseApi.execute(new UserGetAllOrderHttpMessage(3,limit));
    }

    class AsyncLoadDataistener implements TaskListener
    {

        @Override
        public String getName()
        {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task)
        {
            mExceptionHandlingLayout.showLoading();
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result)
        {   
            // Ends the pull indicator before any branch, so it resets on success, empty data and
            // errors alike.
            mPullRefreshScrollView.onRefreshComplete();
            // The && short-circuits, so the model is cast only when the HTTP status is OK.
            // Example: limit 20 with a failed load-more goes back to 10, and the next pull-up asks
            // for 20 again.
            if (isLoadMore && !(result.getHttpResultStatue().equals(ResultStatus.OK)
                    && ((UserQuertOrderModel) result.getRespData().getModelData()).getStatus() == 1))
            {
                limit -= LIMIT_LENGTH; // 未加载成功，下次上拉重新请求同一页
            }
            if (result.getHttpResultStatue().equals(ResultStatus.OK))
            {
                final UserQuertOrderModel model = (UserQuertOrderModel) result.getRespData().getModelData();
                if (model.getStatus() == 1)
                {
                    mExceptionHandlingLayout.hideView();
                    if(isLoadMore)
                    {
                        // Load-more appends the new page; a refresh clears first, so the list then
                        // holds only the first page.
                        mDataList.addAll(model.data);
                    }
                    else
                    {
                        mDataList.clear();
                        mDataList.addAll(model.data);
                    }
                    if (mDataList != null && mDataList.size() > 0)
                        initUserCollentUI(mDataList);
                    
                }
                else if (model.getStatus() == 2)
                {
                	// Status 2 shows the empty-state prompt only on a refresh; after a load-more
                	// the existing cards stay as they are.
                	if(!isLoadMore)
                	{
                		 mExceptionHandlingLayout.showNotData(R.string.prompt_no_order_yifahuo, R.drawable.prompt_nodata_yifahuo);
                	}
                    
                }
                else
                {
                    // Any other status shows the server's getAccount text in the exception layout.
                    mExceptionHandlingLayout.showNotData(model.getAccount());
                }
            }
            else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR))
            {
                // API and IO errors both show the no-network state.
                mExceptionHandlingLayout.showNotNetwork();
            }
            else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR))
            {
                mExceptionHandlingLayout.showNotNetwork();
            }
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param)
        {
        }

        @Override
        public void onCancelled(GenericTask task)
        {
        }
    }
}

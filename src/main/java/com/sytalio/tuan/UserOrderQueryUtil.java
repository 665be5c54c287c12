/*
 * Fetches the user's orders app-wide and hands them off: loadOrderData starts an API request whose
 * listener, on an OK result with status 1, stores the data in UserOrderManager and broadcasts
 * ACTION_USER_ORDER_DATA_CHANGE_MSG_NOTIFY so screens can refresh from that shared store. The
 * single instance from getInstance is built on the application context.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.content.Intent;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserGetAllOrderHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.UserOrderManager;
import com.sytalio.tuan.model.UserQuertOrderModel;
import com.sytalio.tuan.util.UtilWidget;

/**
 * 用户订单查询，应用全局，所以封装在此类，通过广播通知查数据
 */
public class UserOrderQueryUtil
{

    /**
     * Action of the broadcast sent after fresh order data has been stored; the intent carries no
     * extras, so receivers must read the data from UserOrderManager.
     */
    public static final String ACTION_USER_ORDER_DATA_CHANGE_MSG_NOTIFY = "ACTION_USER_ORDER_DATA_CHANGE_MSG_NOTIFY";
    Context mContext;
    
    
    static UserOrderQueryUtil userOrderQueryUtil;
    public UserOrderQueryUtil(Context context)
    {
        mContext = context;
    }
    
    /**
     * Lazily creates the shared instance on first call; the constructor is still public, so
     * further instances with other contexts can exist.
     */
    public static UserOrderQueryUtil getInstance()
    {
        if(userOrderQueryUtil == null)
        {
            userOrderQueryUtil = new UserOrderQueryUtil(MyApplication.getAppContext());
        }
        return userOrderQueryUtil;
      
    }
    
    /**
     * 加载订单数据
     */
    public void loadOrderData()
    {
        BaseApi mBaseApi = ApiFactory.newApiInstance();
        mBaseApi.setTaskListener(new AsyncLoadDataistener());
        // Each call builds a new BaseApi and listener, so overlapping calls each store and
        // broadcast their own result.
        mBaseApi.execute(new UserGetAllOrderHttpMessage(1));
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
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result)
        {

            if (result.getHttpResultStatue().equals(ResultStatus.OK))
            {
                final UserQuertOrderModel model = (UserQuertOrderModel) result.getRespData().getModelData();
                // Any other status leaves the stored data unchanged and shows the server's
                // getAccount text as a toast.
                if (model.getStatus() == 1)
                {
                    UserOrderManager.getInstance().setUserAllOrderData(model.data);
                    mContext.sendBroadcast(new Intent(ACTION_USER_ORDER_DATA_CHANGE_MSG_NOTIFY));
                }
                else
                {
                    UtilWidget.showToast(mContext, model.getAccount());
                }
            }
            else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR))
            {
              
            }
            else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR))
            {
              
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

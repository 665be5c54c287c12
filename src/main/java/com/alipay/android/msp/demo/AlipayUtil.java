/*
 * Starts a payment for a submitted order on a separate thread and reacts to its outcome on the
 * thread that built this object. pay stores the order id, appends the sign and sign_type fields to
 * the order string, and hands the result to the SDK's PayTask in a new thread. The returned string
 * comes back to mHandler as an RQF_PAY message, where PayResult reads its status. orderId is
 * shared by both steps, so the success screen gets the id from the latest pay call.
 */
package com.alipay.android.msp.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.sytalio.tuan.PaySuccessActivity;
import com.sytalio.tuan.R;
import com.sytalio.tuan.model.UserSubmitOrderModel;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.util.log.IWLog;

public class AlipayUtil {
	public static final String TAG = "AlipayUtil";
	private Activity mContext;
	private String orderId = "";
	public AlipayUtil(Activity act){
		mContext = act;
	}
	
	private static final int RQF_PAY = 1;
	/**
	 * The no-argument Handler binds to the looper of the thread running the constructor, so
	 * messages posted from the pay thread are handled there, where starting an activity and
	 * showing toasts is allowed. Status "9000" opens PaySuccessActivity with the order id, "8000"
	 * shows a pending toast, and any other status, including null, shows a failure toast.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case RQF_PAY:
				Log.d(TAG, "result "+msg.toString());
				PayResult payResult = new PayResult((String)msg.obj);
	            String resultInfo = payResult.getResult();
	            String resultStatus = payResult.getResultStatus();
	            Log.d(TAG,"result code " +resultInfo + " msg " + resultInfo);
	            if (TextUtils.equals(resultStatus, "9000")){
	            	Intent intent = new Intent(mContext,PaySuccessActivity.class);
	                intent.putExtra("Key_Goods_States", orderId);
	                mContext.startActivity(intent);
	            }
	            else if(TextUtils.equals(resultStatus, "8000")){
	            	UtilWidget.showToast(mContext, "支付结果确认中");
	            }else{
            		UtilWidget.showToast(mContext, "支付失败");	            	
	            }
				break;
			}
		}
	};
	
	/**
	 * 支付接口调用
	 */
	public void pay(UserSubmitOrderModel.UserSubmitOrderModelData model) {
		try {
			orderId = model.getOrderId();
			String info = model.getString();
			// Each value is wrapped in double quotes: for a sign of abc the string gains
			// &sign="abc".
			info = info+"&sign=\""+model.getSign()+"\"";
			info = info+"&sign_type=\""+model.getSign_type()+"\"";
			Log.i("ExternalPartner", "start pay");
			IWLog.i(TAG, "info = "+info);
            final String orderInfo = info;

            // PayTask.pay returns the result string directly, so it runs on its own thread and
            // only the result is passed back, as a message to mHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(mContext);
                    String result = alipay.pay(orderInfo);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // start the pay.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
            
		}catch(Exception ex) {
			ex.printStackTrace();
			UtilWidget.showToast(mContext, R.string.remote_call_failed);
		}
	}
}

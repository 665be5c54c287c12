/*
 * Asks the user to confirm a phone call in an alert dialog, then dials the number on confirmation
 * or closes the dialog on cancel. The one-argument call reads the service number from string
 * resources and hands it to the two-argument form.
 */
package com.sytalio.tuan.utils;

import android.content.Context;

import com.gm.b.util.PhoneUtil;
import com.gm.b.util.ResourceUtil;
import com.sytalio.lib.utils.GMAlertDialogUtil;
import com.sytalio.tuan.R;

public class ConnectServiceUtil {

    /**
     *  拨打客服电话
     * @param mContext 上下文对象
     */
    public static void call(final Context mContext, final String telNumber) {
    	
    	// The prompt is the confirm-call string with the number appended directly, with no
    	// separator added here.
    	GMAlertDialogUtil.showAlertDialog(mContext, ResourceUtil.getString(R.string.ask_confirm_call) + telNumber, new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
			
			@Override
			public void onSureClick() {
				PhoneUtil.dial(mContext,telNumber);
			}
			
			@Override
			public void onCancelClick() {
				GMAlertDialogUtil.cancelAlertDialog();
			}
		});
    }
    
    //拨打客服电话
    public static void call(Context mContext) {
    	String telNumber = ResourceUtil.getString(R.string.service_tel_number);
    	call(mContext,telNumber);
    }
}

/*
 * Restyles ShareSDK's authorization page title bar when it is created. It sets the app's
 * background and back icon, hides the child view at index 1 and the ShareSDK logo, and centres the
 * title with a right padding of 50dp converted to pixels. It also turns off the page's pop-up
 * animation.
 */
package com.sytalio.tuan.share;

import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.sytalio.tuan.R;
import com.sytalio.tuan.util.FormatHelper;

public class ShareSdkAdapter extends AuthorizeAdapter {
public void onCreate() {	
		TitleLayout llTitle = getTitleLayout();
		llTitle.setBackgroundResource(R.drawable.comm_title_background);
		//hide logo
		hideShareSDKLogo();
		llTitle.getBtnBack().setImageResource(R.drawable.title_return_btn);
		llTitle.getChildAt(1).setVisibility(View.GONE);

		llTitle.getTvTitle().setGravity(Gravity.CENTER);
		
		llTitle.getTvTitle().setPadding(0, 0, FormatHelper.dip2px(getActivity(), 50f), 0);
		
		
		//disable popup animation
		disablePopUpAnimation();
	}

}

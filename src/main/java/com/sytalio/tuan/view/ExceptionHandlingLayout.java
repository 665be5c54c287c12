/*
 * Shows one of three full-size state panels (loading, no network, no data), all inflated from a
 * single layout resource. Each call makes this layout visible and hides the other two panels. The
 * loading animation starts once in the constructor. showLoading acts only on its first call
 * because it clears showLoadingOnlyOne. Every showNotData overload runs the no-argument version
 * before it changes the prompt text or image.
 */
package com.sytalio.tuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

public class ExceptionHandlingLayout extends LinearLayout {
	LinearLayout loadingLayout;
	TextView loadingTv;
	LinearLayout notNetworkLayout;
	ImageView notNetworkImg;
	TextView notNetworkTV;
	LinearLayout notDataLayout;
	ImageView notDataImg;
	TextView notDataTV;
	
	/**
	 * Public switch. Once showLoading has run, this stays false and later showLoading calls do
	 * nothing until a caller sets it back to true.
	 */
	public boolean showLoadingOnlyOne = true;

	public ExceptionHandlingLayout(Context context) {
		this(context, null);
	}

	public ExceptionHandlingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		setGravity(Gravity.CENTER);

		// Inflated without a parent, then added below with fill-parent params so the panels take
		// the whole area.
		LinearLayout rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.older_exception_handling_layout, null);
		loadingLayout = (LinearLayout) rootLayout.findViewById(R.id.exception_loading_layout);
		loadingTv = (TextView) rootLayout.findViewById(R.id.exception_loading_txt);
		ImageView spaceshipImage = (ImageView) rootLayout.findViewById(R.id.exception_loading_img);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_anim);

		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		notNetworkLayout = (LinearLayout) rootLayout.findViewById(R.id.exception_not_network_layout);
		notNetworkImg = (ImageView) rootLayout.findViewById(R.id.exception_not_network_img);
		notNetworkTV = (TextView) rootLayout.findViewById(R.id.exception_not_network_txt);
		
		notDataLayout = (LinearLayout) rootLayout.findViewById(R.id.exception_not_data_layout);
		notDataImg = (ImageView) rootLayout.findViewById(R.id.exception_not_data_img);
		notDataTV = (TextView) rootLayout.findViewById(R.id.exception_not_data_txt);

		addView(rootLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

	}
	
	public void hideView() {
		setVisibility(View.GONE);
	}

	public void showLoading() {
		if(showLoadingOnlyOne) {
			setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			notNetworkLayout.setVisibility(View.GONE);
			notDataLayout.setVisibility(View.GONE);
			
			showLoadingOnlyOne = false;
		}
	}

	public void showNotNetwork() {
		setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		notNetworkLayout.setVisibility(View.VISIBLE);
		notDataLayout.setVisibility(View.GONE);

		
	}
	
	
	public void showNotData() {
		setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		notNetworkLayout.setVisibility(View.GONE);
		notDataLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * promptRes and imgRes are resource ids for the no-data text and image.
	 */
	public void showNotData(int promptRes, int imgRes) {
		 
		 showNotData();
		 notDataTV.setText(promptRes);
		 notDataImg.setImageResource(imgRes);
	}
	
	public void showNotData(String promptStr) {
		 
		 showNotData();
		 notDataTV.setText(promptStr);
	}
	
	public void showNotData(int promptRes) {
		 
		 // Resolves the string resource here and reuses the String overload, so the image stays as
		 // it was before.
		 showNotData(this.getContext().getString(promptRes));
	}
	

}

/*
 * Builds a footer row in code, with a small spinner beside a text label. It switches between a
 * loading state that shows the spinner and a no-more-data state that shows only the text.
 */
package com.sytalio.tuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytalio.tuan.R;

public class LoadMoreLayout extends LinearLayout {
	ProgressBar progressBar;
	TextView loadingTv;
	
	public LoadMoreLayout(Context context) {
		this(context, null);
	}
	@SuppressWarnings("deprecation")
	public LoadMoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.HORIZONTAL);
		// progressBarStyleSmall is passed as the default style attribute to get the small spinner.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progressBar);
		
		loadingTv = new TextView(context);
		loadingTv.setPadding(20, 20, 20, 20);
		loadingTv.setTextSize(16.0f);
		loadingTv.setText(R.string.loading);
		
		addView(loadingTv);
	}

	
	public void hideView() {
		this.setVisibility(View.GONE);
	}
	
	public void showLoading() {
		this.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		loadingTv.setVisibility(View.VISIBLE);
		// Sets the text again because showNoMoreData replaces it.
		loadingTv.setText(R.string.loading);
	}
	
	public void showNoMoreData() {
		this.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		loadingTv.setVisibility(View.VISIBLE);
		loadingTv.setText(R.string.no_more_goods);
	}
}

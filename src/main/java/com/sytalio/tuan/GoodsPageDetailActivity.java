/*
 * Shows a goods detail page whose title and HTML body come from a serialized WebviewModel. The
 * model is read from the saved state if there is one, otherwise from the intent, and it is saved
 * again so a recreated screen shows the same content.
 */
package com.sytalio.tuan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sytalio.tuan.model.WebviewModel;
import com.sytalio.tuan.util.log.IWLog;

/**
 * GoodsPageDetailActivity_商品详情页
 */
public class GoodsPageDetailActivity extends BaseActivity {
	public static final String TAG="GoodsPageDetailActivity";
	public static final String KEY_REQUEST_WEBVIEW  = "KEY_REQUEST_WEBVIEW";
	
	WebView mWebView;
	WebviewModel mWebviewModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView.
		this.setSlideOut(false);
		setContentView(R.layout.webview_layout);
	    if(savedInstanceState!=null){
	    	mWebviewModel=(WebviewModel)savedInstanceState.getSerializable(KEY_REQUEST_WEBVIEW); 
		}else{
			mWebviewModel=(WebviewModel)getIntent().getSerializableExtra(KEY_REQUEST_WEBVIEW); 
		}
		initView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	void initView() {
		 final TextView titleTv=(TextView) this.findViewById(R.id.title_name_tv);
		 final Button returnBtn=(Button)this.findViewById(R.id.title_left_btn);
		 returnBtn.setVisibility(View.VISIBLE);
		 returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsPageDetailActivity.this.finish();
			}
		});
		 
		 mWebView=(WebView)this.findViewById(R.id.wv_webview);
		 // JavaScript is enabled so scripts in the loaded HTML can run.
		 mWebView.getSettings().setJavaScriptEnabled(true);
         mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
         // Without a model, the title keeps its layout text and the web view stays blank.
         if(mWebviewModel!=null){
        	IWLog.d(TAG, mWebviewModel.getTitelName());
        	IWLog.d(TAG, mWebviewModel.getLoadUrl());
        	titleTv.setText(mWebviewModel.getTitelName());
        	// getLoadUrl() holds the HTML content itself, not a URL
         	mWebView.loadDataWithBaseURL(null,mWebviewModel.getLoadUrl(),"text/html","utf-8", null);  
         }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the whole model under the same key that onCreate reads, so the page can be rebuilt
		// after recreation.
		outState.putSerializable(KEY_REQUEST_WEBVIEW, mWebviewModel);
		super.onSaveInstanceState(outState);
	}
}

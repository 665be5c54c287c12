/*
 * Shows a web page described by a WebviewModel in a WebView under a title bar with a back button,
 * and turns some finished page loads into native actions. The model comes from the saved-state
 * bundle when the activity is recreated, otherwise from the launching intent. onSaveInstanceState
 * writes it back under the same key, so a recreated activity reloads the same page and title. The
 * inner client compares each finished URL against fixed addresses and then opens registration,
 * opens login, or shares the user's invitation code. Its other callbacks only log and then fall
 * back to the default WebViewClient behaviour.
 */
package com.sytalio.tuan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.gm.login.user.login.UserLoginActivity_;
import com.gm.login.user.register.RegisterActivity_;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.model.WebviewModel;
import com.sytalio.tuan.share.OneKeyShareUtil;

public class WebviewActivity extends BaseActivity {
	public static final String TAG = "WebviewActivity";

	/**
	 * Key for the WebviewModel, used both as the intent extra and as the saved-state bundle entry.
	 */
	public static final String KEY_REQUEST_WEBVIEW = "KEY_REQUEST_WEBVIEW";

	WebView mWebView;
	TextView titleTv;
	WebviewModel mWebviewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);

		titleTv = (TextView) findViewById(R.id.title_name_tv);
		Button returnBtn = (Button) findViewById(R.id.title_left_btn);
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}

		});

		mWebView = (WebView) findViewById(R.id.wv_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());

		// A restored bundle takes precedence over the intent; both hold the model under
		// KEY_REQUEST_WEBVIEW.
		if (savedInstanceState != null) {
			mWebviewModel = (WebviewModel) savedInstanceState.getSerializable(KEY_REQUEST_WEBVIEW);
		}
		else {
			mWebviewModel = (WebviewModel) getIntent().getSerializableExtra(KEY_REQUEST_WEBVIEW);
		}

		// With no model nothing is loaded, and the title keeps its layout text.
		if (mWebviewModel != null) {
			titleTv.setText(mWebviewModel.getTitelName());
			mWebView.loadUrl(mWebviewModel.getLoadUrl());
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the model so onCreate can read it back from savedInstanceState; a null model is
		// stored as null and gives an empty page after recreation.
		outState.putSerializable(KEY_REQUEST_WEBVIEW, mWebviewModel);
		super.onSaveInstanceState(outState);
	}

	private class MyWebViewClient extends WebViewClient {
		public static final String Url_register = "http://www.shop.example/app/activity/activity1.html#reg#";
		public static final String Url_register1 = "http://www.shop.example/app/activity/activity1.html#reg1#";
		public static final String Url_login = "http://www.shop.example/app/activity/activity1.html#login#";
		public static final String Url_login1 = "http://www.shop.example/app/activity/activity1.html#login1#";
		public static final String Url_Invite_Friends = "http://www.shop.example/app/activity/activity2.html#friends#";

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(TAG, "onPageStarted() url:" + url);
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			Log.d(TAG, "onPageFinished() url:" + url);

			// Matching uses exact string equality, so a URL with a different fragment or extra
			// query text does nothing; the started activity opens on top and this page stays
			// underneath.
			if (url.equals(Url_register) || url.equals(Url_register1)) {
				Intent intent = new Intent(WebviewActivity.this,
						RegisterActivity_.class);
				startActivity(intent);
			}
			else if (url.equals(Url_login) || url.equals(Url_login1)) {
				Intent intent = new Intent(WebviewActivity.this, UserLoginActivity_.class);
				startActivity(intent);
			}
			else if (url.equals(Url_Invite_Friends)) {


				// Both branches fill the same share template; without an invitation code the
				// placeholder gets an empty string, so the shared text carries no code.
				if (UserPreference.getInstance().isHaveInvitationCode()) {
					String code = UserPreference.getInstance().getInvitationCode();
					String codeStr = "我的邀请码是" + code + "，注册或登录时别忘了填呦！";
					code = String.format(getString(R.string.share_invite_friends), codeStr);
					OneKeyShareUtil.getInstance().showShare(code);
				}
				else {
					String code = String.format(getString(R.string.share_invite_friends), "");
					OneKeyShareUtil.getInstance().showShare(code);
				}
			}
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			Log.d(TAG, "onFormResubmission() url:");

			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			Log.d(TAG, "shouldInterceptRequest() url:" + url);

			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(TAG, "shouldOverrideUrlLoading() url:" + url);

			return super.shouldOverrideUrlLoading(view, url);
		}

	}
}

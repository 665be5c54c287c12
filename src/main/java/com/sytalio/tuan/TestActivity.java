/*
 * A screen of four test buttons that exercises ShareSDK sharing. ShareSDK is initialised in
 * onCreate and stopped in onDestroy, so share calls belong between the two. Button one shares text
 * and an image to QZone, button three opens ShareSettingActivity, and button four shows a
 * ShareAlertDialog filled with a title and the share_content string. A Wechat share is built by
 * wxChatShare and getWechatShareParams.
 */
package com.sytalio.tuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sytalio.tuan.model.ShareParamModel;

import java.util.HashMap;

public class TestActivity extends BaseActivity implements View.OnClickListener{

	Button btn1, btn2, btn3, btn4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.test_layout);

		initView();
		
		// 初始化SDK
		ShareSDK.initSDK(this);

	}

	@Override
	protected void onDestroy() {
		// 结束时调用
		ShareSDK.stopSDK(this);

		super.onDestroy();
	}
	
	private void initView(){
		btn1 = (Button) findViewById(R.id.test_button1);
		btn1.setOnClickListener(this);
		
		btn2 = (Button) findViewById(R.id.test_button2);
		btn2.setOnClickListener(this);
		
		btn3 = (Button) findViewById(R.id.test_button3);
		btn3.setOnClickListener(this);
		
		btn4 = (Button) findViewById(R.id.test_button4);
		btn4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id, since all four buttons use this activity as their
		// listener.
		switch (v.getId()) {
		case R.id.test_button1:
			qzoneShare();
			break;
		case R.id.test_button2:

			break;	
		case R.id.test_button3:
			Intent intent = new Intent(this, ShareSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.test_button4:
			// The dialog receives its content through setShareParam before show, so the share data
			// is in place when it appears.
			ShareAlertDialog dialog = new ShareAlertDialog(this, R.style.ShareDialog);
			ShareParamModel param = new ShareParamModel();
			param.setTitel("分享测试");
			param.setContent(getString(R.string.share_content));
			dialog.setShareParam(param);
			dialog.show();
		default:
			break;
		}
	}
	void qzoneShare(){
		// The QZone parameters are a title linked to titleUrl, the text and a network image;
		// comment, site and siteUrl fill the remaining fields.
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.title = "测试分享的标题";
		sp.titleUrl = "http://sharesdk.cn"; // 标题的超链接
		sp.text = "测试分享的文本";
		sp.imageUrl = "http://www.someserver.com/测试图片网络地址.jpg";
		sp.comment = "我对此分享内容的评论";
		sp.site = "发布分享的网站名称";
		sp.siteUrl = "发布分享网站的地址";

		Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
		// The callbacks are empty, so the success, error and cancel results of the share are not
		// acted on.
		qzone.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {

				
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		// 执行图文分享
		qzone.share(sp);
	}
	
	void wxChatShare(){
		boolean ischecked = false;
		// Because ischecked is fixed at false, the Wechat chat platform is chosen rather than
		// WechatMoments.
		Platform plat = ShareSDK.getPlatform(this, ischecked? WechatMoments.NAME:Wechat.NAME);
		plat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {

				
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
				
			}
		});
		// getWechatShareParams does not read its View argument, so null is passed.
		Platform.ShareParams sp  = getWechatShareParams(null);
		plat.share(sp);
	}

	/** 获取分享参数 */
	private Platform.ShareParams getWechatShareParams(View v) {
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.title = getString(R.string.share);
		sp.text = getString(R.string.share_content);
		
		// Only the later shareType assignment takes effect, so the parameters ask for an image
		// share from imagePath, with title and text taken from string resources.
		sp.shareType = Platform.SHARE_TEXT;
		sp.shareType = Platform.SHARE_IMAGE;
		sp.imagePath="/sdcard/pic.jpg";
		return sp;
	}

	
}

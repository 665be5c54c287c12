/*
 * Confirms a finished payment by showing the order id, which is read from the intent or from saved
 * state after recreation. Its two buttons return to MainTabActivity with FLAG_ACTIVITY_CLEAR_TOP
 * after setting one of that class's static jump flags, which decides whether the main screen lands
 * on the first tab or on "my" plus the order list.
 */
package com.sytalio.tuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PaySuccessActivity extends BaseActivity {

	private static final String TAG = "PaySuccessActivity";
	/**
	 * Used both as the intent extra and as the saved-state key.
	 */
	public static final String KEY_ORDER_ID = "Key_Goods_States";
	
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_layout);
		
		// A restored bundle without the key yields "", while a missing intent extra yields null.
		if(savedInstanceState != null){
			orderId = savedInstanceState.getString(KEY_ORDER_ID, "");			
		}else {
			orderId = getIntent().getStringExtra(KEY_ORDER_ID);
		}		
		
		initTitle();
		
		initView();
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(KEY_ORDER_ID, orderId);
		super.onSaveInstanceState(outState);
	}


	private void initTitle() {
		TextView title = (TextView)findViewById(R.id.title_name_tv);
		title.setText("支付成功");
	}


	private void initView() {
		TextView tv = (TextView)findViewById(R.id.pay_success_order_id);
		tv.setText(orderId);
		
		Button bt = (Button)findViewById(R.id.pay_success_jump_hall);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PaySuccessActivity.this,
						MainTabActivity.class);
				// The flag is set before starting the activity so MainTabActivity sees it when it
				// comes back.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MainTabActivity.Jump_To_Limit_Buy_Page = true;

				PaySuccessActivity.this.startActivity(intent);	
			}
		});
		
		Button btSearchOrder = (Button)findViewById(R.id.pay_success_jump_order);
		btSearchOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PaySuccessActivity.this,
						MainTabActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MainTabActivity.Jump_To_MY_Page = true;

				PaySuccessActivity.this.startActivity(intent);	
				
			}
		});
	}
}

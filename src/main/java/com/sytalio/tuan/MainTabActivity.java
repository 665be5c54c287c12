/*
 * Runs the app's main screen, four bottom tabs each backed by a fragment, where checking a radio
 * button slides an underline cursor and shows that tab's fragment while hiding the rest. onCreate
 * does only the layout, cursor placement and an optional topic launch, then posts a message that
 * runs firstInit 20 ms later to build the tab buttons and fragments, start ShareSDK and start the
 * shared countdown timer, which onDestroy stops. Other screens set the public static jump flags
 * before returning here, and onRestart reads and clears them to pick a tab. The cart badge on tab
 * 3 is refreshed on every resume and whenever the cart or "my" fragment reports a count change.
 */
package com.sytalio.tuan;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.sytalio.tuan.data.CartPreference;
import com.sytalio.tuan.data.UserPreference;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.util.countdown2.GmCountDown;
import com.sytalio.tuan.util.log.IWLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener{
	public static final String TAG = "MainTabActivity";
	/**
	 * Intent extra name; a non-empty value on first creation opens TopicActivity with that topic.
	 */
	public static final String Key_LaunchAdTopic = "LaunchAdTopic";
	
	/**
	 * Filled by initTabView in tab1..tab4 order, so an index equals its TAB constant; it stays
	 * empty until firstInit has run.
	 */
	private List<RadioButton> tabBtnList = new ArrayList<RadioButton>();
	private ImageView cursorImg;
	
	public static final int TAB1 = 0;
	public static final int TAB2 = 1;
	public static final int TAB3 = 2;
	public static final int TAB4 = 3;
	
	/**
	 * Same order as tabBtnList, so tabFragmentList.get(TAB3) is the cart fragment; currIndex
	 * indexes both lists.
	 */
	private List<TabFragment> tabFragmentList = new ArrayList<TabFragment>();
	
	/*第一页有限时超值抢，第二页预告提醒，第三页结算中心，第四页我的够买*/
	public static boolean Jump_To_Limit_Buy_Page = false;  //由PaySuccessActivity界面过来，第一页
	public static boolean Jump_To_MY_Page = false; //由PaySuccessActivity界面过来，第四页
	
	/**
	 * Left x of the cursor under each quarter of the screen; e.g. a 1080 px screen and a 200 px
	 * cursor image give 270 px quarters and offsets 35, 305, 575, 845.
	 */
	private int[] offset = new int[4]; // tab移动后的坐标
	/**
	 * Tab whose offset the cursor rests at; the next slide starts from offset[currIndex].
	 */
	private int currIndex = 0; // 当前tab id
	/**
	 * Time of the last unconfirmed back press; 0 means the first press always shows the toast.
	 */
	private long exitTime = 0;
	
	//----------用于检测启动页媒体数据
	public static final int MSG_FIRST_INIT = 100;
	private String launchAdTopic;
	//----------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWLog.i(TAG,"onCreate");
		setContentView(R.layout.main_tab_layout_news);
		//--------------检测版本更新
		new CheckVersion(this).check(false);
		//--------------
		initCursorImage();
		tab3HintTv = (TextView) findViewById(R.id.tab3_hint);
		// Deferred setup: setSelectTab and onCheckedChanged index the tab lists, which stay empty
		// until this message runs firstInit.
		new MyHandler(this).sendEmptyMessageDelayed(MSG_FIRST_INIT, 20);

		//---------------------启动广告专题
		launchAdTopic = getIntent().getStringExtra(Key_LaunchAdTopic);
		// The saved-state check keeps the topic from reopening when the activity is recreated.
		if (savedInstanceState == null && launchAdTopic != null && launchAdTopic.length() > 0) {
			Intent intent = new Intent(this, TopicActivity.class);
			intent.putExtra("KEY_TOPIC", launchAdTopic);
			startActivity(intent);
		}
		//---------------------
	}
	
	/**
	 * Holds the activity weakly so the pending delayed message does not keep it alive.
	 */
	static class MyHandler extends Handler {
		private final WeakReference<MainTabActivity> mActivity; 
		
		public MyHandler(MainTabActivity activity) {
			mActivity = new WeakReference<MainTabActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			MainTabActivity activity = mActivity.get();
			switch (msg.what){
			case MSG_FIRST_INIT:
				activity.firstInit();
				break;
				
			default:
				break;
			}
		}
	} 
	
	/**
	 * Runs once, from the posted MSG_FIRST_INIT message.
	 */
	void firstInit(){
		//初始化不重要的放在这里
		initTabView();
		ShareSDK.initSDK(this); 
		GmCountDown.getInstance().startTimer();
	}

	@Override
	protected void onRestart() {
		IWLog.i(TAG,"onRestart");
		super.onRestart();
		// Selects "my" first, then opens the pending-shipment order list on top of it.
		if(Jump_To_MY_Page){
			Jump_To_MY_Page = false;
			setSelectTab(MainTabActivity.TAB4);// 跳转到“我的购买”
			Intent intent = new Intent(this, UserOrderDaiFaHuoActivity.class);
			startActivity(intent);
		}else if(Jump_To_Limit_Buy_Page){
			Jump_To_Limit_Buy_Page = false;
			setSelectTab(MainTabActivity.TAB1);// 跳转到“活动”
		}
	}

	@Override
	protected void onResume() {
		IWLog.i(TAG,"onResume");
		// Runs on each return to this screen, since the cart count may have changed elsewhere.
		refreshTab3Hint();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer started in firstInit.
		GmCountDown.getInstance().stopTimer();
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back needs two presses within 2000 ms to exit: a press at t=0 shows the toast, one at
		// t=1500 finishes, one at t=2500 only shows the toast again; back always returns true, so
		// the default handling never runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				UtilWidget.showToast(this, R.string.press_once_again_exit_app);
				exitTime = System.currentTimeMillis();
			} else {
				this.finish();
			}
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	

	/***
	 * 选择切换Tab
	 * 
	 * @param item
	 */
	public void setSelectTab(int item) {
		// Checking the button fires onCheckedChanged, which does the switch; item must be 0..3,
		// and re-checking the checked button does nothing.
		tabBtnList.get(item).setChecked(true);
	}
	
	
	/**
	 * 初始化动画
	 */
	private void initCursorImage() {
		cursorImg = (ImageView) findViewById(R.id.cursor_img);
		
		// The bitmap is decoded only to read the cursor's width.
		int bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.home_btn_bg).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		int screenAverageW = screenW / 4;

		// imageview设置平移，使下划线平移到初始位置（平移一个offset）
		offset[0] = (screenAverageW - bmpW) / 2;
		offset[1] = screenAverageW + offset[0];
		offset[2] = screenAverageW * 2 + offset[0];
		offset[3] = screenAverageW * 3 + offset[0];

		startSlideAnimation(cursorImg, 0, offset[0]);
	}

	/**
	 * 设置动画方法
	 */
	private void startSlideAnimation(ImageView imgView, int fromX, int toX) {
		Animation animation = new TranslateAnimation(fromX, toX, 0, 0);
		animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
		animation.setDuration(200);// 动画持续时间
		imgView.startAnimation(animation);// 是用ImageView来显示动画
	}

	/**
	 * 初始化底部按钮
	 * @param id
	 */
	private void initRadioBtn(int id) {
		RadioButton btn = (RadioButton) findViewById(id);
		btn.setOnCheckedChangeListener(this);
		tabBtnList.add(btn);
	}

	private void initTabView(){
		initRadioBtn(R.id.rb_tab1);
		initRadioBtn(R.id.rb_tab2);
		initRadioBtn(R.id.rb_tab3);
		initRadioBtn(R.id.rb_tab4);
		
		tabFragmentList.add(new Tab1LimitTimeBuy());
		tabFragmentList.add(new Tab2AdvanceNotice());
		Tab3Cart tab3 = new Tab3Cart();
		// The cart and "my" fragments both report count changes so the badge stays current.
		tab3.setDataChangeListener(new Tab3Cart.DataChangeListener() {
			
			@Override
			public void onGoodsCountChange() {
				refreshTab3Hint();
			}
		});
		tabFragmentList.add(tab3);
		Tab4My tab4 = new Tab4My();
		tab4.setDataChangeListener(new com.sytalio.tuan.Tab4My.DataChangeListener() {
			
			@Override
			public void onGoodsCountChange() {
				refreshTab3Hint();
			}
		});
		tabFragmentList.add(tab4);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		
		// id相同的fragment时，前面的会被覆盖掉，不显示出来，所以需要不同的id。
		for (int i = 0; i < tabFragmentList.size(); i++) {
			// After recreation the framework restores fragments under tags "0".."3"; removing them
			// before adding the new ones avoids two stacked copies.
			Fragment restored = getSupportFragmentManager().findFragmentByTag("" + i);
			if (restored != null) {
				ft.remove(restored);
			}
			ft.add(R.id.realtabcontent, tabFragmentList.get(i),"" + i);
		}
		ft.commit();
		// Separate transaction that hides tabs 2–4 so only the first tab is visible at start.
		showTabFragment(tabFragmentList.get(0));
		
		findViewById(R.id.main_tab_title).setVisibility(View.GONE);
	}

	/**
	 * 每次只显示需要显示的界面，剩下的都隐藏
	 * @param fragment
	 */
	private void showTabFragment(TabFragment fragment){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (TabFragment item: tabFragmentList){
			if(fragment == item){
				ft.show(item);
			}else{
				ft.hide(item);
			}
		}
		ft.commit();
	}

	TextView tab3HintTv;
	void refreshTab3Hint(){
		// The badge shows only for a logged-in user with at least one item, e.g. a count of 3
		// shows "3"; otherwise it is removed from layout.
		if (UserPreference.getInstance().isLogin() && CartPreference.getInstance().getGoodsCount() > 0) {
			tab3HintTv.setVisibility(View.VISIBLE);
			tab3HintTv.setText(CartPreference.getInstance().getGoodsCount() + "");
		} else {
			tab3HintTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 底部按钮监听 切换
	 * 
	 * @param buttonView
	 * @param isChecked
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Switching tabs fires this twice, once unchecking the old button and once checking the
		// new; only the checked call acts.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_tab1: // 活动
				// Slides from the old tab's offset before currIndex changes, so the animation
				// starts where the cursor sits.
				startSlideAnimation(cursorImg, offset[currIndex], offset[0]);
				currIndex = TAB1;
				showTabFragment(tabFragmentList.get(currIndex));
				break;
			case R.id.rb_tab2: // 预告
				startSlideAnimation(cursorImg, offset[currIndex], offset[1]);
				currIndex = TAB2;
				showTabFragment(tabFragmentList.get(currIndex));
				break;
			case R.id.rb_tab3: // 购物车
				startSlideAnimation(cursorImg, offset[currIndex], offset[2]);
				currIndex = TAB3;
				// Only the cart and "my" tabs are told to refresh before being shown.
				tabFragmentList.get(currIndex).onResumtTabFragment();
				showTabFragment(tabFragmentList.get(currIndex));
				break;
			case R.id.rb_tab4: // 我的
				startSlideAnimation(cursorImg, offset[currIndex], offset[3]);
				currIndex = TAB4;
				tabFragmentList.get(currIndex).onResumtTabFragment();
				showTabFragment(tabFragmentList.get(currIndex));
				break;
			default:
				break;
			}
		}
	}
}

/*
 * Builds a category screen from two fixed lists. The 39 dog categories are laid out as ViewPager
 * pages of sixteen buttons in rows of four, with a row of dots that tracks the current page. The
 * six cat categories are laid out in plain rows of four. Each button carries its
 * ClassificationModelData; a tap stores it in mCurrClickData, sends a GetClassificationHttpMessage
 * for its gct id and reports the search to SytalioAnalyze. GetListener2 then reads the response
 * status and, on status 1, opens ClassificationResultActivity with the stored entry; on other
 * statuses it shows an alert or a toast.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.GetClassificationHttpMessage;
import com.sytalio.tuan.api.http.SytalioAnalyze;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.ClassificationModel;
import com.sytalio.tuan.model.ClassificationModel.ClassificationModelData;
import com.sytalio.tuan.model.LimitTimeBuyModel;
import com.sytalio.tuan.util.FormatHelper;
import com.sytalio.tuan.util.UtilWidget;

import java.util.ArrayList;
import java.util.List;

public class ClassificationNewsActivity extends BaseActivity {
	LinearLayout catLayout;
	ClassificationModel mClassificationDogModel;
	RadioGroup mDogRadioGroup;
	MyViewPagerAdapter pageAdapter;
	ArrayList<View> viewPageList;
	/**
	 * The entry of the last tapped button; checkHaveCardId sends its id and the response handler
	 * passes this same field on, so it must still hold the tapped entry when the reply arrives.
	 */
	ClassificationModelData mCurrClickData ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classification_news_layout);
		initTitle();
		initView();
		setSlideOut(false);
	}

	/** 标题按钮初始化设置 **/
	void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_name_tv);
		title.setText("分类");
		Button btn = (Button) findViewById(R.id.title_left_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setBackgroundResource(R.drawable.title_return_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	

	void initView() {
		catLayout = (LinearLayout) findViewById(R.id.classification_cat_layout);
		// The dog model is built locally rather than fetched; each entry gets a gct id and a
		// label, added in display order.
		mClassificationDogModel = new ClassificationModel();
		mClassificationDogModel.data = new ArrayList<ClassificationModel.ClassificationModelData>();
		mClassificationDogModel.data.add(new ClassificationModelData("69", "", "食具水具"));
		mClassificationDogModel.data.add(new ClassificationModelData("8", "", "狗粮"));
		mClassificationDogModel.data.add(new ClassificationModelData("19", "", "梳子刷子"));
		mClassificationDogModel.data.add(new ClassificationModelData("38", "", "衣服"));
		mClassificationDogModel.data.add(new ClassificationModelData("41", "", "宠物玩具"));
		mClassificationDogModel.data.add(new ClassificationModelData("29", "", "小屋笼子"));
		mClassificationDogModel.data.add(new ClassificationModelData("12", "", "营养助长"));
		mClassificationDogModel.data.add(new ClassificationModelData("30", "", "座垫与窝"));
		mClassificationDogModel.data.add(new ClassificationModelData("20", "", "香波浴液"));
		mClassificationDogModel.data.add(new ClassificationModelData("59", "", "家居清洁"));
		mClassificationDogModel.data.add(new ClassificationModelData("10", "", "罐头"));
		mClassificationDogModel.data.add(new ClassificationModelData("39", "", "鞋袜"));
		mClassificationDogModel.data.add(new ClassificationModelData("52", "", "项圈牵引带"));
		mClassificationDogModel.data.add(new ClassificationModelData("31", "", "狗厕所"));
		mClassificationDogModel.data.add(new ClassificationModelData("13", "", "滋养美毛"));
		mClassificationDogModel.data.add(new ClassificationModelData("43", "", "训练工具"));
		mClassificationDogModel.data.add(new ClassificationModelData("40", "", "饰品"));
		mClassificationDogModel.data.add(new ClassificationModelData("14", "", "灭螨杀蚤"));
		mClassificationDogModel.data.add(new ClassificationModelData("11", "", "零食"));
		mClassificationDogModel.data.add(new ClassificationModelData("21", "", "电推剪刀"));
		mClassificationDogModel.data.add(new ClassificationModelData("15", "", "体内驱虫"));
		mClassificationDogModel.data.add(new ClassificationModelData("2", "", "医疗保健"));
		mClassificationDogModel.data.add(new ClassificationModelData("23", "", "毛皮护理"));
		mClassificationDogModel.data.add(new ClassificationModelData("22", "", "指甲钳"));
		mClassificationDogModel.data.add(new ClassificationModelData("32", "", "航空箱"));
		mClassificationDogModel.data.add(new ClassificationModelData("33", "", "背包"));
		mClassificationDogModel.data.add(new ClassificationModelData("16", "", "调理补钙"));
		mClassificationDogModel.data.add(new ClassificationModelData("45", "", "肠胃保养"));
		mClassificationDogModel.data.add(new ClassificationModelData("24", "", "厕所用品"));
		mClassificationDogModel.data.add(new ClassificationModelData("67", "", "报纸杂志"));
		mClassificationDogModel.data.add(new ClassificationModelData("63", "", "吹风机"));
		mClassificationDogModel.data.add(new ClassificationModelData("66", "", "宠物推车"));
		mClassificationDogModel.data.add(new ClassificationModelData("25", "", "杀菌除臭"));
		mClassificationDogModel.data.add(new ClassificationModelData("18", "", "健齿咬胶"));
		mClassificationDogModel.data.add(new ClassificationModelData("60", "", "干洗用品"));
		mClassificationDogModel.data.add(new ClassificationModelData("26", "", "眼牙护理"));
		mClassificationDogModel.data.add(new ClassificationModelData("64", "", "关节保护"));
		mClassificationDogModel.data.add(new ClassificationModelData("65", "", "洗浴设备"));
		mClassificationDogModel.data.add(new ClassificationModelData("68", "", "其他物品"));
		
		
		// With 39 entries this yields pages of 16, 16 and 7 buttons.
		drawDogUI(mClassificationDogModel.data);
		
		List<ClassificationModelData> catDataList = new ArrayList<ClassificationModel.ClassificationModelData>();
		catDataList.add(new ClassificationModelData("9", "", "猫粮"));
		catDataList.add(new ClassificationModelData("74", "", "猫罐头"));
		catDataList.add(new ClassificationModelData("75", "", "猫零食"));
		catDataList.add(new ClassificationModelData("78", "", "猫砂"));
		catDataList.add(new ClassificationModelData("77", "", " 猫玩具"));
		catDataList.add(new ClassificationModelData("76", "", "猫的保健品"));
		// Six cat entries make one row of four and one row of two.
		drawCatUI(catDataList);
	}
	
	public void drawDogUI(List<ClassificationModelData> dataList) {
		// viewPageList is rebuilt on each call and handed to the adapter below, one vertical
		// LinearLayout per page.
		viewPageList = new ArrayList<View>();
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.leftMargin = 10;
		params2.topMargin = 10;
		LinearLayout pageLayout = null, ll = null;
		for (int i = 0; i < dataList.size(); i++) {
			// A new page starts every sixteen entries, so each page holds at most four rows; index
			// 16 opens page two and, through the next check, its first row.
			if(i % 16 == 0){
				pageLayout = new LinearLayout(this);
				pageLayout.setOrientation(LinearLayout.VERTICAL);
				pageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				viewPageList.add(pageLayout);
			}
			// This check runs after the page check, so a row that starts on a page boundary is
			// added to the new page.
			if (i % 4 == 0) {
				ll = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params2.gravity = Gravity.CENTER_HORIZONTAL;
				pageLayout.addView(ll, params);
			}
			// The button keeps its data entry, so the click handler reads the id from mModel
			// rather than from the label text.
			MyButton rb = new MyButton(this, dataList.get(i));
			rb.setText(dataList.get(i).getGct_name());
			rb.setId(i);
			rb.setLayoutParams(params2);
			rb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MyButton button = (MyButton) v;
					// The field is set before checkHaveCardId because that method reads the id
					// from it.
					mCurrClickData = button.mModel;
					checkHaveCardId();
					// The analytics call is made on every tap, whatever the later response is.
					SytalioAnalyze.getInstance().reqClassifySearch(button.mModel.getGct_id());
				}
			});
			ll.addView(rb);
		}
		viewPager = (ViewPager) findViewById(R.id.vPager);
		mDogRadioGroup = (RadioGroup) findViewById(R.id.classification_dog_radiogroup);
		pageAdapter = new MyViewPagerAdapter(viewPageList);
		viewPager.setAdapter(pageAdapter);
		// countPage is ceil(size / 16), which equals the number of pages built above; 39 entries
		// give 2 full pages plus 1, so 3 dots.
		int countPage = dataList.size() / 16;
		if (dataList.size() % 16 > 0) {
			countPage++;
		}
		for (int i = 0; i < countPage; i++) {
			RadioButton point = new RadioButton(this);
			point.setBackgroundResource(R.drawable.btn_dot);
			// An empty StateListDrawable replaces the usual radio circle, so only the btn_dot
			// background shows. Disabling the dot keeps taps from changing it, which leaves the
			// page listener as its only driver.
			point.setButtonDrawable(new StateListDrawable());
			point.setPadding(0, 0, 0, 0);
			point.setEnabled(false);
			// Each dot is a square whose side is 6.0F passed through FormatHelper.dip2px.
			int w = FormatHelper.dip2px(this, 6.0F);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(w, w);
			layoutParams.leftMargin = 8;
			mDogRadioGroup.addView(point, layoutParams);
		}
		// An empty list creates no dots, so the first dot is checked only when at least one page
		// exists.
		if(countPage > 0){
			RadioButton rb = (RadioButton) mDogRadioGroup.getChildAt(0);
			rb.setChecked(true);
		}

		// The listener maps page index to dot index, which holds because pages and dots are both
		// created in order from the same list.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		TextView dogCountTv  = (TextView) findViewById(R.id.classification_dog_count);
		// The label shows the list size followed by the 个分类 suffix, for example 39个分类.
		dogCountTv.setText(dataList.size() + "个分类");

	}

	public void drawCatUI(List<ClassificationModelData> dataList) {
		LinearLayout ll = null;
		LayoutParams parentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parentLayoutParams.topMargin = 5;
		parentLayoutParams.bottomMargin = 5;
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 10;
		for (int i = 0; i < dataList.size(); i++) {
			if (i % 4 == 0) {
				ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setLayoutParams(parentLayoutParams);
				catLayout.addView(ll);
			}
			MyButton rb = new MyButton(this, dataList.get(i));
			rb.setText(dataList.get(i).getGct_name());
			rb.setId(i);
			rb.setLayoutParams(params);
			rb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MyButton button = (MyButton) v;
					mCurrClickData = button.mModel;
					checkHaveCardId();
					SytalioAnalyze.getInstance().reqClassifySearch(button.mModel.getGct_id());
				}
			});
			ll.addView(rb);
		}
		TextView catCountTv  = (TextView) findViewById(R.id.classification_cat_count);
		catCountTv.setText(dataList.size() + "个分类");
	}
	
	private void checkHaveCardId() {
		// A new API instance is created on each tap; the request carries 0 and the gct id of
		// mCurrClickData, and its response drives navigation in GetListener2.
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new GetListener2());
		mBaseApi.execute(new GetClassificationHttpMessage(0, mCurrClickData.getGct_id()));
	} 

	class GetListener2 implements TaskListener {
		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			UtilWidget.showProgressDialog(ClassificationNewsActivity.this, R.string.please_wait, true);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			UtilWidget.cancelProgressDialog();
			// The progress dialog is always cancelled first; after that, a finishing activity
			// skips every dialog, toast and activity start.
			if(isFinishing()){
				return;
			}
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				LimitTimeBuyModel model = (LimitTimeBuyModel) result.getRespData().getModelData();
				// Status 1 opens the results for the tapped entry, status 2 shows the
				// prompt_no_search_keyword alert, and any other status shows the text from
				// getAccount.
				if (model.getStatus() == 1) {
					doSearchClassification(mCurrClickData);
				} else if (model.getStatus() == 2) {
					UtilWidget.showAlertDialog(ClassificationNewsActivity.this, R.string.prompt_no_search_keyword);
				}  else {
					UtilWidget.showToast(ClassificationNewsActivity.this, model.getAccount());
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
				// API failures and IO failures each get their own toast message.
				Toast.makeText(ClassificationNewsActivity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
				Toast.makeText(ClassificationNewsActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onCancelled(GenericTask task) {

		}
	}
	
	private void doSearchClassification(ClassificationModelData data){
		Intent intent = new Intent(this, ClassificationResultActivity.class);
		// The whole entry is passed under the same extra key that ClassificationActivity uses for
		// its dog buttons.
		intent.putExtra("Key_Classification_id", data);
		startActivity(intent);
	}
	
	
	class MyButton extends Button {
		/**
		 * The entry this button stands for, set once in the constructor.
		 */
		ClassificationModelData mModel;
		public MyButton(Context context, ClassificationModelData data) {
			super(context);
			setBackgroundResource(R.drawable.classification_btn);
			mModel = data;
		}
	}
	
	private ViewPager viewPager;  //对应的viewPager
	
	/**
	 * Pages are built in advance and held in mListViews; the adapter only attaches and detaches
	 * them, and a view can have only one parent at a time.
	 */
	public class MyViewPagerAdapter extends PagerAdapter{
		private List<View> mListViews;
		
		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view frees it to be attached again when the pager returns to that
			// position.
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param.gravity = Gravity.CENTER_HORIZONTAL;
			// The page view itself is returned as the key, which isViewFromObject then compares by
			// identity.
			container.addView(mListViews.get(position), param);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
	}
	
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Dot i is the i-th child of mDogRadioGroup; checking it through the RadioGroup
			// unchecks the previously checked dot.
			RadioButton rb = (RadioButton) mDogRadioGroup.getChildAt(position);
			rb.setChecked(true);
		}
	}

	
}

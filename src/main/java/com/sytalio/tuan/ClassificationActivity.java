/*
 * Shows two grids of category buttons. Dog categories come from a model cached by
 * ClassificationPreference; when none is cached, a GetClassificationKeywordsHttpMessage request is
 * sent, and its listener caches and draws the result. Cat categories come from the fixed
 * dataCatArray. Dog buttons open ClassificationResultActivity with the model entry that matches
 * their label. Cat buttons open SearchResultActivity with their label as the search keyword.
 * mClassificationModel is read by the dog button clicks, so it is set from the cache or the
 * response before that grid is drawn.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.GetClassificationKeywordsHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.ClassificationPreference;
import com.sytalio.tuan.model.ClassificationModel;
import com.sytalio.tuan.model.ClassificationModel.ClassificationModelData;
import com.sytalio.tuan.util.UtilWidget;

import java.util.List;

public class ClassificationActivity extends BaseActivity {

	/**
	 * Labels of the cat buttons; each label is sent unchanged as the search keyword, and the grid
	 * starts a new row every four entries.
	 */
	String[] dataCatArray = new String[]{"猫粮","猫罐头","猫零食","猫玩具","猫砂","猫的保健品"};

	LinearLayout dogLayout, catLayout;
	ClassificationModel mClassificationModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classification_layout);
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
		dogLayout = (LinearLayout) findViewById(R.id.classification_dog_layout);
		catLayout = (LinearLayout) findViewById(R.id.classification_cat_layout);
		// A cached model is drawn at once; a null model or a null data list triggers the network
		// load instead, and the dog grid is then drawn later from its callback.
		mClassificationModel = ClassificationPreference.getInstance().getClassificationModel(); 
		if(null == mClassificationModel || null == mClassificationModel.data){
			loadData();
		}else{
			drawDateSelectOnUI(mClassificationModel.data);
		}
		// Cat buttons do not depend on the load, so they are drawn right away in both branches.
		drawDateSelectOnUI2();
	}
	
	public void drawDateSelectOnUI (List<ClassificationModelData> dataList ) {
		// MAXCOLUMN is the number of buttons per row, ceil(n / 4), which caps the grid at four
		// rows; for 10 entries it is 3, giving rows of 3, 3, 3 and 1. An empty list leaves it 0,
		// but the loop then never runs, so the modulo below is never evaluated.
		int MAXCOLUMN = dataList.size() / 4;
		if (dataList.size() % 4 != 0) {
			MAXCOLUMN += 1;
		}
		LinearLayout ll = null;
	    LayoutParams parentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    parentLayoutParams.topMargin = 5;
	    parentLayoutParams.bottomMargin = 5;
	    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    params.leftMargin = 10;
		for (int i = 0; i < dataList.size(); i++) {
			if( i % MAXCOLUMN == 0 ) {
				ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setLayoutParams(parentLayoutParams);
				dogLayout.addView(ll);
			}
			MyButton rb = new MyButton(this);
			rb.setText(dataList.get(i).getGct_name());
			rb.setId(i);
			rb.setLayoutParams(params);
			rb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MyButton button = (MyButton) v;
					Intent intent = new Intent(ClassificationActivity.this, ClassificationResultActivity.class);
					// The entry is looked up again by the button's text through getModelData on
					// the current model, so if two entries share a label, getModelData decides
					// which one is sent.
					intent.putExtra("Key_Classification_id", mClassificationModel.getModelData(button.getText().toString()));
					startActivity(intent);
				}
			});
			ll.addView(rb);
		}
	}
	
	public void drawDateSelectOnUI2 () {
		LinearLayout ll = null;
	    LayoutParams parentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    parentLayoutParams.topMargin = 5;
	    parentLayoutParams.bottomMargin = 5;
	    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    params.leftMargin = 10;
		for (int i = 0; i < dataCatArray.length; i++) {
			if( i % 4 == 0 ) {
				ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setLayoutParams(parentLayoutParams);
				catLayout.addView(ll);
			}
			MyButton rb = new MyButton(this);
			rb.setText(dataCatArray[i]);
			rb.setId(i);
			rb.setLayoutParams(params);
			rb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MyButton button = (MyButton) v;
					Intent intent = new Intent(ClassificationActivity.this, SearchResultActivity.class);
					intent.putExtra("Key_search_keyword", button.getText().toString());
					startActivity(intent);
				}
			});
			ll.addView(rb);
		}
	}
	
	private void loadData(){
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		// The listener is what draws the result, so it is attached before execute starts the
		// request.
		mBaseApi.setTaskListener(new GetAccountDetailListener()); 
		mBaseApi.execute(new GetClassificationKeywordsHttpMessage()); 
	}
	
	class GetAccountDetailListener implements TaskListener {

		@Override
		public String getName() {
			return null ;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			UtilWidget.showProgressDialog(ClassificationActivity.this, R.string.please_wait, true);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			UtilWidget.cancelProgressDialog();
			// Only an OK HTTP status together with model status 1 draws the dog grid.
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				ClassificationModel model = (ClassificationModel) result.getRespData().getModelData();
				if(model.getStatus() == 1){
					// Storing the model in the field lets the dog button clicks look up their
					// entries, and caching it lets the next onCreate skip the request.
					mClassificationModel = model;
					ClassificationPreference.getInstance().addClassificationModel(model);
					drawDateSelectOnUI(model.data);
				}else{
					// Any status other than 1 shows the text from getAccount as a toast and draws
					// nothing.
					UtilWidget.showToast(ClassificationActivity.this, model.getAccount());
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
				
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
				
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
			
		}

		@Override
		public void onCancelled(GenericTask task) {
			
		}

	}
	
	class MyButton extends Button {

		public MyButton(Context context) {
			super(context);
			// Every button in both grids shares the classification_btn background.
			setBackgroundResource(R.drawable.classification_btn);
		}
		
	}
	
}

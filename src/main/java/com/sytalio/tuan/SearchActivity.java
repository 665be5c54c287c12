/*
 * Lets the user search by typing or by tapping a hot tag. Typed input must be non-empty and needs
 * a network connection, then a probe request with the keyword is sent and the result listener
 * opens the results screen only when the returned status is 1. A tag tap skips both checks and the
 * probe, opens the results screen directly and reports the tag to analytics. Each search that
 * reaches doSearch is stored in SearchKeywordsPreference, whose keywords feed the autocomplete
 * list built when the screen is created.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.GetLimitTimeBuyHttpMessage;
import com.sytalio.tuan.api.http.SytalioAnalyze;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.SearchKeywordsPreference;
import com.sytalio.tuan.model.LimitTimeBuyModel;
import com.sytalio.tuan.util.UtilNetwork;
import com.sytalio.tuan.util.UtilWidget;

public class SearchActivity extends BaseActivity {
    Button deleteSearchBtn,searchBtn;
    LinearLayout hotTagLayout;
    AutoCompleteTextView mAutoCompleteTextView;
    
    SearchKeywordsPreference mKeywordsPreference;
    
    /**
     * Thirteen tags, laid out four per row by drawHotTagUI.
     */
    String[] dataHotTagArray = "美毛,天然粮,国产粮,湿粮罐头,训练零食,逗趣玩具,雪山,渴望,海洋之星,咖比,牛油果,鱼子酱,福摩".split(",");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		mKeywordsPreference = new SearchKeywordsPreference(this);
		initTitle();
		initView();
	}
	/**
	 * 标签栏初始化
	 */
	void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_name_tv);//标题栏上面的标题名🍼
		title.setText(R.string.search);
		Button titleLeftBtn=(Button)findViewById(R.id.title_left_btn);//返回按钮🍼
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleLeftBtn.setBackgroundResource(R.drawable.title_return_btn);
		View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
		titleLeftBtn.setOnClickListener(mOnClickListener);
	}
	/**
	 * 搜索界面初始化
	 */
	void initView(){
		hotTagLayout=(LinearLayout)findViewById(R.id.search_hot_tag_layout);//分类标签🍼
		drawHotTagUI();
		deleteSearchBtn=(Button)findViewById(R.id.search_delete_btn);//删除按钮
		View.OnClickListener mOnclickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAutoCompleteTextView.setText("");
			}
		};
		deleteSearchBtn.setOnClickListener(mOnclickListener);
		searchBtn=(Button)findViewById(R.id.search_btn);//搜索🍼
		
		View.OnClickListener mOnclickListener1=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				examineSearch();
			}
		};
		searchBtn.setOnClickListener(mOnclickListener1);
		
		
		mAutoCompleteTextView=(AutoCompleteTextView)findViewById(R.id.search_edittext);//文本输入框🍼
		// Suggestions are read once here; keywords stored by later searches are not added to this
		// adapter.
		String[] dataAutoCompleteArray = mKeywordsPreference.getSearchKeywords();
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(
				SearchActivity.this, android.R.layout.simple_dropdown_item_1line, dataAutoCompleteArray);
		mAutoCompleteTextView.setAdapter(adapter);
		mAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Handles both the keyboard's search action and a hardware Enter key-down; other
				// actions are left to the default handling.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					examineSearch();
					handled = true;
				}else if (event != null
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					examineSearch();
					handled = true;
				}
				return handled;
			}
		});
	}
	/**
	 * 热门标签
	 */
	private void drawHotTagUI() {
		// Null until i == 0 opens the first row, so every button has a row to join.
		LinearLayout ll = null;
		LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		parentLayoutParams.topMargin = 5;
		parentLayoutParams.bottomMargin = 5;
		LinearLayout.LayoutParams parentLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		parentLayoutParams2.leftMargin = 10;
		for (int i = 0; i < dataHotTagArray.length; i++) {
			// A new row every fourth tag: 13 tags start rows at i = 0, 4, 8 and 12, and the last
			// row holds one button.
			if (i % 4 == 0) {
				ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setLayoutParams(parentLayoutParams);
				hotTagLayout.addView(ll);
			}
			
			MyButton rb = new MyButton(this);
			rb.setText(dataHotTagArray[i]);
			// Ids are the tag indexes 0..12.
			rb.setId(i);
			rb.setLayoutParams(parentLayoutParams2);
			rb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyButton button = (MyButton) v;
					// Fills the field, then searches straight away without the empty, network or
					// probe checks.
					mAutoCompleteTextView.setText(button.getText());
					doSearch(button.getText().toString());
					SytalioAnalyze.getInstance().reqHeatSearch(button.getText().toString());
				}
			});
			
			ll.addView(rb);
		}
	}
	/**
	 * 检查是否有可搜索项目
	 */
	private void examineSearch(){
		//是否有内容
		String text=mAutoCompleteTextView.getText().toString();
		
		// Empty input shows a toast and sends no request.
		if(text==null||text.length()==0){
			UtilWidget.showToast(this, "请输入关键字");
			return;
		}
		//是否有网络
		if(!UtilNetwork.isConnectedNetwork(this)){
			UtilWidget.showAlertDialog(this, R.string.prompt_no_network);
			return ;
		}
		
		checkSearchResult(mAutoCompleteTextView.getText().toString());
	}
	/**
	 * 跳转至搜索结果界面
	 */
	private void doSearch(String searchKeyworks){
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra("Key_search_keyword", searchKeyworks);
		startActivity(intent);
		// Stores the keyword after the results screen is started.
		mKeywordsPreference.addSearchKeywords(searchKeyworks);
	}
	
	/**
	 * 检查搜索栏关键字
	 * @param keyWord
	 */
	private void checkSearchResult(String keyWord) {
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new GetAccountDetailListener());
		// The probe's answer goes to GetAccountDetailListener, which shows a progress dialog until
		// it returns.
		mBaseApi.execute(new GetLimitTimeBuyHttpMessage(0, keyWord));
	}
	
	public static class MyButton extends Button{
		public MyButton(Context context) {
			super(context);
			setBackgroundResource(R.drawable.classification_btn);
				
		}
	}
	
	class GenericTextWatcher implements TextWatcher{

	private View deleteBtn;
	
	private GenericTextWatcher(View view){
	this.deleteBtn=view;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	/**
	 * Shows the given view when the text is non-empty and removes it from layout when empty.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		String text = editable.toString();
		if(text!=null && text.length()>0){
			deleteBtn.setVisibility(View.VISIBLE);
		}else{
			deleteBtn.setVisibility(View.GONE);
		}
	}
	}
	
	class GetAccountDetailListener implements TaskListener {
        @Override
        public String getName() {
            return null;
        }

        @Override
        public void onPreExecute(GenericTask task) {
            UtilWidget.showProgressDialog(SearchActivity.this, R.string.please_wait, true);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            UtilWidget.cancelProgressDialog();
            
            // The dialog is closed first in every case, but no further UI is shown once the
            // activity is finishing.
            if (!isFinishing()) {
                if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                    LimitTimeBuyModel model = (LimitTimeBuyModel) result.getRespData().getModelData();
                    // Status 1 opens the results, 2 shows the no-keyword dialog, and any other
                    // status shows the model's account text as a toast.
                    if (model.getStatus() == 1) {
                        doSearch(mAutoCompleteTextView.getText().toString());
                    } else if (model.getStatus() == 2) {
                        UtilWidget.showAlertDialog(SearchActivity.this, R.string.prompt_no_search_keyword);
                    } else {
                    	UtilWidget.showToast(SearchActivity.this, model.getAccount());
                    }
                } else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                	// 提示搜索失败
                	UtilWidget.showToast(SearchActivity.this, "搜索失败，请稍后重试");
                }else if(result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)){
                	// 提示网络异常
                	UtilWidget.showAlertDialog(SearchActivity.this, R.string.prompt_no_network);
                }
            }
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
            // do nothing
        }

        @Override
        public void onCancelled(GenericTask task) {
            // do nothing
        }
    }

}

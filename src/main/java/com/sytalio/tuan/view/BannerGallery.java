/*
 * Builds a banner from a GuideGallery with a row of dot indicators laid over its bottom edge.
 * setupContentView creates the gallery and an empty RadioGroup once per construction. setIndicator
 * then fills the group with one disabled dot per item. It also hooks the gallery's selection
 * callback, so each selected position checks the matching dot through indicatePoint.
 */
package com.sytalio.tuan.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.util.FormatHelper;

/*
 * 自定义界面controler  高亮单选 + Gallery
 * */
public class BannerGallery extends RelativeLayout{
	
	private static final int BASE_BACKGROUND_COLOR = 0x33000000;
	public GuideGallery	   mGallery;
	public RadioGroup  radioGroup;
	public int countNum;
	Context mcontext;
	
	public BannerGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupContentView(context);
	}
	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupContentView(context);
	}
	public BannerGallery(Context context) {
		super(context);
		setupContentView(context);
	}

	private void setupContentView(Context context) {
		mcontext=context;
		// 开启静态变化效果
		setStaticTransformationsEnabled(true);
		
		// create a gallery (will be inside the page) 轮播图
		mGallery = new GuideGallery(context);
		// Added first, so the indicator added later and aligned to the parent bottom draws on top
		// of the gallery.
		addView(mGallery, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// 添加一个LinearLayout在 gallery的下方
		LinearLayout indicator=new LinearLayout(context);
		indicator.setOrientation(LinearLayout.VERTICAL);
		indicator.setGravity(Gravity.CENTER);
		
		// 高亮 radiogroup
		radioGroup=new RadioGroup(context);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		LinearLayout.LayoutParams param1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicator.addView(radioGroup,param1);
		
		//　在radiogroup下方 添加长度为8的布局
		
		TextView heightTv = new TextView(mcontext);
		// An empty view 8 pixels high that leaves a gap between the dots and the bottom edge.
		heightTv.setHeight(8);
		indicator.addView(heightTv);
		
		// 将indicator添加到根布局底部
		
		LayoutParams param=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(indicator, param);
	
	}
	
	
	/*设置高亮 单选钮*/
	public void setIndicator(int size) {

		// Kept in a field because the selection listener below wraps gallery positions modulo this
		// count.
		countNum=size;
		
		// Clears the dots from any earlier call, so repeated calls do not stack buttons.
		radioGroup.removeAllViews();;
		
		int w = FormatHelper.dip2px(mcontext, 6);
		for (int i = 0; i < size; ++i) {
			
			RadioButton point = new RadioButton(mcontext);
			point.setBackgroundResource(R.drawable.btn_dot);
			// An empty StateListDrawable hides the standard radio circle, so only the btn_dot
			// background shows.
			point.setButtonDrawable(new StateListDrawable());
			point.setPadding(0, 0, 0, 0);
			// Disabled so taps cannot check a dot; only indicatePoint changes which dot is
			// checked.
			point.setEnabled(false);
			RadioGroup.LayoutParams layoutParams =new RadioGroup.LayoutParams(w, w);
			layoutParams.leftMargin=8;
			radioGroup.addView(point, layoutParams);
		}
		
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The gallery can report positions far past the item count, so they are wrapped:
				// with 3 dots, position 7 checks dot 1.
				indicatePoint(position%countNum);
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
        });
	}

	/*设置图片的效果*/
	private void imageViewInAniamtion(int position) {

		ImageView img = (ImageView)mGallery.getChildAt(position);
		
		if(img!=null){
			img.startAnimation(getTranslateAnimation());
		}
	}
	/**
	 * 平移动画
	 * 
	 * */
	private Animation getTranslateAnimation() {
		AnimationSet as = new AnimationSet(true);
		// Moves the view from its own position to one full own-width to the left, over 500 ms.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF, -1.f, 
				                                        Animation.RELATIVE_TO_SELF,0.0f, Animation.RELATIVE_TO_SELF,0.0f);
		ta.setDuration(500);
		as.addAnimation(ta);
		return as;
	}
	
	/**
	 * Checking one button in the RadioGroup unchecks whichever dot was checked before. position
	 * must be below the number of dots.
	 */
	public void indicatePoint(int position) {
		((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
	}
	
}

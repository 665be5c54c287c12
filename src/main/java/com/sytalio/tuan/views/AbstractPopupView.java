/*
 * Acts as a popup inside the layout: a vertical LinearLayout that fills its parent, starts GONE
 * and holds one content view. setContentView only stores the view. showAtLocation makes the
 * overlay visible, adds it to the given parent once, sets gravity and margins on the content and
 * attaches it once. dismiss only hides the overlay, which stays in its parent so it can be shown
 * again.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * Popup的基类
 */
public class AbstractPopupView extends LinearLayout {

	private Context mContext;
	private View mContentView;

	public AbstractPopupView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		setOrientation(VERTICAL);
		this.setVisibility(View.GONE);
	}
	
	/**
	 * 判断控件是否被显示。
	 * @return 返回false标识控件无法被看到，true标识控件可见。
	 */
	public boolean isShowing() {
		return this.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * 设置contentview。
	 * @param contentView
	 */
	public void setContentView(View contentView) {
		mContentView = contentView;
	}
	
	/**
	 * 设置Contentview。
	 * @param layoutId
	 */
	public void setContentView(int layoutId) {
		// Inflated with this view as parent to get matching layout params, but not attached until
		// showAtLocation.
		mContentView = LayoutInflater.from(mContext).inflate(layoutId, this, false);
	}

	public View getContentView() {
		return mContentView;
	}

	/**
	 * 在指定的父容器中显示控件
	 * 
	 * @param parent 添加当前控件所需要添加到的父视图
	 */
	public void showAtLocation(ViewGroup parent, int gravity, int x, int y) {
		if (mContentView != null) {
			this.setVisibility(View.VISIBLE);

			ViewParent vp = this.getParent();
			if (vp == null) {
				parent.addView(this);
			}
			
			// Copies any existing params so that width and height survive. x and y become the left
			// and top margins, and gravity becomes the child's layout gravity.
			LayoutParams contentLayoutParams = mContentView.getLayoutParams() == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : new LayoutParams(mContentView.getLayoutParams());
			contentLayoutParams.leftMargin = x;
			contentLayoutParams.topMargin = y;
			contentLayoutParams.gravity = gravity;
			mContentView.setLayoutParams(contentLayoutParams);
			
			
			if(mContentView.getParent() != this) {
				this.addView(mContentView);
			}
		}
	}
	
	

	/**
	 * 销毁
	 */
	public boolean dismiss() {
		
		// Returns true only when the view was visible and has now been hidden.
		boolean isDismiss = false;
		if(isShowing()) {
			isDismiss = true;
			// 隐藏
			this.setVisibility(View.GONE);
		}
		return isDismiss;
	}

}

/*
 * Extends the comment view so that it inflates its own layout and fills its widget fields. Each
 * constructor registers the instance with a private OnViewChangedNotifier. When the framework
 * calls onFinishInflate, goods_detail_comment_view is inflated into the view once and that
 * notifier fires. Its callback, onViewChanged, looks up each widget by id and stores it in the
 * parent's fields.
 */
package com.sytalio.tuan.ui.goods.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.views.NoScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 商品评论列表
 */
public final class GoodsCommentListView_ extends GoodsCommentListView
		implements HasViews, OnViewChangedListener {

	/**
	 * Set before inflating, so a repeated onFinishInflate does not add a second copy of the
	 * layout.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private void init_() {
		// The static register call targets the current notifier, so this swaps in the instance's
		// own notifier, registers, and puts the previous one back, leaving the global one
		// unchanged.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public GoodsCommentListView_(Context context) {
		super(context);
		init_();
	}

	public GoodsCommentListView_(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public GoodsCommentListView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.goods_detail_comment_view, this);
			// Runs after inflate, so the ids that onViewChanged looks up already exist.
			onViewChangedNotifier_.notifyViewChanged((HasViews) this);
		}
		super.onFinishInflate();
	}

	@Override

	@SuppressWarnings("unchecked")

	public<T extends View> T internalFindViewById(int id) {

	    // The unchecked cast lets callers assign the result to any View subtype; a mismatched type
	    // fails at the assignment.
	    return ((T) findViewById(id));

	}


	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fills the fields that setData relies on; an id missing from the layout leaves its field
		// null.
		commentCount = (TextView) hasViews.internalFindViewById(R.id.tv_comment_count);
		ratingBar = (RatingBar) hasViews.internalFindViewById(R.id.rb_comment_total);
		commentContainer = (LinearLayout) hasViews
				.internalFindViewById(R.id.ll_comment);
		emptyView = (TextView) hasViews.internalFindViewById(R.id.tv_comment_null);
		commentList = (NoScrollListView) hasViews.internalFindViewById(R.id.nlv_comment);
		arrow = (ImageView) hasViews.internalFindViewById(R.id.iv_arrow);
	}

}

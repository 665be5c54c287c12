/*
 * Inflates R.layout.pay_method_item_view into a PayMethodItemView and binds its checkImage, icon
 * and label fields from that layout. The constructor registers this instance on its own
 * OnViewChangedNotifier. onFinishInflate inflates once and fires the notifier, which runs
 * onViewChanged. init is the factory used by PayMethodItemView.create, and it calls
 * onFinishInflate by hand.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayMethodItemViewImpl extends PayMethodItemView implements HasViews, OnViewChangedListener
{

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PayMethodItemViewImpl(Context context) {
		super(context);
		init_();
	}

	@Override
	public void onFinishInflate() {
		// Prevents a second onFinishInflate from adding the layout again and rebinding the fields.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.pay_method_item_view, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The registration attaches to whichever notifier is current, so this one is swapped in
		// briefly and the old one restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static PayMethodItemView init(Context context) {
		PayMethodItemViewImpl view = new PayMethodItemViewImpl(context);
		// This is what inflates the layout for a view built in code.
		view.onFinishInflate();
		return view;
	}

	@Override

	@SuppressWarnings("unchecked")

	public<T extends View> T internalFindViewById(int id) {

	    return ((T) findViewById(id));

	}


	@Override
	public void onViewChanged(HasViews managedViews) {
        // These ids must exist in pay_method_item_view, otherwise the fields are left null and
        // setChecked or setIconAndLabel will fail.
        checkImage = (CheckImageView) managedViews.internalFindViewById(R.id.civ_pay_method);
        icon = (ImageView) managedViews.internalFindViewById(R.id.iv_pay_method_icon);
        label = (TextView) managedViews.internalFindViewById(R.id.tv_pay_method_text);
	}

}

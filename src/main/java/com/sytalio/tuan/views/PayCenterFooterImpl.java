/*
 * Inflates R.layout.pay_center_footer into a PayCenterFooter and binds its moneyView and
 * couponView through the AndroidAnnotations view-change callback. The constructor registers this
 * instance on its own notifier. onFinishInflate inflates once and notifies, and that runs
 * onViewChanged. init is what PayCenterFooter.create calls, and it triggers onFinishInflate
 * itself.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;

import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.order.views.PayCenterCouponView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayCenterFooterImpl extends PayCenterFooter implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PayCenterFooterImpl(Context context) {
		super(context);
		init_();
	}

	@Override
	public void onFinishInflate() {
		// Guards against inflating the layout and binding the fields a second time if
		// onFinishInflate is called again.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.pay_center_footer, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swaps in this instance's notifier only for the registration, then restores the previous
		// one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static PayCenterFooter init(Context context) {
		PayCenterFooterImpl view = new PayCenterFooterImpl(context);
		// Without this call a view built with new would stay empty and its fields would stay null.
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
		moneyView = (com.sytalio.tuan.views.MoneyView) managedViews.internalFindViewById(R.id.ll_money);
		couponView = (PayCenterCouponView) managedViews.internalFindViewById(R.id.all_use_coupon_view);
		// The title is set here because couponView is null until the line above runs.
		setCouponTitle();
	}

}

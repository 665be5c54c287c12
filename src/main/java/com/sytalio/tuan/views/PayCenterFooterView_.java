/*
 * Inflates pay_center_footer into the footer and binds its money view and comment field. The
 * constructors register the view with a private notifier. onFinishInflate inflates once and fires
 * that notifier, and onViewChanged then assigns both fields and calls initViews, so any setup
 * there sees them already bound. The three build factories mirror the constructors and call
 * onFinishInflate by hand, since only views inflated from XML receive it from the framework.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayCenterFooterView_
        extends PayCenterFooterView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PayCenterFooterView_(Context context) {
        super(context);
        init_();
    }

    public PayCenterFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PayCenterFooterView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static PayCenterFooterView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PayCenterFooterView_ instance = new PayCenterFooterView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflating only on the first call keeps a repeat call from adding the layout's children a
        // second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.pay_center_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PayCenterFooterView build(Context context, AttributeSet attrs) {
        PayCenterFooterView_ instance = new PayCenterFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PayCenterFooterView build(Context context) {
        PayCenterFooterView_ instance = new PayCenterFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Because the cast is unchecked, a wrong type for an id fails with a ClassCastException at
        // the caller's cast, and a missing id just yields null.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_money = ((MoneyView) hasViews.internalFindViewById(R.id.ll_money));
        et_order_comments = ((EditText) hasViews.internalFindViewById(R.id.et_order_comments));
        initViews();
    }

}

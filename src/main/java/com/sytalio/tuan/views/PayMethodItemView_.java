/*
 * Inflates pay_method_item_view into the pay method item and binds its check image, icon and label
 * fields for PayMethodItemView. Each constructor registers the item on its own notifier.
 * onFinishInflate fires that notifier after its one-time inflation so that onViewChanged can
 * assign the fields. Code creating items should go through build, which runs onFinishInflate
 * directly because a view made with new never receives it from the framework.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayMethodItemView_
        extends PayMethodItemView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PayMethodItemView_(Context context) {
        super(context);
        init_();
    }

    public PayMethodItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PayMethodItemView build(Context context, AttributeSet attrs) {
        PayMethodItemView_ instance = new PayMethodItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.pay_method_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, after any inflation, so the parent class's own finish work still
        // happens.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier installs this view's notifier as the current one and returns the old
        // one. Registration goes to the current notifier, and restoring the old one afterwards
        // keeps the registration scoped to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PayMethodItemView build(Context context) {
        PayMethodItemView_ instance = new PayMethodItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields stay null until inflation, so setIconAndLabel and setChecked must not run
        // before it.
        checkImage = ((CheckImageView) hasViews.internalFindViewById(R.id.civ_pay_method));
        icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_pay_method_icon));
        label = ((TextView) hasViews.internalFindViewById(R.id.tv_pay_method_text));
    }

}

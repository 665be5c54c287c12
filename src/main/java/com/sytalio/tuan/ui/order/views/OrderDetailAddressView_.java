/*
 * Subclass of OrderDetailAddressView that inflates order_detail_address_layout into itself and
 * binds the name, phone and address TextViews through the androidannotations notifier. Each
 * constructor registers the view as a listener on its own notifier; onFinishInflate then inflates
 * the layout once and notifies, which runs onViewChanged.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailAddressView_ extends OrderDetailAddressView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout a second time if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderDetailAddressView_(Context context) {
        super(context);
        init_();
    }

    public OrderDetailAddressView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public OrderDetailAddressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_detail_address_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the static register call attaches the listener to it,
        // then restores whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The cast is unchecked, so a wrong expected type shows up as a ClassCastException at the
        // caller's assignment.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        nameText = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.tv_tel));
        addressText = ((TextView) hasViews.internalFindViewById(R.id.tv_address));
    }

}

/*
 * Subclass that inflates cart_empty_view into the view once and connects its button to the
 * parent's click handler. Each constructor registers this object as a listener on its own
 * notifier. onFinishInflate, called by build or by the framework, then inflates the layout and
 * fires that notifier. The notifier's callback onViewChanged finds btn_buy_buy_buy and routes its
 * clicks to btn_buy_buy_buy().
 */
package com.sytalio.tuan.ui.tab_cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartEmptyView_ extends CartEmptyView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartEmptyView_(Context context) {
        super(context);
        init_();
    }

    public CartEmptyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CartEmptyView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CartEmptyView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CartEmptyView_ instance = new CartEmptyView_(context, attrs, defStyleAttr);
        // Called by hand because a view created in code gets no onFinishInflate from the
        // framework, and without it the layout would never be inflated.
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cart_empty_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the static registration attaches the listener to it.
        // Then restores the previous notifier so other views under construction are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CartEmptyView build(Context context, AttributeSet attrs) {
        CartEmptyView_ instance = new CartEmptyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CartEmptyView build(Context context) {
        CartEmptyView_ instance = new CartEmptyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.internalFindViewById(R.id.btn_buy_buy_buy);
        // If the layout lacks this id, no listener is set and clicks do nothing.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    btn_buy_buy_buy();
                }

            }
            );
        }
    }

}

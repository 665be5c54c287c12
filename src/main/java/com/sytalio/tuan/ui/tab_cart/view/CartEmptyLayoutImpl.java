/*
 * Subclass of CartEmptyLayout that inflates cart_empty_view into itself and binds its button to
 * handleBack through the androidannotations view-change notifier. The constructor registers this
 * view with its own notifier. build then calls onFinishInflate, which inflates once and notifies,
 * and onViewChanged attaches the click listener.
 */
package com.sytalio.tuan.ui.tab_cart.view;

import android.content.Context;
import android.view.View;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartEmptyLayoutImpl
    extends CartEmptyLayout
    implements HasViews,
      OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public CartEmptyLayoutImpl(Context context) {
        super(context);
        initAnnotations();
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation to a single pass if onFinishInflate runs more than once, since
        // build already calls it directly.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.cart_empty_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        // The notifier is swapped in only for the registration call, so the listener lands on this
        // instance's notifier; the previous one is then restored for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CartEmptyLayout build(Context context) {
        CartEmptyLayoutImpl instance = new CartEmptyLayoutImpl(context);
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
        View _btn_buy_buy_buy = hasViews.internalFindViewById(R.id.btn_buy_buy_buy);
        // If the layout has no such button, no listener is set and clicks never reach handleBack.
        if (_btn_buy_buy_buy!= null) {
            _btn_buy_buy_buy.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    CartEmptyLayoutImpl.this.handleBack();
                }

            }
            );
        }
    }

}

/*
 * Subclass of OrderFooterView that inflates order_detail_footer_view into itself and, through the
 * androidannotations notifier, binds the money view and the comment field and label, then disables
 * the comment field. build is the entry point for code: it constructs the view and calls
 * onFinishInflate directly, since Android calls that method only after XML inflation.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.views.MoneyView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderFooterLayout extends OrderFooterView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a later call does not inflate the layout twice.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier annotationNotifier = new OnViewChangedNotifier();

    public OrderFooterLayout(Context context) {
        super(context);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.order_detail_footer_view, this);
            annotationNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static OrderFooterView build(Context context) {
        OrderFooterLayout view_ = new OrderFooterLayout(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        moneyView = ((MoneyView) hasViews.internalFindViewById(R.id.ll_money));
        commentsEdit = ((EditText) hasViews.internalFindViewById(R.id.et_order_comments));
        commentsLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_comments));
        // lockComments must run after the fields are bound because it uses commentsEdit; as a
        // result the footer's comment is read-only.
        lockComments();
    }
}

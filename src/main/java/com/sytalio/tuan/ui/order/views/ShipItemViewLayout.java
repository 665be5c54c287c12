/*
 * Inflates the ship item layout into this view and binds its shop name, fare and image row to
 * fields declared in ShipItemView. Construction registers the view with its own notifier.
 * onFinishInflate inflates once and fires the notifier, which runs onViewChanged. The static init
 * does both steps, so code-built rows such as those in PostageDialog come back bound.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShipItemViewLayout extends ShipItemView implements HasViews, OnViewChangedListener {
    /**
     * Limits inflation and binding to the first onFinishInflate call; later calls only reach the
     * superclass method.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShipItemViewLayout(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructor alone does not inflate, so this method is the way to get a row whose fields
     * are assigned.
     */
    public static ShipItemView init(final Context context) {
        ShipItemViewLayout shipItemView = new ShipItemViewLayout(context);
        shipItemView.onFinishInflate();
        return shipItemView;
    }

    @Override
    public void onFinishInflate() {
        // inflate the layout only once, then bind the views
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root puts the layout's children under this view, so findViewById
            // in internalFindViewById reaches them.
            inflate(getContext(), R.layout.ship_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance notifier is installed only for the registration call and the previous one
        // put back, so only this view listens on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view of another class under any of these ids throws ClassCastException, and a missing
        // id leaves the field null.
        shopNameText = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        fareText = (TextView) hasViews.internalFindViewById(R.id.tv_price);
        goodsImagesLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_images);
    }
}

/*
 * Subclass of AddressItemView that inflates address_list_item_view into itself and binds the
 * parent's child view fields through AndroidAnnotations' HasViews and OnViewChangedNotifier. The
 * constructor registers this object as a listener on its own notifier. onFinishInflate inflates
 * the layout once and notifies that notifier, which calls back onViewChanged to look up each view
 * by id. setContext is the code-side factory and calls onFinishInflate itself.
 */
package com.sytalio.tuan.ui.address.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.views.CheckImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressItemViewImpl
        extends AddressItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate call from inflating the layout into this view again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();


    public AddressItemViewImpl(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (! alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.address_list_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration call is static, so this instance's notifier is swapped in for just that
        // call and the previous notifier is then restored. This way the listener attaches to this
        // view only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AddressItemView setContext(Context context) {
        AddressItemViewImpl impl = new AddressItemViewImpl(context);
        // A view built in code gets no inflater callback, so without this call the layout stays
        // empty and every child field stays null.
        impl.onFinishInflate();
        return impl;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, which would leave the
        // matching field null.
        nameView = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        phoneView = (TextView) hasViews.internalFindViewById(R.id.tv_tel);
        addressView = (TextView) hasViews.internalFindViewById(R.id.tv_address);
        defaultView = (TextView) hasViews.internalFindViewById(R.id.tv_address_default);
        checkImageView = (CheckImageView) hasViews.internalFindViewById(R.id.iv_address_choose);
        arrayView = (ImageView) hasViews.internalFindViewById(R.id.iv_address_choose_array);
    }

}

/*
 * A subclass of AddressView that inflates address_layout into itself and binds its child views to
 * the parent's fields through the AndroidAnnotations view API. Each constructor registers the
 * instance with its own OnViewChangedNotifier. onFinishInflate inflates once and notifies that
 * notifier, which calls onViewChanged to look up the views and attach the click handlers. The
 * build methods call onFinishInflate themselves for views created in code.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 购物车收货地址view
 */
public final class AddressView_ extends AddressView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressView_(Context context) {
        super(context);
        init_();
    }

    public AddressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddressView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AddressView build(Context context, AttributeSet attrs, int defStyle) {
        AddressView_ instance = new AddressView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout, and binding it,
        // a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.address_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener registers with whichever notifier is current. This
        // instance's notifier is therefore swapped in for the call and the previous one put back,
        // so the listener belongs only to this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AddressView build(Context context, AttributeSet attrs) {
        AddressView_ instance = new AddressView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddressView build(Context context) {
        AddressView_ instance = new AddressView_(context);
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
        // Each lookup returns null if the layout has no such id; the click bindings below are
        // skipped for a missing row.
        tv_name = (TextView)hasViews.internalFindViewById(R.id.tv_name);
        tv_address = (TextView)hasViews.internalFindViewById(R.id.tv_address);
        rl_address_add = (RelativeLayout)hasViews.internalFindViewById(R.id.rl_address_add);
        rl_address_choose = (RelativeLayout)hasViews.internalFindViewById(R.id.rl_address_choose);
        tv_tel = (TextView)hasViews.internalFindViewById(R.id.tv_tel);
        if (rl_address_add != null) {
            rl_address_add.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The add row and the choose row both open the same address list.
                    AddressView_.this.openAddressList();
                }
            });
        }
        if (rl_address_choose != null) {
            rl_address_choose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddressView_.this.openAddressList();
                }
            });
        }
    }

}

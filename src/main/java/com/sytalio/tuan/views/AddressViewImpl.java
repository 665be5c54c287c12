/*
 * Concrete AddressView that inflates R.layout.address_layout into itself and binds the child
 * fields through the AndroidAnnotations notifier API. The constructor registers this object as a
 * listener on its own OnViewChangedNotifier. onFinishInflate then inflates once and fires that
 * notifier, which calls onViewChanged to look up the rows and text views and attach click
 * handlers. initLayout runs this sequence by hand for views built in code.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressViewImpl extends AddressView implements HasViews,
        OnViewChangedListener {

    /**
     * Set before inflating, so repeated onFinishInflate calls add the layout only once.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public AddressViewImpl(Context context) {
        super(context);
        setupAnnotations();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.address_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    // Registers this view with its own notifier, then restores the previous one.
    private void setupAnnotations() {
        // replaceNotifier installs viewNotifier as the current notifier and returns the old one,
        // so the register call below attaches this listener to viewNotifier alone; putting the old
        // one back leaves any outer notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AddressView initLayout(Context context) {
        AddressViewImpl addressView = new AddressViewImpl(context);
        // A view built in code gets no onFinishInflate call from inflation, so it is called here
        // to inflate the layout and bind the fields.
        addressView.onFinishInflate();
        return addressView;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The unchecked cast means a mismatched view type shows up as ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        rl_address_add = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_address_add);
        rl_address_choose = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_address_choose);
        tv_name = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        tv_tel = (TextView) hasViews.internalFindViewById(R.id.tv_tel);
        tv_address = (TextView) hasViews.internalFindViewById(R.id.tv_address);

        // A layout without this id leaves the field null and no listener is attached.
        if (null != rl_address_add) {
            rl_address_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddressList();
                }
            });
        }

        if (null != rl_address_choose) {
            rl_address_choose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddressList();
                }
            });
        }

    }
}

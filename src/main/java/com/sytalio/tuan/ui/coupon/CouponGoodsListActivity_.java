/*
 * Subclass that builds the coupon goods screen: it inflates find_best_fragment, binds the back
 * button, search bar and cart icon, connects them to goBack, openSearch and openCart, and then
 * calls initViews. The notifier installed during super.onCreate registers this object as listener,
 * and each setContentView overload triggers onViewChanged.
 */
package com.sytalio.tuan.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponGoodsListActivity_
    extends CouponGoodsListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap surrounds only registration and super.onCreate; putting the previous
        // one back leaves an outer notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so binding and initViews happen after
        // super.onCreate.
        setContentView(R.layout.find_best_fragment);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call ensures lookups run against the attached layout, for
        // every overload.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_back_category));
        searchLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_back_search));
        searchKeyword = ((TextView) hasViews.internalFindViewById(R.id.so_search_keyword));
        // Kept as a plain View because only its click is needed.
        View cartView = hasViews.internalFindViewById(R.id.iv_cart);
        // Each listener is attached only when its view exists in the layout.
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    goBack();
                }

            }
            );
        }
        if (searchLayout!= null) {
            searchLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openSearch();
                }

            }
            );
        }
        if (cartView!= null) {
            cartView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openCart();
                }

            }
            );
        }
        // Runs last so the tab fragment is added after all header views are bound.
        initViews();
    }

}

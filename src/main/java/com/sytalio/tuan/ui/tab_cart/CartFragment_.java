/*
 * Supplies the cart screen's views on top of CartFragment. The root view comes from super or from
 * cart_fragment. When onViewCreated fires this instance's notifier, onViewChanged looks up each
 * bound widget, attaches the three button listeners and then hands control to setupViews.
 * onDestroyView drops every widget reference, so the fields are only valid between onViewCreated
 * and onDestroyView.
 */
package com.sytalio.tuan.ui.tab_cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytalio.tuan.R;
import com.sytalio.tuan.views.CheckImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The cart fragment with its layout: inflates cart_fragment, binds the views and the bar buttons
 * (checkout, delete, move to favourites), then runs setupViews.
 */
public final class CartFragment_ extends CartFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by onCreateView. It is null before that and after onDestroyView, and
     * findViewById then returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while super.onCreate runs, so this registration
        // lands on it. Restoring the previous notifier keeps later registrations by other objects
        // off this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        return this.contentView_ == null ? null : this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            // Fallback when the superclass supplies no view. attachToRoot is false because the
            // fragment manager adds the returned view to the container itself.
            this.contentView_ = inflater.inflate(R.layout.cart_fragment, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the references lets the old view tree be collected. onViewChanged binds them
        // again when a new view is created.
        this.contentView_ = null;
        this.listView = null;
        this.titleBar = null;
        this.totalPriceText = null;
        this.selectAllCheck = null;
        this.collectButton = null;
        this.payButton = null;
        this.checkoutBar = null;
        this.editBar = null;
        this.contentLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after onCreateView has set contentView_, because every lookup in onViewChanged
        // goes through findViewById.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a widget of another type fails with ClassCastException at the
        // explicit cast in onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = (PullToRefreshListView) hasViews.internalFindViewById(R.id.lv_cart);
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        this.totalPriceText = (TextView) hasViews.internalFindViewById(R.id.tv_total_price);
        this.selectAllCheck = (CheckImageView) hasViews.internalFindViewById(R.id.cb_select_all);
        this.collectButton = (Button) hasViews.internalFindViewById(R.id.btn_collect);
        this.payButton = (Button) hasViews.internalFindViewById(R.id.btn_pay);
        this.checkoutBar = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_checkout_bar);
        this.editBar = (LinearLayout) hasViews.internalFindViewById(R.id.ll_edit_bar);
        this.contentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_cart_bottom);
        // The delete button only gets a listener and is kept in no field.
        View deleteButton = hasViews.internalFindViewById(R.id.btn_delete);
        // Each listener is attached only when the id exists in the layout, so a layout without
        // that button leaves it inert instead of throwing.
        if (this.payButton != null) {
            this.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CartFragment_.this.checkout();
                }
            });
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CartFragment_.this.confirmDelete();
                }
            });
        }
        if (this.collectButton != null) {
            this.collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CartFragment_.this.moveToCollect();
                }
            });
        }
        // Runs last, so setupViews sees all fields already bound.
        setupViews();
    }
}

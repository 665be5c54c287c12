/*
 * Sets up the cashier screen and builds intents that open it. onCreate makes its own notifier
 * current, registers the activity, reads orderId and source from the intent extras, runs the
 * superclass onCreate, restores the old notifier and sets the layout. Setting the layout fires
 * onViewChanged, which binds the views, attaches the pay and call-service listeners and calls
 * initView. IntentBuilder_ writes the same two extra keys that injectExtras_ reads, so a screen
 * opened through intentBuilder gets both fields filled.
 */
package com.sytalio.tuan.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.views.PayMethodView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The cashier with its layout: takes orderId and source from the intent, binds the order,
 * balance and pay-method views, wires pay and call-service, then runs initView.
 */
public final class OrderSubmitSuccessActivity_ extends OrderSubmitSuccessActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the superclass onCreate already sees orderId
        // and source.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.order_submit_success_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        this.orderIdText = (TextView) hasViews.internalFindViewById(R.id.tv_order_id);
        this.createTimeText = (TextView) hasViews.internalFindViewById(R.id.tv_create_time);
        this.payPriceText = (TextView) hasViews.internalFindViewById(R.id.tv_pay_price);
        this.balanceText = (TextView) hasViews.internalFindViewById(R.id.tv_balance);
        this.tipText = (TextView) hasViews.internalFindViewById(R.id.tv_tip);
        this.passwordEdit = (EditText) hasViews.internalFindViewById(R.id.et_pay_password);
        this.payMethodView = (PayMethodView) hasViews.internalFindViewById(R.id.pay_method_view);
        this.balanceLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_balance);
        View view_btn_pay = hasViews.internalFindViewById(R.id.btn_pay);
        if (view_btn_pay != null) {
            view_btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderSubmitSuccessActivity_.this.payButton();
                }
            });
        }
        View view_btn_call_service = hasViews.internalFindViewById(R.id.btn_call_service);
        if (view_btn_call_service != null) {
            view_btn_call_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderSubmitSuccessActivity_.this.callService();
                }
            });
        }
        // Runs after the views and listeners are bound, and after injectExtras_ has set orderId
        // and source in onCreate.
        initView();
    }

    /**
     * Leaves orderId and source unchanged when there are no extras or a key is absent.
     * Bundle.getInt gives 0 if source was stored as another type, such as a String.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("orderId")) {
                this.orderId = extras_.getString("orderId");
            }
            if (extras_.containsKey("source")) {
                this.source = extras_.getInt("source");
            }
        }
    }

    /**
     * Re-reads the extras so orderId and source follow a replaced intent; the views are not
     * rebound and initView is not run again here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Entry point for opening this screen, for example
     * intentBuilder(ctx).orderId(id).source(1).startForResult(code).
     */
    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, OrderSubmitSuccessActivity_.class);
        }

        /**
         * With an Activity context, the screen starts for a result under requestCode. Any other
         * context starts it plainly, so requestCode is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ orderId(String orderId) {
            // The key must match the one injectExtras_ reads, or the field stays unset.
            return super.extra("orderId", orderId);
        }

        public IntentBuilder_ source(int source) {
            // Stored as an int, which injectExtras_ reads back with getInt.
            return super.extra("source", source);
        }
    }
}

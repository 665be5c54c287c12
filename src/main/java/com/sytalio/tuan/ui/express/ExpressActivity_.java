/*
 * Generated subclass that wires ExpressActivity to its layout and its launch extras. onCreate
 * loads the order and the tracking list from the intent. setContentView then notifies the
 * injector, whose onViewChanged callback looks up the title bar and the list and runs initViews.
 * IntentBuilder writes the same two extra keys that loadExtras reads, so the key names must stay
 * in step.
 */
package com.sytalio.tuan.ui.express;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.express.ExpressinfoResp;
import com.sytalio.tuan.entity.order.OrderDetailResp;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressActivity_ extends ExpressActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's own injector is made current so that the listener registration in
        // initAnnotations goes to it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousStatus = OnViewChangedNotifier.replaceNotifier(this.injector);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousStatus);
        // Runs after the notifier swap is undone; the overridden setContentView notifies this
        // activity's injector, which binds the views and calls initViews.
        setContentView(R.layout.express_activity);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Extras are read here, before the layout is set, so initViews already sees orderDetail
        // and expressInfos.
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the injector, so initViews runs again each time
        // the content is replaced.
        this.injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        this.listView = (ListView) hasViews.internalFindViewById(R.id.lv_contents);
        initViews();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Missing extras or missing keys leave the fields as they were instead of clearing them.
        if (extras_ != null) {
            if (extras_.containsKey("orderDetailResp")) {
                this.orderDetail = (OrderDetailResp) extras_.getSerializable("orderDetailResp");
            }
            if (extras_.containsKey("expressinfoList")) {
                this.expressInfos = (ArrayList) extras_.getSerializable("expressinfoList");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extras and overwrites only the fields whose keys it carries;
        // the views are not rebuilt here.
        loadExtras();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ExpressActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= 16) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder withOrderDetailResp(OrderDetailResp orderDetailResp) {
            return super.extra("orderDetailResp", orderDetailResp);
        }

        public IntentBuilder withExpressinfoList(ArrayList<ExpressinfoResp> expressinfoList) {
            return super.extra("expressinfoList", expressinfoList);
        }
    }
}

/*
 * Subclass that binds the time-spike screen's views and launch extras. onCreate reads the "pid"
 * and "baseTimeSpikeGoodsModel" extras into the inherited fields, then sets the layout. Each
 * setContentView override notifies viewState, whose listener onViewChanged looks up the title bar,
 * tabs and pager and calls initViews, which starts loading scenes. Builder writes the same two
 * extras and starts the activity.
 */
package com.sytalio.tuan.ui.tab_special_offer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.BaseTimeSpikeGoodsModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSpikeActivity_ extends TimeSpikeActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewState = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewState is swapped in before init so that registerOnViewChangedListener attaches this
        // activity to viewState; the previous notifier is restored once super.onCreate has run.
        OnViewChangedNotifier previousViewState = OnViewChangedNotifier.replaceNotifier(viewState);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewState);
        // The layout is set after the extras are read, so pid and goodsModel are already in place
        // when onViewChanged triggers initViews and the scene request.
        setContentView(R.layout.tab_common_activity);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewState.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewState.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewState.notifyViewChanged(this);
    }

    public static TimeSpikeActivity_.Builder builder(Context context) {
        return new TimeSpikeActivity_.Builder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The cast is unchecked: the caller's type decides T, and a mismatch fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews provider) {
        titleBar = (AbTitleBar) provider.internalFindViewById(R.id.title_bar);
        tabLayout = (TabLayout) provider.internalFindViewById(R.id.tabs);
        viewPager = (ViewPager) provider.internalFindViewById(R.id.view_pager);
        // initViews calls methods on these fields, so the layout has to contain all three ids.
        initViews();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, or without a given key, the field keeps its default: pid stays 0 and
        // goodsModel stays null.
        if (extras_ == null) {
            return;
        }
        if (extras_.containsKey("pid")) {
            pid = extras_.getInt("pid");
        }
        if (extras_.containsKey("baseTimeSpikeGoodsModel")) {
            goodsModel = ((BaseTimeSpikeGoodsModel) extras_.getSerializable("baseTimeSpikeGoodsModel"));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent reads both extras into pid and goodsModel again; nothing else is
        // reloaded here.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public static class Builder
            extends ActivityIntentBuilder<TimeSpikeActivity_.Builder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public Builder(Context context) {
            super(context, TimeSpikeActivity_.class);
        }

        /**
         * Launches through the support fragment if one is set, otherwise through the platform
         * fragment, otherwise through the context. An Activity context starts for a result, while
         * any other context starts with no result. Launch options are passed from Jelly Bean up,
         * by the ActivityCompat call, and not by the support fragment call.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The key matches the one readIntentExtras reads; both setters return this builder so
         * calls can be chained.
         */
        public TimeSpikeActivity_.Builder pid(int pid) {
            return super.extra("pid", pid);
        }

        public TimeSpikeActivity_.Builder goodsModel(BaseTimeSpikeGoodsModel goodsModel) {
            return super.extra("baseTimeSpikeGoodsModel", goodsModel);
        }

    }

}

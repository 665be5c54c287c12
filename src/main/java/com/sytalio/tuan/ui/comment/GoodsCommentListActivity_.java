/*
 * Binds the view of GoodsCommentListActivity. onCreate registers this activity on
 * onViewChangedNotifier_ while that notifier is installed, puts the previous notifier back after
 * super.onCreate, and then sets common_fragment_layout as the content. Each setContentView
 * overload notifies after the base call. onViewChanged finds title_bar and calls initTitleBar,
 * which places the goods comment fragment.
 */
package com.sytalio.tuan.ui.comment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsCommentListActivity_ extends GoodsCommentListActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this instance's notifier installed, the static register call in init_ attaches the
        // activity to it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
        // Setting the content triggers onViewChanged and therefore initTitleBar, which reads
        // goodsSkuId, so handleExtras must already have set it.
        setContentView(R.layout.common_fragment_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast; asking for the wrong T fails with a ClassCastException where the result
        // is used.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after every setContentView call, and each run places a new fragment through
        // initTitleBar.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        initTitleBar();
    }

}

/*
 * Fills the activity's URL fields from the intent extras and its view fields from the layout, then
 * shows the fragment. In onCreate it swaps in its own OnViewChangedNotifier while init_ registers
 * this activity as a listener and reads the extras, then restores the previous notifier. Setting
 * the layout afterwards sends the view-changed notice. That notice binds titleBar and container
 * and calls showIntroduceFragment. Because the extras are read first, the fragment is built with
 * the URLs already in place.
 */
package com.sytalio.tuan.ui.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsIntroduceActivity_ extends GoodsIntroduceActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and the override below notifies listeners, which
        // binds the views and shows the fragment.
        setContentView(R.layout.activity_commom_fragment);

    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the views are bound again and the fragment
        // shown again whenever the content is replaced.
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
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        showIntroduceFragment();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with keys absent, the URLs keep their empty defaults; a key that is
        // present with a null value stores null.
        if (extras_!= null) {
            if (extras_.containsKey("paramsUrl")) {
                paramsUrl = extras_.getString("paramsUrl");
            }
            if (extras_.containsKey("detailUrl")) {
                detailUrl = extras_.getString("detailUrl");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates the URL fields but does not rebuild the fragment already shown.
        readIntentExtras();
    }

}

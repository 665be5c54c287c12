/*
 * Inflates R.layout.tab_selected_button into a TabButton and binds its label and icon fields
 * through the AndroidAnnotations view-change callback. The constructor registers this instance on
 * its own notifier. onFinishInflate inflates once and notifies, which runs onViewChanged. init is
 * what TabButton.create calls, and it triggers onFinishInflate directly because a view made with
 * new gets no inflate callback.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabButtonImpl extends TabButton implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TabButtonImpl(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice when onFinishInflate is called more than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tab_selected_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is replaced only for the registration and then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TabButton init(Context context) {
        TabButtonImpl view = new TabButtonImpl(context);
        view.onFinishInflate();
        return view;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews managedViews) {
        // Until this runs, setLabelAndIcon, setChecked and getText would dereference null fields.
        label = (TextView) managedViews.internalFindViewById(R.id.tv_tab_selected_text);
        icon = (ImageView) managedViews.internalFindViewById(R.id.iv_tab_selected_img);
    }

}

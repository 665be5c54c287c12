/*
 * Builds a loading view by inflating R.layout.loading_layout into itself and then filling the
 * progressBar, contentContainer and loadingContainer fields it inherits from LoadingView. The
 * constructor registers this object as a listener on its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and fires that notifier, which calls onViewChanged to
 * look up the three child views. initView is the way to build one in code, because it calls
 * onFinishInflate itself.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 圈圈加载的view
 */
public final class LoadingLayout extends LoadingView implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls skip inflating and notifying and the layout
     * is never added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoadingLayout(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.loading_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough for
        // registerOnViewChangedListener to attach to it, then puts the previous notifier back so
        // other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoadingView initView(Context context){

        LoadingLayout loadingLayout = new LoadingLayout(context);
        // A view built with new gets no inflate callback from a layout inflater, so this call is
        // what inflates the layout and binds the fields.
        loadingLayout.onFinishInflate();
        return loadingLayout;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.pb_loading);
        contentContainer = (FrameLayout) hasViews.internalFindViewById(R.id.fl_container);
        loadingContainer = (LinearLayout) hasViews.internalFindViewById(R.id.ll_loading);
    }

}

/*
 * Inflates tab_selected_button into the tab button and binds its image and text fields. The
 * constructors hook the button up to a private notifier. onFinishInflate inflates once and fires
 * that notifier, and onViewChanged looks up both views. Callers use build, which runs
 * onFinishInflate itself because only XML inflation gets that call from the framework.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabSelectedButton_
        extends TabSelectedButton
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TabSelectedButton_(Context context) {
        super(context);
        init_();
    }

    public TabSelectedButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Both build variants return the base type with its fields already bound, so initData and
     * setChecked can be called right away.
     */
    public static TabSelectedButton build(Context context, AttributeSet attrs) {
        TabSelectedButton_ instance = new TabSelectedButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tab_selected_button, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TabSelectedButton build(Context context) {
        TabSelectedButton_ instance = new TabSelectedButton_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids are looked up under this view only. If the layout lacks one, the field stays
        // null and the first use of it throws.
        iv_tab_selected_img = ((ImageView) hasViews.internalFindViewById(R.id.iv_tab_selected_img));
        tv_tab_selected_text = ((TextView) hasViews.internalFindViewById(R.id.tv_tab_selected_text));
    }

}

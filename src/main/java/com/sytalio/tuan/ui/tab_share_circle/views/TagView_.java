/*
 * Subclass that inflates tag_layout into the tag row and uses the androidannotations view-change
 * notifier to assign flowLayout and apply its style with initLayout. Registration happens in each
 * constructor. Inflation happens once in onFinishInflate, which fires onViewChanged.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagView_
        extends TagView
        implements HasViews, OnViewChangedListener {

    private boolean hasInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TagView_(Context context) {
        super(context);
        init_();
    }

    public TagView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TagView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // Keeps repeated onFinishInflate calls from inflating tag_layout twice.
        if (!hasInflated_) {
            hasInflated_ = true;
            inflate(getContext(), R.layout.tag_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers with this instance's notifier, then restores the previous notifier so other
        // views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        flowLayout = (TagsFlowLayout) hasViews.internalFindViewById(R.id.tfl_tags);
        // initLayout dereferences flowLayout, so it can only run after this lookup succeeds.
        initLayout();
    }
}

/*
 * Inflates the exception prompt layout into this view and binds its prompt container, text, button
 * and image fields for ExceptionHandlingLayout. Each constructor registers the view as a listener
 * on its own notifier. onFinishInflate then inflates the layout once and fires that notifier,
 * which calls onViewChanged to look up the four views. The build factories call onFinishInflate
 * themselves, because a view constructed in code is not inflated from XML and so never gets that
 * callback from the framework.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExceptionHandlingLayout_
        extends ExceptionHandlingLayout
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time when onFinishInflate is reached more than
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExceptionHandlingLayout_(Context context) {
        super(context);
        init_();
    }

    public ExceptionHandlingLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ExceptionHandlingLayout build(Context context) {
        ExceptionHandlingLayout_ instance = new ExceptionHandlingLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.exception_handling_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register the listener, then
        // restores the previous one so other views under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ExceptionHandlingLayout build(Context context, AttributeSet attrs) {
        ExceptionHandlingLayout_ instance = new ExceptionHandlingLayout_(context, attrs);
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
        exception_prompt_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.exception_prompt_layout));
        exception_prompt_text = ((TextView) hasViews.internalFindViewById(R.id.exception_prompt_text));
        exception_prompt_btn = ((TextView) hasViews.internalFindViewById(R.id.exception_prompt_btn));
        exception_prompt_img = ((ImageView) hasViews.internalFindViewById(R.id.exception_prompt_img));
    }

}

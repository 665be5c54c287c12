/*
 * Concrete EmptyView that inflates R.layout.exception_handling_layout into itself and assigns the
 * prompt fields through the AndroidAnnotations notifier. The constructor registers this object on
 * its private notifier. onFinishInflate then inflates once and fires that notifier, so
 * onViewChanged looks the children up. initView runs that sequence for instances built in code;
 * EmptyView.create and EmptyViewImpl.create both reach it.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmptyViewImpl extends EmptyView implements HasViews,
        OnViewChangedListener {

    /**
     * Set before inflating, so a later onFinishInflate call does not add the layout a second time.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public EmptyViewImpl(Context context) {
        super(context);
        setupAnnotations();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.exception_handling_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    // Registers this view with its own notifier, then restores the previous one.
    private void setupAnnotations() {
        // Swapping viewNotifier in for the register call ties this listener to it alone; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EmptyView initView(Context context) {
        EmptyViewImpl view = new EmptyViewImpl(context);
        // Construction alone does not inflate; this call inflates the layout and binds the fields
        // before the view is returned.
        view.onFinishInflate();
        return view;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        exception_prompt_layout = (LinearLayout) hasViews.internalFindViewById(R.id.exception_prompt_layout);
        exception_prompt_btn = (TextView) hasViews.internalFindViewById(R.id.exception_prompt_btn);
        exception_prompt_img = (ImageView) hasViews.internalFindViewById(R.id.exception_prompt_img);
        exception_prompt_text = (TextView) hasViews.internalFindViewById(R.id.exception_prompt_text);
    }
}

/*
 * Generated subclass of ExpressView that inflates the row layout into itself and binds the four
 * child fields. Each constructor registers the view with its own injector. onFinishInflate then
 * inflates once and notifies that injector, whose onViewChanged callback looks up the children.
 */
package com.sytalio.tuan.ui.express.views;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressView_ extends ExpressView implements HasViews, OnViewChangedListener {
    private boolean viewsInjected = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public ExpressView_(Context context) {
        super(context);
        init();
    }

    public ExpressView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ExpressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call, whether from the framework after XML inflation or from
        // build, from inflating the children twice.
        if (!this.viewsInjected) {
            this.viewsInjected = true;
            inflate(getContext(), R.layout.express_adapter, this);
            this.injector.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swapping in this view's injector makes the registration go to it; the previous notifier
        // is restored right away.
        OnViewChangedNotifier previousStatus = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousStatus);
    }

    public static ExpressView build(Context context) {
        ExpressView_ expressView_ = new ExpressView_(context);
        // A view created in code gets no onFinishInflate call from the framework, so build calls
        // it to inflate and bind the children.
        expressView_.onFinishInflate();
        return expressView_;
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        this.textTitle = (TextView) hasViews.internalFindViewById(R.id.tv_message);
        this.textTime = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        this.imageDot = (ImageView) hasViews.internalFindViewById(R.id.iv_dot);
        this.imageLine = (ImageView) hasViews.internalFindViewById(R.id.iv_line_v);
    }
}

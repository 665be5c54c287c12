/*
 * Binds RecommendActivity's views and click handling. onCreate installs this activity's notifier
 * and registers the activity on it before super.onCreate. It then restores the previous notifier
 * and sets app_recommend_layout. Each setContentView overload notifies listeners, so onViewChanged
 * looks up the title bar, the layout and the button, and routes layout clicks to onRecommendClick.
 * It then calls initViews, which can rely on every field being assigned.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendActivity_ extends RecommendActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstance) {
        // The previous notifier is kept and put back once super.onCreate finishes, so the
        // registration below attaches only to this activity's notifier.
        OnViewChangedNotifier fromSuper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        initAnnotations(savedInstance);
        super.onCreate(savedInstance);
        OnViewChangedNotifier.replaceNotifier(fromSuper);
        // Setting the layout fires notifyViewChanged and so runs onViewChanged.
        setContentView(R.layout.app_recommend_layout);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The cast is unchecked, so a wrong type fails where the caller assigns the result. A
        // missing id gives null.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        this.lingdangLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_recommend_lingdang);
        this.downloadButton = (Button) hasViews.internalFindViewById(R.id.bt_download);
        // The click listener is attached only when the layout has this view.
        if (this.lingdangLayout != null) {
            this.lingdangLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendActivity_.this.onRecommendClick();
                }
            });
        }
        // initViews runs last, after the fields are assigned and the listener is set, so its
        // setEnabled(false) takes effect on a layout that already has a listener.
        initViews();
    }
}

/*
 * Subclass of ShareCircleFragment that inflates its layout, binds titleBar, recommendTab and
 * focusTab, attaches the tab click handlers, and then calls showRecommend. onCreate registers this
 * fragment with a notifier while the parent's onCreate runs. onViewCreated fires that notifier,
 * which calls onViewChanged with the inflated view. onDestroyView drops the view and all three
 * bound references.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareCircleFragment_ extends ShareCircleFragment implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped in only for the duration of onCreate, then the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectArgs(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The fragment's own layout is used when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.share_circle_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the view and the bound widgets avoids holding the old view tree after it is
        // destroyed. onViewChanged binds them again when the view is recreated.
        contentView_ = null;
        titleBar = null;
        recommendTab = null;
        focusTab = null;
    }

    private void injectArgs(Bundle savedInstanceState) {
        // The only action taken here is registering this fragment to receive onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so the views are bound only after the layout exists.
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
        recommendTab = ((TextView) hasViews.internalFindViewById(R.id.tv_recommend));
        focusTab = ((TextView) hasViews.internalFindViewById(R.id.tv_focus));
        // The click handlers are attached only when the tab views are found in the layout.
        if (recommendTab != null) {
            recommendTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShareCircleFragment_.this.selectRecommend();
                }
            });
        }
        if (focusTab != null) {
            focusTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShareCircleFragment_.this.selectFocus();
                }
            });
        }
        // Runs on every view creation, which rebuilds the title bar and reloads the recommend
        // list.
        showRecommend();
    }

}

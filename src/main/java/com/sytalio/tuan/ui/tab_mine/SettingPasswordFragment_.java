/*
 * Gives SettingPasswordFragment a view and a way to look up views in it. onCreateView keeps the
 * view returned by the base class, inflating setting_password_fragment only when that is null, and
 * stores the root in contentView_. findViewById searches that root. onDestroyView clears it, so
 * lookups return null until the next view is created. onViewCreated notifies this fragment's
 * notifier once the view exists.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingPasswordFragment_ extends SettingPasswordFragment implements HasViews {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only during super.onCreate; the previous one is
        // restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public View findViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView, since no view is held
        // then.
        return this.contentView_ == null ? null : this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class takes precedence over the layout below.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            this.contentView_ = inflater.inflate(R.layout.setting_password_fragment, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root lets the old view hierarchy be released while the fragment instance
        // lives on.
        this.contentView_ = null;
    }

    private void initAnnotations(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are notified only after the base class has handled the new view.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }
}

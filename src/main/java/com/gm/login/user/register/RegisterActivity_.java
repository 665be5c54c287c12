/*
 * Supplies RegisterActivity's layout and view binding. onCreate sets login_layout. Each
 * setContentView variant then notifies this activity's own notifier, and onViewChanged looks up
 * the title bar and runs initViews. The listener registers while this instance's notifier is the
 * current one, and the previous notifier is restored afterwards, so the notifications reach only
 * this activity.
 */
package com.gm.login.user.register;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivity_ extends RegisterActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is installed only around the registration and super.onCreate, then
    // the previous one is put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    this.injectExtras_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This runs after super.onCreate, so the base class has finished its setup before
    // onViewChanged binds titleBar and calls initViews.
    setContentView(AppResources.LayoutRes.login_layout);
  }

  private void injectExtras_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override

  @SuppressWarnings("unchecked")

  public<T extends View> T internalFindViewById(int id) {

      // The cast is unchecked; a view of the wrong class fails with ClassCastException where the
      // caller casts it.
      return ((T) findViewById(id));

  }


  @Override
  public void onViewChanged(HasViews hasViews) {
    // This runs after every setContentView call. initViews places the fragment, which needs the
    // container from the layout just set.
    this.titleBar = ((AbTitleBar) hasViews.internalFindViewById(AppResources.IdRes.titlebar_base));
    initViews();
  }
}

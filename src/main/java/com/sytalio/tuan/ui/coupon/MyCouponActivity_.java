/*
 * Binds MyCouponActivity's title bar, tabs and pager through AndroidAnnotations and then runs
 * setupViews. onCreate registers the listener on this activity's notifier while it is current,
 * restores the previous notifier, and then sets activity_my_coupon. Every setContentView overload
 * notifies the listener, so binding and setupViews run each time content is set.
 */
package com.sytalio.tuan.ui.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCouponActivity_
  extends MyCouponActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Comes after the listener registration because this call fires onViewChanged and, through
    // setupViews, the first count request.
    setContentView(R.layout.activity_my_coupon);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  @SuppressWarnings("unchecked")
  public<T extends android.view.View> T internalFindViewById(int id) {
      return ((T) findViewById(id));
  }

  /**
   * Binds all three views before setupViews, which uses the title bar at once and the tabs and
   * pager when counts arrive.
   */
  public void onViewChanged(HasViews hasViews) {
    this.titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
    this.tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
    this.viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
    setupViews();
  }
}

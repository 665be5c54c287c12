/*
 * Adds intent extras and view binding to UseCouponActivity through AndroidAnnotations. The intent
 * builder stores the two lists under validDatas and invalidDatas, and loadExtras reads them back
 * before super.onCreate. Setting the layout then fires onViewChanged, which binds the title bar,
 * tabs and pager and calls setupViews. The layout is activity_my_coupon, the same one
 * MyCouponActivity_ uses, so both screens depend on the same view ids.
 */
package com.sytalio.tuan.ui.coupon;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UseCouponActivity_
  extends UseCouponActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle savedInstanceState)
  {
    // The listener registered in init_ attaches to this activity's notifier only because that
    // notifier is current at that point; the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs last, so both lists are already loaded when setupViews builds the pager from them.
    setContentView(R.layout.activity_my_coupon);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every overload notifies the listener, so any way of setting content binds the views again
    // and reruns setupViews.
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

  public static UseCouponIntentBuilder intentBuilder(Context context) {
    return new UseCouponIntentBuilder(context);
  }

  @Override
  @SuppressWarnings("unchecked")
  public<T extends android.view.View> T internalFindViewById(int id) {
      return ((T) findViewById(id));
  }

  public void onViewChanged(HasViews hasViews) {
    this.titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
    this.tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
    this.viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
    setupViews();
  }

  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // Unchecked casts of the serialized lists; a missing key leaves that field unchanged, which
      // is null on a fresh instance.
      if (extras_.containsKey("validDatas"))
        this.validCoupons = ((ArrayList)extras_.getSerializable("validDatas"));
      if (extras_.containsKey("invalidDatas"))
        this.invalidCoupons = ((ArrayList)extras_.getSerializable("invalidDatas"));
    }
  }

  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Keeps both list fields in step with the latest intent passed to setIntent.
    loadExtras();
  }

  public static class UseCouponIntentBuilder extends ActivityIntentBuilder<UseCouponActivity_.UseCouponIntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public UseCouponIntentBuilder(Context context)
    {
      super(context, UseCouponActivity_.class);
    }

    /**
     * Tries a support fragment, then a platform fragment, then the context as an Activity, and
     * only then plain startActivity, which requests no result. Option bundles are passed only on
     * API 16 and above, where those overloads exist.
     */
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        if (Build.VERSION.SDK_INT >= 16)
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        else {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else if (Build.VERSION.SDK_INT >= 16)
        this.context.startActivity(this.intent, this.lastOptions);
      else {
        this.context.startActivity(this.intent);
      }

      return new PostActivityStarter(this.context);
    }

    public UseCouponActivity_.UseCouponIntentBuilder validCoupons(ArrayList<ShopUseCouponResp> validCoupons) {
      // The key has to match the one loadExtras reads back with getSerializable.
      return super.extra("validDatas", validCoupons);
    }

    public UseCouponActivity_.UseCouponIntentBuilder invalidCoupons(ArrayList<ShopUseCouponResp> invalidCoupons) {
      return super.extra("invalidDatas", invalidCoupons);
    }
  }
}

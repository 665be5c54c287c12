/*
 * Adds extra loading and view binding to DoleCouponActivity through AndroidAnnotations. onCreate
 * registers this activity with its own notifier while that notifier is the current one, and it
 * reads the shop_id extra before super.onCreate, so shopId is set before setupViews runs. Setting
 * the layout then fires onViewChanged, which binds the views and calls setupViews. The nested
 * builder writes the same shop_id key that loadExtras reads.
 */
package com.sytalio.tuan.ui.coupon;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoleCouponActivity_
  extends DoleCouponActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this activity's notifier so that the registration in init_ attaches to it; the
    // previous notifier is restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call fires notifyViewChanged, which binds the views and runs setupViews, so it has to
    // come after the listener is registered.
    setContentView(R.layout.common_fragment_layout);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies the listener, so the views are bound again whichever
    // overload a caller uses.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static DoleCouponActivity_.DoleCouponIntentBuilder intentBuilder(Context context) {
    return new DoleCouponActivity_.DoleCouponIntentBuilder(context);
  }

  @Override
  @SuppressWarnings("unchecked")
  public<T extends android.view.View> T internalFindViewById(int id) {
      return ((T) findViewById(id));
  }

  public void onViewChanged(HasViews hasViews) {
    // Each lookup casts findViewById's result to the field's type; an id missing from the layout
    // leaves the field null.
    this.titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
    this.container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
    setupViews();
  }

  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras or no shop_id key, shopId keeps its current value, which is 0 on a fresh
    // instance.
    if (extras_!= null) {
      if (extras_.containsKey("shop_id"))
        this.shopId = extras_.getInt("shop_id");
    }
  }

  @Override
  public void setIntent(Intent newIntent)
  {
    // Reads the extras again so that shopId follows the new intent.
    super.setIntent(newIntent);
    loadExtras();
  }

  public static class DoleCouponIntentBuilder extends ActivityIntentBuilder<DoleCouponActivity_.DoleCouponIntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public DoleCouponIntentBuilder(Context context)
    {
      super(context, DoleCouponActivity_.class);
    }

    /**
     * Launches through the first starter available, in this order: support fragment, platform
     * fragment, the context as an Activity, then plain startActivity on the context, which
     * requests no result. Option bundles are passed only on API 16 and above, where those
     * overloads exist.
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

    public DoleCouponActivity_.DoleCouponIntentBuilder shopId(int shopId) {
      // Stores the id under shop_id, the key that loadExtras reads back.
      return super.extra("shop_id", shopId);
    }
  }
}

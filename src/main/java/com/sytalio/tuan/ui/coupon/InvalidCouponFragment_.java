/*
 * Adds argument loading and view binding to InvalidCouponFragment through AndroidAnnotations.
 * onCreate registers the fragment with its own notifier and reads the invalidDatas argument.
 * onCreateView keeps the root view, and onViewCreated then fires onViewChanged, which binds the
 * ListView and calls setupList. The builder stores the list under the same key that loadArguments
 * reads.
 */
package com.sytalio.tuan.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvalidCouponFragment_
  extends InvalidCouponFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public View findViewById(int id)
  {
    // Lookups are limited to the fragment's root view and return null before onCreateView or after
    // onDestroyView.
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // When the base class supplies no view, inflates common_list_fragment without attaching it to
    // the container.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.common_list_fragment, container, false);
    }
    return this.rootView;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    // Drops the view references so the destroyed hierarchy is not held; the next onViewCreated
    // binds fresh ones.
    this.rootView = null;
    this.listView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadArguments();
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the root view exists, so the lookups in onViewChanged can find lvContent.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static InvalidCouponFragmentBuilder builder() {
    return new InvalidCouponFragmentBuilder();
  }

  @Override
  @SuppressWarnings("unchecked")
  public<T extends android.view.View> T internalFindViewById(int id) {
      return ((T) findViewById(id));
  }

  public void onViewChanged(HasViews hasViews) {
    this.listView = ((ListView) hasViews.internalFindViewById(R.id.lvContent));
    setupList();
  }

  private void loadArguments() {
    Bundle args = getArguments();
    // Unchecked cast of the serialized list; with no arguments or no invalidDatas key, coupons
    // keeps its current value.
    if (args!= null)
      if (args.containsKey("invalidDatas"))
        this.coupons = ((ArrayList)args.getSerializable("invalidDatas"));
  }

  public static class InvalidCouponFragmentBuilder extends FragmentBuilder<InvalidCouponFragmentBuilder, InvalidCouponFragment>
  {
    public InvalidCouponFragment build()
    {
      InvalidCouponFragment_ fragment_ = new InvalidCouponFragment_();
      // The args bundle filled by withCoupons becomes the fragment's arguments, which the
      // framework keeps when it recreates the fragment.
      fragment_.setArguments(this.args);
      return fragment_;
    }

    public InvalidCouponFragmentBuilder withCoupons(ArrayList<ShopUseCouponResp> invalidDatas) {
      this.args.putSerializable("invalidDatas", invalidDatas);
      return this;
    }
  }
}

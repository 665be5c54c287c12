/*
 * Subclass of AddressListActivity that reads its extras, binds its views and builds its launch
 * intents through the AndroidAnnotations API. onCreate registers this activity on its own notifier
 * and reads the extras before super.onCreate runs. setContentView then fires onViewChanged, which
 * finds the title bar, wires the add button to openEditor and finally calls setupContent.
 * IntentBuilder writes the same extra keys that injectExtras_ reads.
 */
package com.sytalio.tuan.ui.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressListActivity_
  extends AddressListActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The activity's own notifier is swapped in only while init_ registers this listener, and the
    // previous notifier is restored afterwards.
    OnViewChangedNotifier localOnViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    // Extras are already injected here, so type, addressId and source are set before the parent's
    // onCreate registers on EventBus.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier_);
    // Setting the layout triggers onViewChanged and so setupContent, with the extras already in
    // place for the fragment.
    setContentView(R.layout.address_list_activity);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies the listener, so views are bound whichever one is
    // used.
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
  
  public static AddressListActivity_.IntentBuilder intentBuilder(Context context)
  {
    return new AddressListActivity_.IntentBuilder(context);
  }
  
  @Override
  
  @SuppressWarnings("unchecked")
  
  public<T extends View> T internalFindViewById(int id) {
  
      // The unchecked cast means a wrong view type fails with ClassCastException at the caller,
      // not here.
      return ((T) findViewById(id));
  
  }

  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // titleBar must be bound before setupContent, which calls initDefault on it.
    this.titleBar = ((AbTitleBar)hasViews.internalFindViewById(R.id.title_bar));
    View view_btn_add_address = hasViews.internalFindViewById(R.id.btn_add_address);
    // If the layout has no add button, the click listener is simply skipped.
    if (view_btn_add_address != null) {
      view_btn_add_address.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          AddressListActivity_.this.openEditor();
        }
      });
    }
    setupContent();
  }
  
  private void injectExtras_()
  {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null)
    {
      // The containsKey checks keep the field defaults (0, or null for source) when a key is
      // absent; start always passes -1 for addressId.
      if (extras_.containsKey("type")) {
        this.type = extras_.getInt("type");
      }
      if (extras_.containsKey("addressId")) {
        this.addressId = extras_.getInt("addressId");
      }
      if (extras_.containsKey("source")) {
        this.source = extras_.getString("source");
      }
    }
  }
  
  @Override
  public void setIntent(Intent newIntent)
  {
    // A new intent refreshes the fields, but setupContent is not rerun, so the fragment already
    // shown keeps its old values.
    super.setIntent(newIntent);
    injectExtras_();
  }
  
  public static class IntentBuilder
    extends ActivityIntentBuilder<AddressListActivity_.IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, AddressListActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // The launcher is picked in order: support fragment, then framework fragment, then activity.
      // Failing all three, a plain startActivity runs and the request code is unused. The API 16
      // checks guard the overloads that take an options bundle.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null)
      {
        if (Build.VERSION.SDK_INT >= 16) {
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        } else {
          this.fragment.startActivityForResult(this.intent, requestCode);
        }
      }
      else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else if (Build.VERSION.SDK_INT >= 16) {
        this.context.startActivity(this.intent, this.lastOptions);
      } else {
        this.context.startActivity(this.intent);
      }
      return new PostActivityStarter(this.context);
    }
    
    public AddressListActivity_.IntentBuilder type(int type)
    {
      // The keys "type", "addressId" and "source" must match those in injectExtras_.
      return super.extra("type", type);
    }
    
    public AddressListActivity_.IntentBuilder addressId(int addressId)
    {
      return super.extra("addressId", addressId);
    }
    
    public AddressListActivity_.IntentBuilder source(String source)
    {
      return super.extra("source", source);
    }
  }
}

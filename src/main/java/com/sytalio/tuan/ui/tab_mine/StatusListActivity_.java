/*
 * Prepares StatusListActivity from its intent. onCreate reads the extras and registers this
 * activity on its own notifier before super.onCreate, then restores the previous notifier and sets
 * status_list_activity. Each setContentView overload notifies listeners, which calls
 * onViewChanged. onViewChanged binds no views and only runs setupViews, so the fragment is placed
 * with a userId that has already been read. IntentBuilder writes userId under the key readExtras
 * reads.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.tuan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatusListActivity_ extends StatusListActivity implements HasViews, OnViewChangedListener{
	private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstance) {
		// The previous notifier is kept and restored once super.onCreate finishes, so the
		// registration in initAnnotations attaches only to helper.
		OnViewChangedNotifier fromSuper = OnViewChangedNotifier.replaceNotifier(helper);
		initAnnotations(savedInstance);
		super.onCreate(savedInstance);
		OnViewChangedNotifier.replaceNotifier(fromSuper);
		// Setting the layout fires notifyViewChanged, which is what runs setupViews.
		setContentView(R.layout.status_list_activity);
	}

	private void initAnnotations(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so userId is already set when the fragment is
		// created later.
		readExtras();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.helper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.helper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.helper.notifyViewChanged(this);
	}

	public static StatusListActivity_.IntentBuilder intentBuilder(Context context) {
		return new StatusListActivity_.IntentBuilder(context);
	}

	private void readExtras() {
		Bundle extras_ = getIntent().getExtras();
		// With no extras or no "mUserId" key, userId keeps its value, which is 0 if it was never
		// set.
		if (extras_ != null && extras_.containsKey("mUserId")) {
			this.userId = extras_.getInt("mUserId");
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// A replacement intent updates userId, but the fragment already shown keeps the id it was
		// created with.
		readExtras();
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
		// No views are looked up here; this callback only triggers the fragment placement.
		setupViews();
	}

	public static class IntentBuilder extends ActivityIntentBuilder<StatusListActivity_.IntentBuilder> {
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, StatusListActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// The starter is chosen in this order: support fragment, then platform fragment, then
			// an Activity context, then a plain context.
			if (this.supportFragment != null) {
				this.supportFragment.startActivityForResult(this.intent, requestCode);
			} else if (this.fragment != null) {
				// The overload that takes an options Bundle exists only from API 16.
				if (Build.VERSION.SDK_INT >= 16) {
					this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
				} else {
					this.fragment.startActivityForResult(this.intent, requestCode);
				}
			} else if (this.context instanceof Activity) {
				ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
			} else if (Build.VERSION.SDK_INT >= 16) {
				// A plain Context cannot receive a result, so requestCode is not used on this
				// branch or the next one.
				this.context.startActivity(this.intent, this.lastOptions);
			} else {
				this.context.startActivity(this.intent);
			}
			return new PostActivityStarter(this.context);
		}

		public StatusListActivity_.IntentBuilder userId(int userId) {
			// The key "mUserId" must match the one readExtras looks up.
			return super.extra("mUserId", userId);
		}
	}
}

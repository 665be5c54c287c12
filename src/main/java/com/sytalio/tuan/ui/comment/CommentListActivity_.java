/*
 * Binds the view of CommentListActivity. onCreate installs this activity's own notifier while
 * init_ registers the activity, restores the previous notifier after super.onCreate, and then sets
 * common_fragment_layout as the content. Each setContentView overload notifies the listeners after
 * the base call. onViewChanged looks up the title bar and runs initTitleBar.
 */
package com.sytalio.tuan.ui.comment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentListActivity_ extends CommentListActivity implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in onViewChangedNotifier_ makes the static register call in init_ attach this
		// activity to this instance's notifier; the old notifier is put back after super.onCreate.
		OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(oldNotifier);
		// This runs after the old notifier is restored but still reaches onViewChanged, because
		// the notification goes through the instance field, on which this activity is registered.
		setContentView(R.layout.common_fragment_layout);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	@Override

	@SuppressWarnings("unchecked")

	public<T extends View> T internalFindViewById(int id) {

	    // Unchecked cast; asking for the wrong T fails with a ClassCastException where the result
	    // is used.
	    return ((T) findViewById(id));

	}


	@Override
	public void onViewChanged(HasViews hasViews) {
		// Runs after every setContentView call, and initTitleBar places the comment fragment each
		// time.
		titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
		initTitleBar();
	}

}

/*
 * Supplies CodeView's child layout and bindings. Each constructor registers this view with its own
 * notifier. onFinishInflate inflates common_code_layout into the view once and notifies, and
 * onViewChanged binds the code field and button and routes button clicks to onSendClick.
 */
package com.gm.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.gm.login.AppResources;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CodeView_ extends CodeView implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public CodeView_(Context context) {
    super(context);
    injectDependencies();
  }

  public CodeView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  public CodeView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    injectDependencies();
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps a repeated onFinishInflate from adding the layout twice, while super still
    // runs on every call.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Children are added to this view itself, so codeEdit and codeButton exist only from here
      // on.
      inflate(getContext(), AppResources.LayoutRes.common_code_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void injectDependencies() {
    // This instance's notifier is current only while it registers, so notifications reach this
    // view alone.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override

  @SuppressWarnings("unchecked")

  public<T extends View> T internalFindViewById(int id) {

      // The cast is unchecked; a child of the wrong class fails where onViewChanged casts it.
      return ((T) findViewById(id));

  }


  @Override
  public void onViewChanged(HasViews hasViews) {
    this.codeEdit = ((EditText) hasViews.internalFindViewById(AppResources.IdRes.et_code));
    this.codeButton = ((CodeButton) hasViews.internalFindViewById(AppResources.IdRes.btn_code));
    // When the button is missing, no send tap can reach onSendClick.
    if (this.codeButton != null) {
      this.codeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CodeView_.this.onSendClick();
        }
      });
    }
  }
}

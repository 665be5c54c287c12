/*
 * Supplies VoiceCodeView's child layout and its click binding. Each constructor registers this
 * view with its own notifier. onFinishInflate inflates voice_layout into the view once and
 * notifies, and onViewChanged binds voiceText and routes its clicks to onVoiceClick.
 */
package com.gm.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gm.login.AppResources;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoiceCodeView_ extends VoiceCodeView implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public VoiceCodeView_(Context context) {
    super(context);
    injectDependencies();
  }

  public VoiceCodeView_(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    injectDependencies();
  }

  public VoiceCodeView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    injectDependencies();
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps a repeated onFinishInflate from adding the layout twice, while super still
    // runs on every call.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Children are added to this view itself, so voiceText exists only from here on.
      inflate(getContext(), AppResources.LayoutRes.voice_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void injectDependencies() {
    // This instance's notifier is current only while it registers, then the previous one returns.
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
    this.voiceText = ((TextView) hasViews.internalFindViewById(AppResources.IdRes.tv_voice));
    // Without voiceText, clicks never reach onVoiceClick and no voice request can start from this
    // view.
    if (this.voiceText != null) {
      this.voiceText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          VoiceCodeView_.this.onVoiceClick();
        }
      });
    }
  }
}

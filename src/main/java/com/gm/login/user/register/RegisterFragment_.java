/*
 * Supplies RegisterFragment's layout and view binding. onCreateView inflates user_regist_layout
 * unless the superclass returns a view, and onViewCreated notifies this fragment's notifier.
 * onViewChanged then finds every form widget, wires the submit and agreement clicks and calls
 * initViews. onDestroyView clears the view and every widget field, so they are null whenever no
 * view exists.
 */
package com.gm.login.user.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.login.AppResources;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterFragment_ extends RegisterFragment implements HasViews, OnViewChangedListener {
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is current only while the listener registers and super.onCreate
    // runs, then the previous one is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    injectExtras_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Searches only this fragment's own view. It returns null before onCreateView and after
   * onDestroyView.
   */
  public View findViewById(int id) {
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the superclass wins. The layout is inflated only as the fallback, with
    // attachToRoot false because the fragment manager adds it to the container.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(AppResources.LayoutRes.user_regist_layout, container, false);
    }
    return this.contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Widget fields are dropped along with the view; the next onViewCreated binds fresh ones.
    this.contentView_ = null;
    this.phoneEdit = null;
    this.codeView = null;
    this.passwordEdit = null;
    this.errorMessageText = null;
    this.okButton = null;
    this.passwordLayout = null;
    this.protocolLayout = null;
    this.agreeCheckBox = null;
    this.protocolText = null;
    this.voiceCodeView = null;
  }

  private void injectExtras_(Bundle args) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding waits until the view exists, because onViewChanged finds widgets through
    // findViewById above.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override

  @SuppressWarnings("unchecked")

  public<T extends View> T internalFindViewById(int id) {

      // The cast is unchecked; a widget of the wrong class fails where onViewChanged casts it.
      return ((T) findViewById(id));

  }


  @Override
  public void onViewChanged(HasViews hasViews) {
    this.phoneEdit = ((EditText) hasViews.internalFindViewById(AppResources.IdRes.et_num));
    this.codeView = ((CodeView) hasViews.internalFindViewById(AppResources.IdRes.ll_code));
    this.passwordEdit = ((EditText) hasViews.internalFindViewById(AppResources.IdRes.et_pwd));
    this.errorMessageText = ((TextView) hasViews.internalFindViewById(AppResources.IdRes.tv_error_message));
    this.okButton = ((Button) hasViews.internalFindViewById(AppResources.IdRes.btn_ok));
    this.passwordLayout = ((LinearLayout) hasViews.internalFindViewById(AppResources.IdRes.ll_password));
    this.protocolLayout = ((LinearLayout) hasViews.internalFindViewById(AppResources.IdRes.ll_protocol));
    this.agreeCheckBox = ((CheckBox) hasViews.internalFindViewById(AppResources.IdRes.cb_agree));
    this.protocolText = ((TextView) hasViews.internalFindViewById(AppResources.IdRes.tv_protocol));
    this.voiceCodeView = ((VoiceCodeView) hasViews.internalFindViewById(AppResources.IdRes.bt_voice));
    // With these widgets missing, no listener is attached; the other fields are simply left null.
    if (this.okButton != null) {
      this.okButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RegisterFragment_.this.onSubmitClick();
        }
      });
    }
    if (this.protocolText != null) {
      this.protocolText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RegisterFragment_.this.openAgreement();
        }
      });
    }
    // Runs last, after every widget field is assigned, because initViews uses okButton,
    // passwordLayout and codeView.
    initViews();
  }

}

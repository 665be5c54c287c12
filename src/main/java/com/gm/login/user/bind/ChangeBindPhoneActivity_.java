/*
 * The concrete subclass that is launched for the verify-old-number step. It reads the mPhone extra
 * into phone and sets the change_bind_activity layout, then looks up the views, attaches the
 * submit click to btn_ok and calls initViews. A private OnViewChangedNotifier carries each layout
 * change to onViewChanged; it is registered during onCreate and notified by every setContentView
 * overload. IntentBuilder makes the intent for this class and starts it from a fragment, an
 * activity or a plain context.
 */
package com.gm.login.user.bind;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangeBindPhoneActivity_
    extends ChangeBindPhoneActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. The listener is registered on this notifier while it is current, and
        // phone is read from the extras before super.onCreate. The previous notifier is then
        // restored, and setting the layout last triggers onViewChanged with phone already known.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(AppResources.layout.change_bind_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras or the mPhone key, phone keeps its empty default; a key holding null sets
        // phone to null.
        if (extras_!= null) {
            if (extras_.containsKey("mPhone")) {
                phone = extras_.getString("mPhone");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is inflated lets onViewChanged find the new views; the other
        // overloads do the same.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChangeBindPhoneActivity_.IntentBuilder createIntentBuilder(Context context) {
        return new ChangeBindPhoneActivity_.IntentBuilder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The cast is unchecked: a view of the wrong class fails with ClassCastException at the
        // cast in onViewChanged, and a missing id gives null.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned before initViews runs, because initViews reads phoneText,
        // titleBar, codeView and voiceCodeView.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(AppResources.id.titlebar_base));
        phoneText = ((TextView) hasViews.internalFindViewById(AppResources.id.tv_num));
        codeView = ((CodeView) hasViews.internalFindViewById(AppResources.id.ll_code));
        errorMessage = ((TextView) hasViews.internalFindViewById(AppResources.id.tv_error_message));
        voiceCodeView = ((VoiceCodeView) hasViews.internalFindViewById(AppResources.id.bt_voice));
        {
            // btn_ok is looked up only to attach the click, which goes to onSubmit; no field keeps
            // it, and without the view nothing is attached.
            View view = hasViews.internalFindViewById(AppResources.id.btn_ok);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChangeBindPhoneActivity_.this.onSubmit();
                    }
                });
            }
        }
        initViews();
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent re-reads phone, but phoneText and codeView keep the number set in
        // initViews.
        injectExtras_();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ChangeBindPhoneActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ChangeBindPhoneActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is: support fragment, then platform fragment (with options from API 16),
            // then an activity context with the request code. Failing all of these, startActivity
            // is called on a plain context, which carries no request code.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ChangeBindPhoneActivity_.IntentBuilder withPhone(String phone) {
            // The key must match the one injectExtras_ reads, or phone stays empty.
            return super.extra("mPhone", phone);
        }

    }

}

/*
 * The concrete subclass that is launched. It reads the mValidateResp extra into validateResp and
 * sets the bind_phone_activity layout, then looks up the views, wires the submit button and calls
 * initViews. A private OnViewChangedNotifier, which this instance registers with during onCreate,
 * carries each layout change to onViewChanged. IntentBuilder makes the intent for this class and
 * starts it from a fragment, an activity or a plain context.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.AppResources;
import com.gm.login.entity.findpassword.ValidateResp;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindPhoneActivity_
    extends BindPhoneActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Every setContentView overload notifies this, so views are bound again after any layout
     * change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. This notifier is made current so that init_ registers the listener on it,
        // and extras are injected before super.onCreate so validateResp is set before any view
        // code runs. The previous notifier is then restored, and only then is the layout set,
        // which triggers onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(AppResources.layout.bind_phone_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing extras bundle or a missing key leaves validateResp unchanged; a key stored
        // with null sets it to null.
        if (extras_!= null) {
            if (extras_.containsKey("mValidateResp")) {
                validateResp = ((ValidateResp) extras_.getSerializable("mValidateResp"));
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is inflated lets onViewChanged find the new views; the other
        // two overloads do the same.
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

    public static BindPhoneActivity_.IntentBuilder createIntentBuilder(Context context) {
        return new BindPhoneActivity_.IntentBuilder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The cast is unchecked: a view of the wrong class fails with ClassCastException at the
        // cast in onViewChanged, and an id missing from the layout gives null.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before initViews is called, because initViews uses them; a view
        // missing from the layout leaves its field null.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(AppResources.id.titlebar_base));
        phoneInput = ((EditText) hasViews.internalFindViewById(AppResources.id.et_num));
        codeView = ((CodeView) hasViews.internalFindViewById(AppResources.id.ll_code));
        errorMessage = ((TextView) hasViews.internalFindViewById(AppResources.id.tv_error_message));
        submitButton = ((Button) hasViews.internalFindViewById(AppResources.id.btn_ok));
        voiceCodeView = ((VoiceCodeView) hasViews.internalFindViewById(AppResources.id.bt_voice));
        // The click listener is attached only if btn_ok exists in the layout; each click goes to
        // onSubmit.
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindPhoneActivity_.this.onSubmit();
                }
            });
        }
        initViews();
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent re-reads the extra into validateResp; the views and the title are not
        // redrawn here.
        injectExtras_();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<BindPhoneActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, BindPhoneActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is: support fragment, then platform fragment (with launch options from
            // API 16), then an activity context with the request code. Failing all of these,
            // startActivity is called on the plain context, which carries no request code.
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

        public BindPhoneActivity_.IntentBuilder withValidateResp(ValidateResp validateResp) {
            // The key must match the one injectExtras_ reads; if either side is renamed,
            // validateResp is never filled.
            return super.extra("mValidateResp", validateResp);
        }

    }

}

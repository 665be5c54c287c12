/*
 * Runtime subclass for the third step. Before super.onCreate, onCreate reads the phone number and
 * verification response from the intent extras; after it, onCreate inflates the password layout.
 * Each setContentView call rebinds all six views, wires the submit button to onSubmitClicked and
 * calls initViews. The nested builder stores the two values under mPhone and mValidateResp, the
 * same keys injectExtras_ reads back, so both sides must change together.
 */
package com.gm.login.user.findpassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.findpassword.ValidateResp;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPasswordStepthreeActivity_
    extends FindPasswordStepthreeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; init_ registers the activity with it, and every setContentView
     * variant notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FindPasswordStepthreeActivity_.IntentBuilder_ intent(Context context) {
        return new FindPasswordStepthreeActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so the static registration in init_ lands on this instance's notifier, then
        // swapped back once the superclass has initialized.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.find_pwd_password_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before super.onCreate, so phone and validateResp are already set
        // when the base class initializes.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, phone keeps its empty-string default and validateResp stays null. A
        // single missing key likewise leaves only that field unchanged.
        if (extras_!= null) {
            if (extras_.containsKey("mPhone")) {
                this.phone = extras_.getString("mPhone");
            }
            if (extras_.containsKey("mValidateResp")) {
                // Cast back from the Serializable extra stored by the builder's validateResp
                // method.
                this.validateResp = ((ValidateResp) extras_.getSerializable("mValidateResp"));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the first Back press is sent to onBackPressed by hand; the superclass
        // still receives the key.
        if ((Build.VERSION.SDK_INT< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent re-runs injection, so values under the two keys overwrite the
        // fields, and absent keys keep the old values.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged, which rebinds the views and reruns initViews after each content
        // change.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked generic cast; a view whose type does not match the caller's cast fails there.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        errorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
        messageText = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        newPasswordEdit = ((EditText) hasViews.internalFindViewById(R.id.et_pwd_new));
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base));
        repeatPasswordEdit = ((EditText) hasViews.internalFindViewById(R.id.et_pwd_repeat));
        // Without btn_ok in the layout, submitting is simply never wired.
        if (submitButton != null) {
            submitButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSubmitClicked();
                }

            }
            );
        }
        // Called last, once submitButton and titleBar are bound.
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FindPasswordStepthreeActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, FindPasswordStepthreeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can start for a result; from other contexts the request code is
            // ignored.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * The key must match the one injectExtras_ reads, or validateResp stays null on the new
         * screen.
         */
        public FindPasswordStepthreeActivity_.IntentBuilder_ validateResp(ValidateResp mValidateResp) {
            return super.extra("mValidateResp", mValidateResp);
        }

        /**
         * Stored under mPhone, which injectExtras_ reads back into phone.
         */
        public FindPasswordStepthreeActivity_.IntentBuilder_ phone(String mPhone) {
            return super.extra("mPhone", mPhone);
        }

    }

}

/*
 * Gives ForgetPayPwdActivity its layout, views and intent extras through AndroidAnnotations
 * support types. onCreate reads phone and isBind, runs the parent onCreate with this object
 * registered on holder_, then inflates the layout. Each setContentView overload triggers
 * onViewChanged, which assigns every view field, wires the contact and submit clicks and finally
 * calls updateStep. IntentBuilder writes the extras under the keys that loadExtras_ reads.
 */
package com.gm.login.user.pay;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetPayPwdActivity_
        extends ForgetPayPwdActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier holder_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // holder_ is the active notifier only during init_ and the parent onCreate, so the
        // registration in init_ attaches to it; afterwards the previous notifier is restored.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(holder_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Inflation comes after the parent onCreate, so the views exist only from here on, and
        // updateStep runs within this call.
        setContentView(R.layout.forget_pay_pwd_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass call lets onViewChanged find views in the new hierarchy;
        // calling any overload again repeats the lookups and updateStep.
        holder_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        holder_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        holder_.notifyViewChanged((HasViews) this);
    }

    public static ForgetPayPwdActivity_.IntentBuilder builder(Context context) {
        return new ForgetPayPwdActivity_.IntentBuilder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        notBindLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_not_bind_phone);
        checkUserLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_check_user);
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        firstStepHint = (TextView) hasViews.internalFindViewById(R.id.tv_forget_pwd_first);
        phoneHint = (TextView) hasViews.internalFindViewById(R.id.tv_phone_hint);
        submitButton = (Button) hasViews.internalFindViewById(R.id.btn_ok);
        codeView = (CodeView) hasViews.internalFindViewById(R.id.ll_code);
        errorMessage = (TextView) hasViews.internalFindViewById(R.id.tv_error_message);
        voiceCodeView = (VoiceCodeView) hasViews.internalFindViewById(R.id.bt_voice);
        // The contact view is looked up only to attach its click, and no field keeps it.
        View view_contactService = hasViews.internalFindViewById(R.id.tv_contact_service);
        // A listener is attached only for a view that exists in the layout; a null lookup is
        // skipped.
        if (view_contactService != null) {
            view_contactService.setOnClickListener(new View.OnClickListener() {
                public void onClick(android.view.View view) {
                    ForgetPayPwdActivity_.this.contactService();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ForgetPayPwdActivity_.this.onSubmitClick();
                }
            });
        }
        // updateStep runs last because it uses the layouts, title bar and code views assigned
        // above, and phone and isBind were already loaded before inflation.
        updateStep();
    }

    private void loadExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // A missing key leaves the default value (an empty phone, isBind false), and that
            // default selects the first step.
            if (extras_.containsKey("phone")) {
                phone = ((String) extras_.getString("phone"));
            }
            if (extras_.containsKey("isBind")) {
                isBind = ((boolean) extras_.getBoolean("isBind"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reloading keeps phone and isBind in step with the new intent; the layout changes only
        // when updateStep runs again.
        super.setIntent(newIntent);
        loadExtras_();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<ForgetPayPwdActivity_.IntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, ForgetPayPwdActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context, then a plain context. The options bundle is passed only on API 16 and
            // above, and not in the support-fragment branch.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {

                if (Build.VERSION.SDK_INT >= 16) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }

            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {

                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }

            }
            return new PostActivityStarter(context);
        }

        public ForgetPayPwdActivity_.IntentBuilder phone(String phone) {
            return super.extra("phone", phone);
        }

        /**
         * Stored as a boolean extra, which loadExtras_ reads back with getBoolean.
         */
        public ForgetPayPwdActivity_.IntentBuilder isBind(boolean isBind) {
            return super.extra("isBind", isBind);
        }

    }

}

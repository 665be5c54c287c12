/*
 * Concrete screen class for the sign-in-and-bind page. It reads the third-party login data from
 * the intent, inflates the layout, finds the title bar, inputs and buttons, and wires OK and
 * Cancel to the parent's handlers. During onCreate this instance's OnViewChangedNotifier is in
 * place only while the parent's onCreate runs. Registration and extra injection happen first, and
 * setContentView comes last, so onViewChanged runs after the data is present. onViewChanged ends
 * with initView, which styles the title and labels the OK button. The nested IntentBuilder stores
 * the login model under the key the injector reads and chooses how to launch for a result.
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
import com.gm.login.entity.user.UserThirdLoginModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindActivity_
        extends BindActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that calls back the listeners registered while it was the current
     * global notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap limits registration to this instance. The previous notifier is put back after
        // the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injecting before the parent's onCreate means thirdLoginData is set before any parent
        // setup or view binding.
        registerAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here fires onViewChanged through the overload below.
        setContentView(AppResources.LayoutRes.bind_activity);
    }

    private void registerAndLoadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after installing the view, so views are bound whichever overload
        // is used.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    /**
     * Used by BindActivity.start.
     */
    public static BindActivity_.IntentBuilder builder(Context context) {
        return new BindActivity_.IntentBuilder(context);
    }

    // Binds views and click listeners once the content view is set.
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A type mismatch at the call site surfaces as a ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title bar is needed by initView and by every keyboard-hiding call in the parent.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(AppResources.IdRes.titlebar_base));
        accountInput = ((EditText) hasViews.internalFindViewById(AppResources.IdRes.et_account));
        passwordInput = ((EditText) hasViews.internalFindViewById(AppResources.IdRes.et_password));
        cancelButton = ((Button) hasViews.internalFindViewById(AppResources.IdRes.btn_cancel));
        errorMessageView = ((TextView) hasViews.internalFindViewById(AppResources.IdRes.tv_error_message));
        okButton = ((Button) hasViews.internalFindViewById(AppResources.IdRes.btn_ok));
        // Missing buttons are skipped rather than wired.
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindActivity_.this.onOkClick();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindActivity_.this.onCancelClick();
                }
            });
        }
        // Runs only after all fields above are assigned, because initView touches the title bar
        // and OK button.
        initView();
    }

    private void injectExtras() {
        // Missing extras or a missing key leave thirdLoginData unchanged.
        Bundle args_ = getIntent().getExtras();
        if (args_ != null) {
            if (args_.containsKey("mThirdLoginData")) {
                thirdLoginData = ((UserThirdLoginModel) args_.getSerializable("mThirdLoginData"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Injects again so the login data follows a replaced intent.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<BindActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, BindActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch preference: support fragment, then platform fragment, then Activity context.
            // A non-Activity context just starts the screen, and the request code has no effect.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (fragment != null) {
                    // Launch options are passed only on Jelly Bean and later, where that overload
                    // exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                    } else {
                        fragment.startActivityForResult(this.intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), this.intent, requestCode, this.lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(this.intent, this.lastOptions);
                        } else {
                            context.startActivity(this.intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the model as a serializable extra under the key injectExtras looks for.
         */
        public BindActivity_.IntentBuilder withThirdLoginData(UserThirdLoginModel thirdLoginData) {
            return super.extra("mThirdLoginData", thirdLoginData);
        }
    }
}

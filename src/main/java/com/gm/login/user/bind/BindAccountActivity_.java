/*
 * Concrete screen class for the account-choice page. It reads the third-party login data from the
 * intent, inflates the layout, finds the views and wires both buttons to the parent's handlers.
 * onCreate puts this instance's OnViewChangedNotifier in place while the parent's onCreate runs,
 * registers itself as a listener, injects the extras, then sets the content view. Each
 * setContentView overload then calls onViewChanged, which binds the views and finally starts the
 * profile fetch through initLoginType. The nested IntentBuilder puts the login model into the
 * intent and chooses how to launch the screen for a result.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.login.AppResources;
import com.gm.login.entity.user.UserThirdLoginModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindAccountActivity_
        extends BindAccountActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. Listeners registered while it is the current global notifier are the
     * ones it calls after setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so the registration below attaches to it. The previous
        // notifier is restored after the parent's onCreate, so later screens register with their
        // own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before the parent's onCreate, so thirdLoginData is set before any
        // parent setup runs.
        registerAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, which depends on thirdLoginData having been injected
        // above.
        setContentView(AppResources.LayoutRes.bind_account_activity);
    }

    private void registerAndLoadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the view is installed, so lookups in onViewChanged see
        // the new hierarchy whichever overload is used.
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
     * Used by BindAccountActivity.start to build the launch intent.
     */
    public static BindAccountActivity_.IntentBuilder builder(Context context) {
        return new BindAccountActivity_.IntentBuilder(context);
    }

    // Binds views and click listeners once the content view is set.
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If the caller's target type does not match the view with that id,
        // a ClassCastException occurs at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = ((ImageView) hasViews.internalFindViewById(AppResources.IdRes.iv_user_avatar));
        newUserButton = ((Button) hasViews.internalFindViewById(AppResources.IdRes.btn_new_user));
        oldUserButton = ((Button) hasViews.internalFindViewById(AppResources.IdRes.btn_old_user));
        userNameView = ((TextView) hasViews.internalFindViewById(AppResources.IdRes.tv_user_name));
        // A layout without a button id yields null, and that button is simply left unwired.
        if (newUserButton != null) {
            newUserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindAccountActivity_.this.onNewUserClick();
                }
            });
        }
        if (oldUserButton != null) {
            oldUserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindAccountActivity_.this.onOldUserClick();
                }
            });
        }
        // Runs last, so the avatar and name views are bound before any profile result can arrive.
        initLoginType();
    }

    private void injectExtras() {
        // With no extras, or no entry under the key, thirdLoginData keeps its current value, which
        // is null on first creation.
        Bundle args_ = getIntent().getExtras();
        if (args_ != null) {
            if (args_.containsKey("mThirdLoginData")) {
                thirdLoginData = ((UserThirdLoginModel) args_.getSerializable("mThirdLoginData"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Injects again so that replacing the intent also replaces the login data.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<BindAccountActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, BindAccountActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch target is chosen in order: support fragment, then platform fragment, then an
            // Activity context. A plain Context cannot receive a result, so it only starts the
            // screen and the request code is not used.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (fragment != null) {
                    // The overload that takes launch options exists only from Jelly Bean on. Older
                    // versions start without the options.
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
         * The key must match the one injectExtras reads back.
         */
        public BindAccountActivity_.IntentBuilder withThirdLoginData(UserThirdLoginModel thirdLoginData) {
            return super.extra("mThirdLoginData", thirdLoginData);
        }
    }
}

/*
 * Sets up the screen for entering a new pay password and connects its views to
 * SettingPayPwdActivity. onCreate installs this instance's view-change notifier, registers the
 * activity as its listener, runs the parent's onCreate, restores the previous notifier and then
 * sets the layout. Setting the content view notifies the listener, so onViewChanged assigns the
 * title bar, both password fields, the submit button and the contact-service view, attaches the
 * two click handlers and styles the title. IntentBuilder_ launches the screen with no extras of
 * its own.
 */
package com.gm.login.user.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingPayPwdActivity_ extends SettingPayPwdActivity implements HasViews, OnViewChangedListener {

    /**
     * Receives this activity as listener in init_ and is fired by every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previously installed notifier is kept so it can be restored once registration is
        // done; init_ must run before that restore, or the listener would sit on the wrong
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs with every view field still null, because the layout is only set after it.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which is what triggers onViewChanged.
        setContentView(R.layout.setting_pay_pwd_activity);
    }

    /**
     * Registration only; unlike the pay-password settings screen, this one reads no Intent extras.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after inflation so that findViewById can see the new views.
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

    /**
     * Used by SettingPayPwdActivity.start, which calls start() on the builder straight away.
     */
    public static SettingPayPwdActivity_.IntentBuilder_ builder(Context context) {
        return new SettingPayPwdActivity_.IntentBuilder_(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast: a wrong view type fails at the caller's assignment, and a missing id
        // gives null.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null, and submitPassword and onPause
        // dereference newPwd, confirmPwd and titleBar without checks.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        newPwd = ((EditText) hasViews.internalFindViewById(R.id.edit_new_pwd));
        confirmPwd = ((EditText) hasViews.internalFindViewById(R.id.edit_confirm_pwd));
        setPwdButton = ((Button) hasViews.internalFindViewById(R.id.btn_set_pwd));
        contactServiceView = ((TextView) hasViews.internalFindViewById(R.id.tv_contact_service));
        // Clicks are wired only for views present in the layout, so a missing button simply has no
        // action.
        if (contactServiceView != null) {
            contactServiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contactService();
                }
            });
        }
        if (setPwdButton != null) {
            setPwdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitPassword();
                }
            });
        }
        // Called after all fields are assigned, so the title bar exists when it is styled.
        initTitle();
    }

    public static class IntentBuilder_
            extends org.androidannotations.api.builder.ActivityIntentBuilder<SettingPayPwdActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SettingPayPwdActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    // The options-taking overloads exist only from API 16, so older devices launch
                    // without lastOptions.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can receive a result; for other contexts requestCode is
                    // dropped and a plain start is used.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}

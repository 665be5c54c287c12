/*
 * Subclass that runs ChangePasswordActivity on screen: it reads the "code" extra, inflates
 * change_pwd_activity, looks up the views, wires the submit button and sets the title. onCreate
 * makes its own OnViewChangedNotifier current while the base onCreate runs, so this activity
 * registers as a listener on it, and then restores the previous one. Every setContentView overload
 * notifies that notifier, which calls onViewChanged. As a result, views are bound and initTitle
 * runs only once a layout is set. The nested Builder creates the intent used by
 * ChangePasswordActivity.launch.
 */
package com.gm.login.user.changepassword;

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

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordActivity_
        extends ChangePasswordActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static current notifier makes registerOnViewChangedListener in init_ attach
        // to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so code already holds the extra when the base class runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so the view lookups only run once the
        // views exist.
        setContentView(R.layout.change_pwd_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ChangePasswordActivity_.Builder intent(Context context) {
        return new ChangePasswordActivity_.Builder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast: the caller's explicit cast must match the view type in the layout, or a
        // ClassCastException is thrown there.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        newPwdEdit = ((EditText) hasViews.internalFindViewById(R.id.edit_new_pwd));
        confirmPwdEdit = ((EditText) hasViews.internalFindViewById(R.id.edit_confirm_pwd));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btn_set_pwd));
        // findViewById returns null when the layout lacks the id, so the listener is only set when
        // the button exists.
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitNewPassword();
                }
            });
        }
        // Called after titleBar is assigned, since initTitle styles it.
        initTitle();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // If the key is absent, the field keeps its previous value, initially "".
            if (extras_.containsKey("code")) {
                this.code = extras_.getString("code");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading on setIntent keeps code in step with a replacement intent; a new intent
        // without "code" leaves the old value.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public Builder(Context context) {
            super(context, ChangePasswordActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment if set, then the framework fragment, then an
            // Activity context; a plain Context can only call startActivity, so requestCode is not
            // used on that path.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Framework overloads that take an options Bundle exist from API 16
                    // (JELLY_BEAN); on older devices lastOptions is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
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

        public ChangePasswordActivity_.Builder withCode(String code) {
            // Stores the value under the same "code" key that readIntentExtras looks up.
            return super.extra("code", code);
        }

    }

}

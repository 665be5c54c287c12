/*
 * Binds ChangePayPwdActivity to its layout and intent through AndroidAnnotations support types.
 * onCreate registers this object on holder_, reads extras, runs the parent onCreate and then
 * inflates the layout. Every setContentView overload notifies onViewChanged, which looks up the
 * views, attaches the click listeners and calls initTitle. The nested IntentBuilder is what the
 * parent's start uses to put the phone extra into the intent.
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
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePayPwdActivity_
        extends ChangePayPwdActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier holder_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // holder_ is the active notifier only around init_ and the parent onCreate, so the
        // registration in init_ attaches to it; the previous notifier is then restored.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(holder_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Inflating here triggers onViewChanged, so the view fields are filled only after the
        // parent onCreate has run.
        setContentView(R.layout.change_pay_pwd_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Extras are read before the layout exists, so phone is already set when the view
        // callbacks run.
        loadExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the superclass call, so the lookups see the new view
        // hierarchy.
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

    public static ChangePayPwdActivity_.IntentBuilder builder(Context context) {
        return new ChangePayPwdActivity_.IntentBuilder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        payPwdEdit = (EditText) hasViews.internalFindViewById(R.id.edit_pay_pwd);
        forgetPwdView = (TextView) hasViews.internalFindViewById(R.id.tv_forget_pwd);
        setPwdButton = (Button) hasViews.internalFindViewById(R.id.btn_set_pwd);
        // A listener is attached only when the layout contains that view, so a missing view leaves
        // its action unreachable rather than failing.
        if (forgetPwdView != null) {
            forgetPwdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangePayPwdActivity_.this.checkBindThenForget();
                }
            });
        }
        if (setPwdButton != null) {
            setPwdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangePayPwdActivity_.this.verifyOldPwd();
                }
            });
        }
        // Runs last because initTitle uses titleBar, which is assigned only above.
        initTitle();
    }

    private void loadExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // phone is overwritten only when the key exists, so an intent without it keeps the
            // current value, which starts out empty.
            if (extras_.containsKey("phone")) {
                phone = ((String) extras_.getString("phone"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps phone in step with a newly set intent.
        super.setIntent(newIntent);
        loadExtras_();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<ChangePayPwdActivity_.IntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, ChangePayPwdActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context, then a plain context. The options bundle is passed only on API 16 and
            // above, and the support-fragment branch does not pass it; a plain context cannot
            // receive a result, so that branch just starts the activity.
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

        public ChangePayPwdActivity_.IntentBuilder phone(String phone) {
            // Stores the phone under the same key that loadExtras_ reads back.
            return super.extra("phone", phone);
        }

    }

}

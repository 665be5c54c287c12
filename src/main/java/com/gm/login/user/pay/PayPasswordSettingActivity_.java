/*
 * Shows the pay-password settings screen and wires its views to the parent activity's logic.
 * onCreate installs this instance's view-change notifier, registers the activity as its listener
 * and reads the "phone" extra, then calls the parent's onCreate and finally sets the layout.
 * Setting any content view notifies the listener, so onViewChanged binds the title bar and the two
 * click targets and then calls initTitle. IntentBuilder_ builds the launching Intent, carrying the
 * phone number under the same key that readPhoneExtra reads back.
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

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayPasswordSettingActivity_ extends PayPasswordSettingActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it only reaches onViewChanged because init_ registers this activity
     * while this notifier is the installed one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was installed before, so the registration
        // inside init_ lands on this instance's notifier, and the old one can be put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs before any layout is set, so titleBar is still null during it
        // and only phone has been filled in.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Routed through the overridden setContentView below, so inflating the layout is what
        // triggers onViewChanged and the view binding.
        setContentView(R.layout.pay_pwd_setting_activity);
    }

    /**
     * Must run while onViewChangedNotifier_ is installed; reading the extra here makes phone
     * available before the parent's onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readPhoneExtra();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload fires the notifier after the view exists, so views are
        // rebound even if content is replaced later.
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
     * Entry point for launching this screen, e.g. builder(ctx).setPhone(number).start().
     */
    public static PayPasswordSettingActivity_.IntentBuilder_ builder(Context context) {
        return new PayPasswordSettingActivity_.IntentBuilder_(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The cast is unchecked: a view of another type fails with ClassCastException at the
        // caller's assignment, and an id absent from the layout yields null.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        View view_forget_pwd = hasViews.internalFindViewById(R.id.tv_forget_pwd);
        View view_change_pwd = hasViews.internalFindViewById(R.id.tv_change_pwd);
        // Each listener is attached only when the view exists in the current layout; a layout
        // without the view just skips the click wiring.
        if (view_forget_pwd != null) {
            view_forget_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkBindThenForget();
                }
            });
        }
        if (view_change_pwd != null) {
            view_change_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openChangePwd();
                }
            });
        }
        // Called last so that titleBar has already been assigned when the title is styled.
        initTitle();
    }

    private void readPhoneExtra() {
        // getExtras is null when the Intent carries no extras; in that case, or when the key is
        // missing, phone keeps its previous value instead of being cleared.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("phone")) {
                phone = extras_.getString("phone");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps phone in step with an Intent that replaces the original one; the new value only
        // overwrites phone when it carries the key.
        super.setIntent(newIntent);
        readPhoneExtra();
    }

    public static class IntentBuilder_
            extends org.androidannotations.api.builder.ActivityIntentBuilder<PayPasswordSettingActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PayPasswordSettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    // The platform Fragment overload that takes an options Bundle exists only from
                    // API 16, so older devices drop lastOptions.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // With a non-Activity context there is nowhere to deliver a result, so it
                    // falls back to a plain start and requestCode is ignored.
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
            // Returned for follow-up calls after the launch, built on the same context.
            return new PostActivityStarter(context);
        }

        public PayPasswordSettingActivity_.IntentBuilder_ setPhone(String phone) {
            // The key "phone" must match the one readPhoneExtra looks up, or the number will not
            // reach the activity.
            return super.extra("phone", phone);
        }

    }

}

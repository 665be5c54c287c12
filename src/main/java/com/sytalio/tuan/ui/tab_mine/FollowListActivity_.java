/*
 * Makes FollowListActivity usable by binding its views and reading its intent extras. onCreate
 * installs this activity's own view-change notifier, registers the activity on it and reads the
 * extras, all before super.onCreate runs. It then restores the previous notifier and sets the
 * layout. Each setContentView overload notifies listeners, which calls onViewChanged to bind
 * titleBar and run initViews. IntentBuilder stores followType and userId under the same "mType"
 * and "mUserId" keys that readExtras reads back.
 */
package com.sytalio.tuan.ui.tab_mine;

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
import com.sytalio.tuan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowListActivity_ extends FollowListActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstance) {
        // replaceNotifier makes annotationHelper the current notifier, so the
        // registerOnViewChangedListener call in initFromBundle attaches to it. The returned
        // previous notifier is put back once super.onCreate finishes.
        OnViewChangedNotifier fromSuper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        // followType and userId are already filled in from the extras when super.onCreate runs.
        initFromBundle(savedInstance);
        super.onCreate(savedInstance);
        OnViewChangedNotifier.replaceNotifier(fromSuper);
        // This is the step that binds the views: setContentView fires notifyViewChanged, which
        // reaches onViewChanged and so initViews, after super.onCreate.
        setContentView(R.layout.common_fragment_layout);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result. An id not in the layout gives null.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // titleBar is assigned before initViews runs, so initViews can use it. It is null if the
        // layout has no title_bar.
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        initViews();
    }

    private void readExtras() {
        // getExtras is null when the intent carries no extras, and the check below then leaves
        // both fields untouched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // A missing key keeps the field's earlier value, which is 0 if it was never set.
            if (extras_.containsKey("mType")) {
                this.followType = extras_.getInt("mType");
            }
            if (extras_.containsKey("mUserId")) {
                this.userId = extras_.getInt("mUserId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again makes a replacement intent update followType and userId. Keys
        // absent from the new intent keep their old values.
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, FollowListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in this order: support fragment, then platform fragment, then
            // an Activity context, then a plain context. That way the result goes back to a
            // fragment when one is set.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                // The overload that takes an options Bundle exists only from API 16.
                if (Build.VERSION.SDK_INT >= 16) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                // ActivityCompat passes lastOptions on where the platform supports it.
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= 16) {
                // A plain Context cannot receive a result, so requestCode is not used on this
                // branch or the next one.
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * The key "mType" must match the one readExtras looks up, or followType would stay unset.
         */
        public IntentBuilder followType(int followType) {
            return super.extra("mType", followType);
        }

        public IntentBuilder userId(int userId) {
            return super.extra("mUserId", userId);
        }
    }
}

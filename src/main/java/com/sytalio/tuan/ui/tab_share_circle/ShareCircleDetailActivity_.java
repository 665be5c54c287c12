/*
 * Performs extra injection and view binding for ShareCircleDetailActivity through the
 * AndroidAnnotations runtime API and supplies an intent builder for starting it. onCreate reads
 * the intent extras into shareId, uid and isReply before the parent onCreate runs, then sets the
 * common fragment layout; each setContentView notifies holder_, whose callback onViewChanged looks
 * up the title bar and calls initContent. IntentBuilder_ writes the same extra keys that
 * injectExtras reads, so the two must stay in sync.
 */
package com.sytalio.tuan.ui.tab_share_circle;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareCircleDetailActivity_
        extends ShareCircleDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; onViewChanged is called through it after every setContentView.
     */
    private final OnViewChangedNotifier holder_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // holder_ is the current notifier only while dependencies are injected and the parent
        // onCreate runs, so the listener registration below lands on holder_; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(holder_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Set after the parent onCreate, so onViewChanged and thus initContent run with the extras
        // already read.
        setContentView(R.layout.common_fragment_layout);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call means onViewChanged sees the new view tree.
        holder_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        holder_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        holder_.notifyViewChanged(this);
    }

    public static IntentBuilder_ builder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast: the caller's expected type must match the actual view, otherwise a
        // ClassCastException occurs where the result is assigned.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        // initContent needs titleBar, so the lookup comes first.
        initContent();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or a missing key, the fields keep their defaults of 0 and false.
        if (extras_ != null) {
            if (extras_.containsKey("mShareId")) {
                shareId = extras_.getInt("mShareId");
            }
            if (extras_.containsKey("mUId")) {
                uid = extras_.getInt("mUId");
            }
            if (extras_.containsKey("mIsReply")) {
                isReply = extras_.getBoolean("mIsReply");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras when the intent is replaced, so the fields follow the new intent; views
        // are not rebuilt here.
        this.injectExtras();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ShareCircleDetailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence over a framework fragment, which takes
            // precedence over the context.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    // The overload taking options needs API 16 or later.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the activity is started plainly.
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ShareCircleDetailActivity_.IntentBuilder_ shareId(int shareId) {
            // The key must match the one read in injectExtras.
            return super.extra("mShareId", shareId);
        }

        public ShareCircleDetailActivity_.IntentBuilder_ uid(int uid) {
            return super.extra("mUId", uid);
        }

        public ShareCircleDetailActivity_.IntentBuilder_ isReply(boolean isReply) {
            return super.extra("mIsReply", isReply);
        }

    }
}

/*
 * Subclass that ShootingActivity.start launches: it reads publishType from the intent extras
 * before super.onCreate, sets the shooting_activity layout, wires the close button and then calls
 * showShootingFragment. As with the search screen, onCreate temporarily installs its own
 * OnViewChangedNotifier so that any setContentView overload calls onViewChanged. IntentBuilder
 * stores publishType as an extra under the same key injectExtras reads back and picks a support
 * fragment, platform fragment, activity or plain context to start from.
 */
package com.sytalio.tuan.ui.publish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gm.photo.choose.bean.PublishType;
import com.sytalio.tuan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShootingActivity_
    extends ShootingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView overload fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so publishType is set before the base class
        // and any view code run.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged and so showShootingFragment.
        setContentView(R.layout.shooting_activity);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call reruns onViewChanged and so replaces the shooting fragment again.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ShootingActivity_.IntentBuilder intentBuilder(Context context) {
        return new ShootingActivity_.IntentBuilder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast: the caller's expected type decides T, so a view of another type fails
        // with ClassCastException at the assignment.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Kept as a local since only its click listener is needed; a missing id gives null and no
        // listener.
        View iv_close = hasViews.internalFindViewById(R.id.iv_close);
        if (iv_close!= null) {
            iv_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    closeActivity();
                }

            }
            );
        }
        // Runs even if the close button is absent, after the listener is attached.
        showShootingFragment();
    }

    /**
     * No extras or no publishType key leaves the field unchanged, which is null on first creation.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("publishType")) {
                // The key must match the one IntentBuilder.publishType writes.
                publishType = ((PublishType) extras_.getSerializable("publishType"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so publishType follows the new intent; the fragment already shown is not
        // replaced here.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ShootingActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, ShootingActivity_.class);
        }

        public ShootingActivity_.IntentBuilder publishType(PublishType publishType) {
            // Stored under "publishType", the key injectExtras looks for.
            return super.extra("publishType", publishType);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch target is chosen in order: support fragment, platform fragment, activity,
            // then plain context, where the request code is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options bundle is passed only on JELLY_BEAN and above; older releases
                    // use the overload without it.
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
            // The returned starter is tied to the launching context.
            return new PostActivityStarter(context);
        }

    }

}

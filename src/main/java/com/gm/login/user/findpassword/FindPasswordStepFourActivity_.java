/*
 * Subclass that wires the fourth step at runtime. onCreate registers this activity with its own
 * view-change notifier while the superclass initializes, then inflates the success layout. Every
 * setContentView variant fires onViewChanged. That method finds the views by id, hooks the button
 * click to goToLogin and then calls initViews. The nested builder is what start uses to launch the
 * screen.
 */
package com.gm.login.user.findpassword;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPasswordStepFourActivity_
    extends FindPasswordStepFourActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; any setContentView call routes through it to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FindPasswordStepFourActivity_.IntentBuilder_ intent(Context context) {
        return new FindPasswordStepFourActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to whichever notifier is current, so this one
        // is swapped in around super.onCreate and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating last leaves every view field null until this call, and initViews runs inside
        // it through onViewChanged.
        setContentView(R.layout.find_pwd_success_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below API level 5, where onBackPressed is not dispatched by the platform, is the
        // first Back press routed to it by hand. The event still goes to the superclass either
        // way.
        if ((Build.VERSION.SDK_INT< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast to the type the caller assigns to, so a mismatched id and view type fails
        // with a ClassCastException at the caller's cast.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        messageText = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base));
        errorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
        okButton = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        // A layout without btn_ok leaves the click unwired instead of throwing.
        if (okButton != null) {
            okButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    goToLogin();
                }

            }
            );
        }
        // Runs after all four fields are bound, so initViews can use okButton and titleBar.
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FindPasswordStepFourActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, FindPasswordStepFourActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A request code only means something when started from an Activity. From any other
            // context the code is dropped and a plain start is done.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}

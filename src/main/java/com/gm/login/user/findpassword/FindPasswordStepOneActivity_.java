/*
 * Subclass that runs FindPasswordStepOneActivity on screen: it reads the optional "mPhone" extra
 * and inflates bind_phone_activity. It then binds the title bar, phone field, code view, error
 * text, OK button and voice button, and calls initViews. onCreate makes its own
 * OnViewChangedNotifier current while init_ and the base onCreate run, so this activity is
 * registered on it, then restores the previous notifier. The base onCreate registers with EventBus
 * before the layout is set. The nested Builder creates the intent used by launch.
 */
package com.gm.login.user.findpassword;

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
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPasswordStepOneActivity_
        extends FindPasswordStepOneActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // mPhone is read here, before the base onCreate and the layout, so initPhone sees it when
        // onViewChanged runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged; until then every view field is null.
        setContentView(R.layout.bind_phone_activity);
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

    /**
     * Used by FindPasswordStepOneActivity.launch, which adds no "mPhone" extra, so that path opens
     * in forgot-password mode.
     */
    public static FindPasswordStepOneActivity_.Builder intent(Context context) {
        return new FindPasswordStepOneActivity_.Builder(context);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // The caller's explicit cast must match the layout's view type, or it fails there.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base));
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.et_num));
        // codeView and voiceCodeView are custom views; initViews passes both to the inherited
        // bindViews.
        codeView = ((CodeView) hasViews.internalFindViewById(R.id.ll_code));
        errorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
        okButton = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        voiceCodeView = ((VoiceCodeView) hasViews.internalFindViewById(R.id.bt_voice));
        // Only okButton is wired here; the voice button gets its listener in initViews.
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitPhone();
                }
            });
        }
        // Runs last so initPhone and the voice listener find every field assigned.
        initViews();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without the key, mPhone keeps its previous value, which is null on the first read.
            if (extras_.containsKey("mPhone")) {
                this.mPhone = extras_.getString("mPhone");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent re-reads mPhone, but views already set up by initPhone are not
        // refreshed.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public Builder(Context context) {
            super(context, FindPasswordStepOneActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order: support fragment, then framework fragment, then Activity context, then plain
            // Context, where requestCode is not used.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Overloads that take options need API 16 (JELLY_BEAN); below that,
                    // lastOptions is dropped.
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

    }

}

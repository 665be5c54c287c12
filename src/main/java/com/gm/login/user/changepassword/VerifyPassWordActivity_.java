/*
 * Subclass that runs VerifyPassWordActivity on screen: it inflates verify_pwd_activity, looks up
 * the title bar, password field and verify button, and sets the title. onCreate makes its own
 * OnViewChangedNotifier current during the base onCreate so this activity registers on it, then
 * restores the previous notifier. After that, each setContentView overload triggers onViewChanged.
 * Unlike the change screen, it reads no intent extras.
 */
package com.gm.login.user.changepassword;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerifyPassWordActivity_
        extends VerifyPassWordActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what fires onViewChanged and binds the
        // fields.
        setContentView(R.layout.verify_pwd_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Unchecked cast; a wrong expected type only fails at the caller's explicit cast.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        pwdEdit = ((EditText) hasViews.internalFindViewById(R.id.edit_pwd));
        verifyButton = ((Button) hasViews.internalFindViewById(R.id.btn_verify));
        // Null when the layout has no btn_verify, in which case nothing calls submitVerify.
        if (verifyButton != null) {
            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitVerify();
                }
            });
        }
        // Runs after titleBar is assigned, since initTitle applies the title to it.
        initTitle();
    }
}

/*
 * Subclass that UserInfoActivity.start launches; it inflates user_info_activity, finds the form's
 * views and wires their clicks. onCreate installs its own OnViewChangedNotifier while registering
 * itself as a listener, runs the parent onCreate, restores the previous notifier, then sets the
 * layout. Each setContentView override notifies the helper, which calls onViewChanged. That method
 * assigns the fields by id, attaches click handlers to four views if present and ends by calling
 * initViews, so initViews runs only after the views are found.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoActivity_ extends UserInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener, registered in onCreate while this notifier is the
     * current one.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around registration and the parent onCreate, so the listener lands on
        // this activity's notifier and the previous notifier is put back.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        bindViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Setting the layout triggers onViewChanged and, through it, initViews.
        setContentView(R.layout.user_info_activity);
    }

    private void bindViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        // Returns the view found by id, cast to whatever type the caller expects.
        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews finder) {
        this.titleBar = (AbTitleBar) finder.internalFindViewById(R.id.title_bar);
        this.tvUsername = (TextView) finder.internalFindViewById(R.id.tv_id);
        this.tvBirth = (TextView) finder.internalFindViewById(R.id.tv_birth);
        this.tvProvince = (TextView) finder.internalFindViewById(R.id.tv_province);
        this.tvCity = (TextView) finder.internalFindViewById(R.id.tv_city);
        this.tvIntro = (TextView) finder.internalFindViewById(R.id.tv_intro);
        this.etNickname = (EditText) finder.internalFindViewById(R.id.et_nickname);
        this.rlBirth = (RelativeLayout) finder.internalFindViewById(R.id.rl_birth);
        this.rlCity = (RelativeLayout) finder.internalFindViewById(R.id.rl_city);
        this.rlIntro = (RelativeLayout) finder.internalFindViewById(R.id.rl_intro);
        this.ivAvatar = (ImageView) finder.internalFindViewById(R.id.iv_avatar);
        this.rgSex = (RadioGroup) finder.internalFindViewById(R.id.rg_sex);
        this.rbGirl = (RadioButton) finder.internalFindViewById(R.id.rb_girl);
        this.rbBoy = (RadioButton) finder.internalFindViewById(R.id.rb_boy);
        // Each handler is attached only when its view exists in the layout: the intro row opens
        // the editor, the birth row the date picker, the city row the region picker and the avatar
        // the image picker.
        if (rlIntro != null) {
            rlIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.openIntroEditor();
                }
            });
        }
        if (rlBirth != null) {
            rlBirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.showBirthdayPicker();
                }
            });
        }
        if (rlCity != null) {
            rlCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.showProvincePicker();
                }
            });
        }
        if (ivAvatar != null) {
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.showAvatarPicker();
                }
            });
        }
        // Runs last, after every field is assigned, because initViews binds profile data into
        // these views.
        initViews();
    }
}

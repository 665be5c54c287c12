/*
 * Fills in the fragment's arguments and views: the builder puts publishType into the argument
 * bundle, onCreate reads it back while this fragment's notifier is installed, and onViewCreated
 * triggers onViewChanged, which looks up each view field, attaches the click listeners and then
 * calls initViews. onDestroyView clears rootView and the view fields only after the parent's
 * teardown, which still uses them.
 */
package com.sytalio.tuan.ui.publish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.gm.photo.choose.bean.PublishType;
import com.sytalio.tuan.R;
import com.linj.album.view.FilterImageView;
import com.linj.camera.view.CameraContainer;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShootingFragment_ extends ShootingFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * findViewById only finds views while this is set.
     */
    private View rootView;
    private final OnViewChangedNotifier viewsHelper = new OnViewChangedNotifier();

    public ShootingFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so the listener registration in injectAndLoad goes to
        // viewsHelper; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewsHelper);
        // Runs before super.onCreate, so publishType is already set when the parent registers for
        // events.
        injectAndLoad(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    /**
     * Returns null before onCreateView or after onDestroyView, so the null checks in onViewChanged
     * then skip the listeners.
     */
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            // Inflates shooting_fragment when the parent returns no view.
            rootView = inflater.inflate(R.layout.shooting_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // super runs first because the parent's onDestroyView calls resetAll, which uses btn_sure
        // and other fields that are cleared below.
        super.onDestroyView();
        rootView = null;
        btn_start = null;
        btn_sure = null;
        fl_container = null;
        btn_choose = null;
        rb_video = null;
        rb_photo = null;
        rg_switch = null;
        cc_container = null;
        rl_top = null;
        iv_switch = null;
        iv_flash = null;
        rl_video_record_progress = null;
        pb_video_record = null;
        ll_bottom_all = null;
    }

    private void injectAndLoad(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment, which injectAndLoad registered with viewsHelper.
        viewsHelper.notifyViewChanged(this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        btn_start = (Button) hasViews.internalFindViewById(R.id.btn_start);
        btn_sure = (Button) hasViews.internalFindViewById(R.id.btn_sure);
        fl_container = (FrameLayout) hasViews.internalFindViewById(R.id.fl_container);
        btn_choose = (FilterImageView) hasViews.internalFindViewById(R.id.btn_choose);
        rb_video = (RadioButton) hasViews.internalFindViewById(R.id.rb_video);
        rb_photo = (RadioButton) hasViews.internalFindViewById(R.id.rb_photo);
        rg_switch = (RadioGroup) hasViews.internalFindViewById(R.id.rg_switch);
        cc_container = (CameraContainer) hasViews.internalFindViewById(R.id.cc_container);
        rl_top = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_top);
        iv_switch = (ImageView) hasViews.internalFindViewById(R.id.iv_switch);
        iv_flash = (ImageView) hasViews.internalFindViewById(R.id.iv_flash);
        rl_video_record_progress = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_video_record_progress);
        pb_video_record = (ProgressBar) hasViews.internalFindViewById(R.id.pb_video_record);
        ll_bottom_all = (LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom_all);
        if (btn_start != null) {
            btn_start.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onShutterClick();
                }

            }
            );
        }
        if (iv_switch != null) {
            iv_switch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSwitchCameraClick();
                }

            }
            );
        }
        if (iv_flash != null) {
            iv_flash.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onFlashClick();
                }

            }
            );
        }
        if (btn_choose != null) {
            btn_choose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onAddPictureClick();
                }

            }
            );
        }
        if (btn_sure != null) {
            btn_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSureClick();
                }

            }
            );
        }
        initViews();
    }

    public static ShootingFragment_.FragmentBuilder_ builder() {
        return new ShootingFragment_.FragmentBuilder_();
    }

    /**
     * publishType stays null when there are no arguments or no "publishType" key; initViews then
     * logs an error and checks no mode.
     */
    private void loadArguments() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("publishType")) {
                publishType = ((PublishType) args_.getSerializable("publishType"));
            }
        }
    }

    /**
     * args comes from FragmentBuilder; build attaches it to the new fragment before returning it.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ShootingFragment_.FragmentBuilder_, ShootingFragment>
    {

        @Override
        public ShootingFragment build() {
            ShootingFragment_ fragment_ = new ShootingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ShootingFragment_.FragmentBuilder_ publishType(PublishType publishType) {
            args.putSerializable("publishType", publishType);
            return this;
        }

    }

}

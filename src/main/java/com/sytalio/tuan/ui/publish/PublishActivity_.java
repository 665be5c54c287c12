/*
 * Binds PublishActivity's views and click handlers. onCreate registers this activity on its own
 * notifier and then sets the publish_activity layout. Each setContentView overload fires the
 * notifier, which runs onViewChanged. That method assigns every view field and connects add-photo,
 * add-tag and send to pickPhotos, pickTags and submit. It ends with setupViews, so the screen is
 * configured as soon as its views exist.
 */
package com.sytalio.tuan.ui.publish;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.ui.tab_share_circle.views.TagView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublishActivity_
        extends PublishActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier stays installed only through init_ and super.onCreate, so
        // registrations made then attach to this activity; the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, so binding and setupViews happen inside onCreate,
        // after the base onCreate has registered with EventBus.
        setContentView(R.layout.publish_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change rebinds the fields to the views currently shown.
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

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is cast to its field's type; a view of another class under an id throws
        // ClassCastException, and a missing id leaves the field null.
        contentEdit = ((EditText) hasViews.internalFindViewById(R.id.et_publish));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.btn_send));
        bottomBar = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom));
        fragmentContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        addTagLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_add_tag));
        addPhotoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_add_photo));
        countText = ((TextView) hasViews.internalFindViewById(R.id.tv_count));
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tagView = ((TagView) hasViews.internalFindViewById(R.id.tagview));
        // The null checks let a layout lacking one of these views still bind the rest without
        // crashing.
        if (addPhotoLayout != null) {
            addPhotoLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PublishActivity_.this.pickPhotos();
                }

            });
        }
        if (addTagLayout != null) {
            addTagLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PublishActivity_.this.pickTags();
                }

            });
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // submit only calls publish, so the send button and the title bar's right text
                    // act the same.
                    PublishActivity_.this.submit();
                }

            });
        }
        // setupViews comes last because it uses titleBar, countText, contentEdit, tagView and
        // fragmentContainer, all assigned above.
        setupViews();
    }
}

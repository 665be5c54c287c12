/*
 * Binds PhotoConfirmActivity's views and click handlers. onCreate registers this activity on its
 * own notifier, then sets the photo_confirm_activity layout. Every setContentView overload fires
 * the notifier, which runs onViewChanged. onViewChanged assigns photoView, connects the use and
 * retake buttons to confirmPhoto and cancelChoose, and finally calls showPhoto.
 */
package com.sytalio.tuan.ui.publish;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoConfirmActivity_
    extends PhotoConfirmActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier stays installed through init_ and super.onCreate, so registrations
        // made then land on it; the previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, so binding and showPhoto happen within onCreate.
        setContentView(R.layout.photo_confirm_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after each content change rebinds the fields and click handlers to the views
        // currently shown.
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
        photoView = ((ImageView) hasViews.internalFindViewById(R.id.iv_photo));
        View view_use = hasViews.internalFindViewById(R.id.btn_use);
        View view_remake = hasViews.internalFindViewById(R.id.btn_remake);
        // The null checks let a layout without either button bind the rest without crashing.
        if (view_use!= null) {
            view_use.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoConfirmActivity_.this.confirmPhoto();
                }

            });
        }
        if (view_remake!= null) {
            view_remake.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoConfirmActivity_.this.cancelChoose();
                }

            });
        }
        // showPhoto is called last because it displays into photoView, which is assigned above; it
        // may close the activity when no paths were passed.
        showPhoto();
    }

}

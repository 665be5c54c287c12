/*
 * Sets up the address editor screen in a fixed order. onCreate makes this activity's own notifier
 * current, registers the activity on it, runs the superclass onCreate, restores the previous
 * notifier, then sets address_edit_activity. Every setContentView overload fires the notifier,
 * which calls onViewChanged. That method assigns the superclass's view fields, attaches listeners
 * to the region row and the save button, and calls setupViews last, so setupViews finds the fields
 * already bound.
 */
package com.sytalio.tuan.ui.address;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.rey.material.widget.Switch;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The address editor with its layout: binds the fields, wires the region row to the province
 * picker and the save button to save, then runs setupViews.
 */
public final class AddressEditActivity_ extends AddressEditActivity implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity; it holds this activity as its listener from onCreate on, and
     * every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Puts back whatever notifier was current before, so listeners registered after onCreate
        // do not land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore triggers onViewChanged through the override below.
        setContentView(R.layout.address_edit_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinds on each call: calling any setContentView again re-runs onViewChanged, which
        // reassigns the fields, attaches fresh listeners and calls setupViews once more.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the view has a different type than the caller casts to, the caller
        // fails with ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        this.nameInput = (EditText) hasViews.internalFindViewById(R.id.et_name);
        this.phoneInput = (EditText) hasViews.internalFindViewById(R.id.et_phone);
        this.defaultSwitch = (Switch) hasViews.internalFindViewById(R.id.switch_default);
        this.provinceText = (TextView) hasViews.internalFindViewById(R.id.tv_province);
        this.cityText = (TextView) hasViews.internalFindViewById(R.id.tv_city);
        this.areaText = (TextView) hasViews.internalFindViewById(R.id.tv_area);
        this.addressInput = (EditText) hasViews.internalFindViewById(R.id.et_address);
        this.zipInput = (EditText) hasViews.internalFindViewById(R.id.et_zip);
        this.contentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_content);
        this.saveButton = (Button) hasViews.internalFindViewById(R.id.btn_save);
        // The region row and the save button get listeners only if the layout contains them; a
        // missing one is skipped rather than throwing.
        View view_ll_region = hasViews.internalFindViewById(R.id.ll_region);
        if (view_ll_region != null) {
            view_ll_region.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressEditActivity_.this.showProvinceSelector();
                }
            });
        }
        View view_btn_save = hasViews.internalFindViewById(R.id.btn_save);
        if (view_btn_save != null) {
            view_btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressEditActivity_.this.save();
                }
            });
        }
        // Runs last, after every field and listener above is set.
        setupViews();
    }
}

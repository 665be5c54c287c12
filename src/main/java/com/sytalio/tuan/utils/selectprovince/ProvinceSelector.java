package com.sytalio.tuan.utils.selectprovince;

import android.app.Activity;

import com.sytalio.tuan.utils.selectprovince.model.Region;
import com.sytalio.tuan.utils.selectprovince.model.SelectProvinceModel;

/**
 * Province / city / district picker for an address: shows {@link SelectProvincePopupWindow} with
 * all three wheels at the bottom of the activity and hands the confirmed choice to the listener
 * as a {@link Region}.
 */
public class ProvinceSelector {

    private final Activity activity;
    private OnProvinceSelectedListener listener;

    private ProvinceSelector(Activity activity) {
        this.activity = activity;
    }

    public static ProvinceSelector from(Activity activity) {
        return new ProvinceSelector(activity);
    }

    public ProvinceSelector setOnSelectedListener(OnProvinceSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Opens the picker; confirming it calls the listener, cancelling it calls nothing. */
    public void show() {
        SelectProvincePopupWindow.create(activity)
                .addListener(new SelectProvincePopupWindow.OnSelectCompleteListener() {
                    @Override
                    public void selectComplete(SelectProvinceModel selectModel) {
                        if (listener != null) {
                            listener.onProvinceSelected(Region.of(selectModel));
                        }
                    }
                })
                .show();
    }

    public interface OnProvinceSelectedListener {
        void onProvinceSelected(Region region);
    }
}

/*
 * Row view for one address, showing the name, phone, address text and a default marker. The child
 * view fields are not set in this class; they are bound by AddressItemViewImpl after it inflates
 * its layout. Rows should therefore come from create() before setData or the accessors are used.
 */
package com.sytalio.tuan.ui.address.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.entity.address.AddressResp;
import com.sytalio.tuan.views.CheckImageView;

/**
 * 个人中心 地址列表条目view
 *
 */
public class AddressItemView extends LinearLayout {

    Context context;
    TextView nameView;
    TextView phoneView;
    TextView addressView;
    TextView defaultView;
    CheckImageView checkImageView;
    ImageView arrayView;

    AddressResp data = null;

    public AddressItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns the subclass instance with its layout inflated and the child view fields bound.
     */
    public static AddressItemView create(Context context) {
        return AddressItemViewImpl.setContext(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void setData(AddressResp data) {
        this.data = data;
        // With null data nothing is redrawn, so a recycled row keeps the text of its previous
        // address.
        if (this.data != null) {

            // The default marker is shown only when isDefault() is true, and hidden otherwise so
            // recycled rows don't keep it.
            if (this.data.isDefault()) {
                defaultView.setVisibility(View.VISIBLE);
            } else {
                defaultView.setVisibility(View.GONE);
            }
            nameView.setText(data.name);
            phoneView.setText(data.phone);
            addressView.setText(data.getShowAddress());
        }
    }

    public void setArrayVisibile(int arrayVisibile) {
        arrayView.setVisibility(arrayVisibile);
    }

    public CheckImageView getCheckImageView() {
        return checkImageView;
    }
}

/*
 * Shows a receiver's name, phone and one-line address in a vertical LinearLayout. The three
 * TextView fields are package-private and are assigned by OrderDetailAddressView_ after it
 * inflates its layout, so setAddress works only once that binding has run.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.entity.address.AddressResp;

/**
 * 订单详情中的地址显示
 */
public class OrderDetailAddressView extends LinearLayout {
    TextView nameText;//收货人
    TextView phoneText;//电话号码
    TextView addressText;//收货地址
    Context context;

    public OrderDetailAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OrderDetailAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDetailAddressView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    public void setAddress(AddressResp resp) {
        nameText.setText(resp.name);
        phoneText.setText(resp.phone);
        // Two spaces follow the province and precede the zip, e.g. province, city, area, street
        // and zip A, B, C, D, E give "A  B C D  E".
        String str = String.format("%s  %s %s %s  %s", resp.province, resp.city, resp.area, resp.address, resp.zip);
        addressText.setText(str);
    }
}

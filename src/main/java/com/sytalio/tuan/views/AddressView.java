/*
 * Vertical address block that shows either an "add address" row or a "chosen address" row with
 * name, phone and full address. Its row and text fields are assigned only by AddressViewImpl,
 * which inflates the layout and wires both rows' clicks to openAddressList, so instances should
 * come from create. bindAddress switches which row is visible and fills the texts. openAddressList
 * hands the bound address's id on to AddressListActivity.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.tuan.entity.address.AddressResp;
import com.sytalio.tuan.ui.address.AddressListActivity;

/**
 * 收货地址模块(添加)
 */
public class AddressView extends LinearLayout {

    Context context;
    /**
     * Null means no address is bound; bindAddress sets it and openAddressList reads its id.
     */
    AddressResp address = null;

    RelativeLayout rl_address_add, rl_address_choose;
    TextView tv_name, tv_tel, tv_address;

    public AddressView(Context context) {
        super(context);
        initLayout(context);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public static AddressView create(Context context) {
        return AddressViewImpl.initLayout(context);
    }

    private void initLayout(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    void openAddressList() {
        // With no bound address -1 is passed in place of an id; a bound address with id 42 passes
        // 42.
        int addressId = address != null ? address.id : -1;
        AddressListActivity.startWithFilter(context,
                8738,
                addressId,
                "PAY_CENTER");
    }

    public void bindAddress(AddressResp addr) {
        address = addr;
        if (null == address) {
            // 显示添加
            rl_address_add.setVisibility(VISIBLE);
            rl_address_choose.setVisibility(GONE);
        } else {
            rl_address_add.setVisibility(GONE);
            rl_address_choose.setVisibility(VISIBLE);

            tv_name.setText(address.name);
            tv_tel.setText(address.phone);
            tv_address.setText(address.getShowAddress());
        }
    }
}

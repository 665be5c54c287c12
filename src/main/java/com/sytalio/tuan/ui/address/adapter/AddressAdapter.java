/*
 * Builds the rows of an address list, reusing a recycled AddressItemView when one is passed in and
 * creating one otherwise. displayMode picks one of two row styles: mode 4369 shows an arrow with
 * no check box, and any other mode shows a check box. In check-box mode, the row whose address id
 * equals checkedId is the one checked. setCheckedId only stores the id, so rows change only the
 * next time getView runs for them.
 */
package com.sytalio.tuan.ui.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.b.adapter.BaseListAdapter;
import com.sytalio.tuan.entity.address.AddressResp;
import com.sytalio.tuan.ui.address.view.AddressItemView;
import com.sytalio.tuan.views.CheckImageView;

/**
 * 地址列表适配器
 */
public class AddressAdapter extends BaseListAdapter<AddressResp> {

    public int displayMode; // 显示的模式
    /**
     * Address id compared with each entity.id in check-box mode.
     */
    public int checkedId;

    public AddressAdapter(Context context, int displayModel) {
        super(context);
        this.displayMode = displayModel;
    }

    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddressItemView addressItemView;
        if (convertView == null) {
            addressItemView = AddressItemView.create(context);
        } else {
            // The cast assumes that every recycled view reaching this adapter was made by
            // AddressItemView.create.
            addressItemView = (AddressItemView) convertView;
        }
        //填充数据
        AddressResp entity = getItem(position);
        CheckImageView imageView = addressItemView.getCheckImageView();

        if (4369 == displayMode) {
            // 隐藏勾选框，显示箭头
            imageView.setVisibility(View.GONE);
            addressItemView.setArrayVisibile(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            addressItemView.setArrayVisibile(View.GONE);
            // 选择当前中的
            if (entity.id == checkedId) {
                imageView.setChecked(true);
            } else {
                imageView.setChecked(false);
            }
        }
        addressItemView.setData(entity);

        return addressItemView;
    }
}

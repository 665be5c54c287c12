/*
 * List adapter that shows each TimeSpikeGoodsModel as a TimeSpikeItemView. Every row is bound
 * together with one PurchaseSceneModel, so each row can show the buy state for that scene.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.b.adapter.BaseListAdapter;
import com.sytalio.tuan.entity.PurchaseSceneModel;
import com.sytalio.tuan.entity.TimeSpikeGoodsModel;
import com.sytalio.tuan.ui.tab_special_offer.view.TimeSpikeItemView;

public class TimeSpikeGoodsAdapter extends BaseListAdapter<TimeSpikeGoodsModel> {

    /**
     * Shared by every row; the scene's state decides whether the buy button and the stock label
     * are shown.
     */
    PurchaseSceneModel purchaseScene;

    public TimeSpikeGoodsAdapter(Context context, PurchaseSceneModel purchaseScene) {
        super(context);
        this.purchaseScene = purchaseScene;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeSpikeItemView view;
        if (convertView == null) {
            // create builds and inflates the item view, while a recycled convertView is cast back,
            // so every row of this adapter must be a TimeSpikeItemView.
            view = TimeSpikeItemView.create(context);
        } else {
            view = (TimeSpikeItemView) convertView;
        }

        view.bind(purchaseScene, getItem(position));

        return view;
    }
}

/*
 * Feeds a RecyclerView with goods cards followed by a footer cell, on top of TypedRecyclerAdapter,
 * which decides which create method is used for each position. Goods cells bind their GoodsResp
 * through GoodsViewHolder, which also wires the card click. The footer cell only receives the
 * click listener set through setFooterClickListener.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.ui.tab_special_offer.adapter.holder.FooterViewHolder;
import com.sytalio.tuan.ui.tab_special_offer.adapter.holder.GoodsViewHolder;
import com.sytalio.tuan.views.TypedRecyclerAdapter;

import java.util.ArrayList;

public class GoodsRecyclerAdapter<T extends GoodsResp> extends TypedRecyclerAdapter<T> {

    Context context;

    public GoodsRecyclerAdapter(Context context, ArrayList<T> list) {
        // The flags are read by TypedRecyclerAdapter; this class builds a footer holder and
        // returns null for a header.
        super(list, false, true);
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new GoodsViewHolder(inflater.inflate(R.layout.scene_shop_goods_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Returns null, so no header cell is supported here.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FooterViewHolder(inflater.inflate(R.layout.scene_footer_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks the binding path, so each cell type gets its
        // own data.
        if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder adHolder = (GoodsViewHolder) holder;
            GoodsResp info = getItem(position);
            adHolder.bind(context, info);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The click is attached only when a listener was set before binding; a listener set
            // later reaches only footers bound afterwards.
            if (clickListener != null) {
                footerHolder.setMoreClickListener(clickListener);
            }
        }
    }

    /**
     * Held until the footer is bound; null means the footer gets no click action.
     */
    private View.OnClickListener clickListener;
    public void setFooterClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}

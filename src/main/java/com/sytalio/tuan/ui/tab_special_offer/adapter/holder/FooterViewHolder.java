/*
 * Holds the footer cell of the goods list and lets the adapter attach a click handler to its
 * "more" frame, which is found by id when the holder is built.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.b.util.ViewHolder;
import com.sytalio.tuan.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    FrameLayout moreLayout;


    public FooterViewHolder(View itemView) {
        super(itemView);
        // The view with this id must be a FrameLayout, or the cast fails.
        moreLayout = (FrameLayout) ViewHolder.get(itemView, R.id.ll_more);
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        moreLayout.setOnClickListener(listener);
    }
}

/*
 * Holds one goods card of the RecyclerView and looks up its frame, icon, name and price views by
 * id once. bind fills these views from a GoodsResp and makes the frame open that goods item.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.b.util.ViewHolder;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.GoodsResp;

public class GoodsViewHolder extends RecyclerView.ViewHolder {
    FrameLayout goodsLayout;
    ImageView iconView;
    TextView nameView, priceView;

    public GoodsViewHolder(View itemView) {
        super(itemView);

        goodsLayout = (FrameLayout) ViewHolder.get(itemView, R.id.fl_goods);
        iconView = (ImageView) ViewHolder.get(itemView, R.id.iv_goods_icon);
        nameView = (TextView) ViewHolder.get(itemView, R.id.tv_goods_name);
        priceView = (TextView) ViewHolder.get(itemView, R.id.tv_goods_price);

    }

    /**
     * With null goods nothing is changed, so a recycled card keeps the previous item's content and
     * click handler.
     */
    public void bind(final Context context, final GoodsResp goods) {
        if (goods != null) {
            ImageLoader.displayImage(goods.goods_img, iconView);
            nameView.setText(goods.getGoodsName());
            // The price text comes from getPriceByTag on the goods model, not from a formatter
            // here.
            priceView.setText(goods.getPriceByTag());

            // Each bind sets a new listener, replacing the one from the item this card showed
            // before, so a click launches the goods now shown.
            goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goods.launch(context);
                }
            });
        }
    }


}

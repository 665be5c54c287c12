/*
 * Binds GoodsResp entries into the goods view holder of the shared base list adapter: the image by
 * URL, the name, the sale and market prices formatted with a currency sign, and a sold-count
 * label.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter;

import android.content.Context;

import com.gm.b.util.Logger;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.utils.MoneyFormatter;

public class GoodsListAdapter extends com.sytalio.tuan.ui.basegoods.adapter.GoodsListAdapter<GoodsResp> {

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(GoodsViewHolder holder, int position) {
        Logger.log("---mList---- %s", items.size());

        // position indexes items directly, so it must lie within the base adapter's list.
        GoodsResp info = items.get(position);
        ImageLoader.displayImage(info.goods_img, holder.goodsImage);
        holder.goodsName.setText(info.goods_name);
        holder.salePrice.setText("￥" + MoneyFormatter.formatPrice(info.price));
        holder.originalPrice.setText("￥" + MoneyFormatter.formatPrice(info.market_price));
        holder.saleCount.setText("已售" + info.sale_count);
    }
}

/*
 * Binds one shop goods item into the view holder that SpecialOfferAdapter supplies. It loads the
 * item image, sets the name, and shows the sale price and market price, each formatted by
 * MoneyFormatter behind a currency sign. It also sets a sold-count label.
 */
package com.sytalio.tuan.ui.shop.adapter;

import android.content.Context;

import com.gm.b.util.Logger;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.entity.brandstreet.ShopGoodsResp;
import com.sytalio.tuan.ui.basegoods.adapter.SpecialOfferAdapter;
import com.sytalio.tuan.utils.MoneyFormatter;

public class ShopGoodsAdapter extends SpecialOfferAdapter<ShopGoodsResp> {

    public ShopGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(SpecialOfferViewHolder holder, int position) {

        // Logs the full list size on every bind, not just the bound item.
        Logger.debug("---mList---- %s", items.size());

        ShopGoodsResp shopGoodsResp = items.get(position);

        ImageLoader.display(shopGoodsResp.goods_img, holder.goodsImage);

        holder.goodsName.setText(shopGoodsResp.goods_name);
        // Both prices go through the same formatter, so they appear in the same format.
        holder.salePrice.setText("￥" + MoneyFormatter.formatPrice(shopGoodsResp.price));
        holder.originalPrice.setText("￥" + MoneyFormatter.formatPrice(shopGoodsResp.market_price));
        holder.saleCount.setText("已售" + shopGoodsResp.sale_count);

    }
}

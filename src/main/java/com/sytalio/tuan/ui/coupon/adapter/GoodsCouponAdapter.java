/*
 * Binds GoodsResp items into the row holder from SpecialOfferAdapter. It loads the image through
 * ImageLoader and sets the name, both prices formatted by MoneyFormatter after a ￥ sign, and the
 * sale count after a fixed prefix.
 */
package com.sytalio.tuan.ui.coupon.adapter;

import android.content.Context;

import com.gm.b.util.Logger;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.ui.basegoods.adapter.SpecialOfferAdapter;
import com.sytalio.tuan.utils.MoneyFormatter;

public class GoodsCouponAdapter extends SpecialOfferAdapter<GoodsResp> {

    public GoodsCouponAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void bindViewHolder(SpecialOfferAdapter<GoodsResp>.SpecialOfferViewHolder holder, int position) {
        Logger.debug("---mList---- %s", items.size());
        // Reads items directly by index, so position must be below items.size().
        GoodsResp data = items.get(position);
        ImageLoader.display(data.goods_img, holder.goodsImage);
        holder.goodsName.setText(data.goods_name);
        holder.salePrice.setText("￥" + MoneyFormatter.formatPrice(data.price));
        holder.originalPrice.setText("￥" + MoneyFormatter.formatPrice(data.market_price));
        holder.saleCount.setText("已售"+data.sale_count);
    }

}

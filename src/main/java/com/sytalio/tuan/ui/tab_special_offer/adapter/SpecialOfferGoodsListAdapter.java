/*
 * Fills one row of the goods list from the GoodsResp at the given position in the base adapter's
 * items list. The row shows the image through the image loader, the name, and the sale and market
 * prices as two-decimal strings prefixed with ￥.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter;

import android.content.Context;

import com.gm.b.util.Logger;
import com.sytalio.lib.utils.GMImageLoaderIUtil;
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.ui.basegoods.adapter.BaseGoodsListViewAdapter;
import com.sytalio.tuan.utils.MoneyUtil;

/**
 * Fills goods list rows from items of the base adapter.
 */
public class SpecialOfferGoodsListAdapter extends
        BaseGoodsListViewAdapter<GoodsResp> {

    public SpecialOfferGoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public void loadViewHolderData(ViewHolder itemHolder, int position) {

        // Logs the list size on every row bind.
        Logger.d("---mList---- %s", items.size());

        // position must be within items.
        GoodsResp itemResp = items.get(position);

        // Uses the goods_img field, while SpecialofferAdapter loads its image field.
        GMImageLoaderIUtil.loadImage(itemResp.goods_img, itemHolder.iv_goods_img);
        itemHolder.tv_goods_name.setText(itemResp.goods_name);
        // Both prices go through MoneyUtil.getFormatMoney, so the text has two decimals.
        itemHolder.tv_goods_item_sale_price.setText("￥"
                + MoneyUtil.getFormatMoney(itemResp.price));
        itemHolder.tv_goods_item_original_price.setText(
                "￥" + MoneyUtil.getFormatMoney(itemResp.market_price));
    }
}

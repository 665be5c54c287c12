/*
 * Binds one shop-goods row: it loads the image from goods_img, sets the name, and shows the price
 * and market price as the yuan sign plus MoneyUtil's formatted value.
 */
package com.sytalio.tuan.ui.shop.adapter;

import android.content.Context;

import com.gm.b.util.Logger;
import com.sytalio.lib.utils.GMImageLoaderIUtil;
import com.sytalio.tuan.entity.brandstreet.ShopGoodsResp;
import com.sytalio.tuan.ui.basegoods.adapter.BaseGoodsListViewAdapter;
import com.sytalio.tuan.utils.MoneyUtil;

/**
 * 所有商品适配器
 */
public class ShopAllGoodsAdapter extends BaseGoodsListViewAdapter<ShopGoodsResp> {

    public ShopAllGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public void loadViewHolderData(ViewHolder itemHolder, int position) {
        // Writes the current item count to the debug log each time a row is bound.
        Logger.d("---mList---- %s",items.size());
        ShopGoodsResp itemResp = items.get(position);
        int is_group = itemResp.is_group;//是否是团购

        // Loading is handed to GMImageLoaderIUtil together with the target view.
        GMImageLoaderIUtil.loadImage(itemResp.goods_img,itemHolder.iv_goods_img);
        itemHolder.tv_goods_name.setText(itemResp.goods_name);
        itemHolder.tv_goods_item_sale_price.setText("￥"+ MoneyUtil.getFormatMoney(itemResp.price));
        itemHolder.tv_goods_item_original_price.setText("￥"+MoneyUtil.getFormatMoney(itemResp.market_price));
    }
}

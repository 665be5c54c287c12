/*
 * Binds activity goods into BaseGoodsAdapter's item holder: for each position it loads the goods
 * image and sets the name, the sale price and the market price, each price formatted by MoneyUtil
 * and prefixed with ￥.
 */
package com.sytalio.tuan.ui.tab_brand_street.adapter;

import android.content.Context;

import com.gm.b.util.Logger;
import com.sytalio.lib.utils.GMImageLoaderIUtil;
import com.sytalio.tuan.entity.brandactivitis.ActivityGoodsResp;
import com.sytalio.tuan.ui.basegoods.adapter.BaseGoodsAdapter;
import com.sytalio.tuan.utils.MoneyUtil;

public class BrandAdapter extends BaseGoodsAdapter<ActivityGoodsResp> {

    public BrandAdapter(Context context) {
        super(context);
    }

    @Override
    public void loadViewHolderData(ViewHolder itemHolder, int position) {
        // Logs the item count on every bind.
        Logger.d("---mList---- %s", items.size());
        ActivityGoodsResp itemResp = items.get(position);
        GMImageLoaderIUtil.loadImage(itemResp.image, itemHolder.iv_so_item_goods);
        itemHolder.tv_so_item_goodsname.setText(itemResp.goods_name);
        // Sale text comes from price, original text from market_price.
        itemHolder.tv_so_item_sale_price.setText("￥" + MoneyUtil.getFormatMoney(itemResp.price));
        itemHolder.tv_so_item_original_price.setText("￥" + MoneyUtil.getFormatMoney(itemResp.market_price));
    }

}

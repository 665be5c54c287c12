/*
 * Fills one groupon row from the GrouponResp at the given position in the base adapter's items
 * list. The row shows the item's image, its goods name, and its sale and market prices formatted
 * to two decimals after a ￥ sign.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter;

import android.content.Context;

import com.gm.b.util.Logger;
import com.sytalio.lib.utils.GMImageLoaderIUtil;
import com.sytalio.tuan.entity.groupon.GrouponResp;
import com.sytalio.tuan.ui.basegoods.adapter.BaseGoodsAdapter;
import com.sytalio.tuan.utils.MoneyUtil;

public class SpecialofferAdapter extends BaseGoodsAdapter<GrouponResp> {

    public SpecialofferAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void loadViewHolderData(ViewHolder itemHolder, int position) {

        // Logs the list size on every row bind.
        Logger.d("---mList---- %s", items.size());

        // position must be within items.
        GrouponResp itemResp = items.get(position);

        GMImageLoaderIUtil.loadImage(itemResp.image, itemHolder.iv_so_item_goods);
        itemHolder.tv_so_item_goodsname.setText(itemResp.goods_name);
        itemHolder.tv_so_item_sale_price
                .setText("￥" + MoneyUtil.getFormatMoney(itemResp.price));
        itemHolder.tv_so_item_original_price.setText("￥"
                + MoneyUtil.getFormatMoney(itemResp.market_price));
    }
}

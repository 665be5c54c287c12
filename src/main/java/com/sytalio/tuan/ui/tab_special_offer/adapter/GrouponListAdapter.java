/*
 * Binds GrouponResp entries into SpecialOfferAdapter's view holder: the picture by URL, the goods
 * name, the current and market prices formatted with a currency sign, and a sold-count label.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter;

import android.content.Context;

import com.gm.b.util.Logger;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.entity.groupon.GrouponResp;
import com.sytalio.tuan.ui.basegoods.adapter.SpecialOfferAdapter;
import com.sytalio.tuan.utils.MoneyFormatter;

public class GrouponListAdapter extends SpecialOfferAdapter<GrouponResp> {

    public GrouponListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(SpecialOfferViewHolder holder, int position) {
        Logger.log("---mList---- %s", items.size());

        // position indexes items directly; the picture comes from the image field, not goods_img
        // as in the goods list.
        GrouponResp info = items.get(position);
        ImageLoader.displayImage(info.image, holder.goodsImage);
        holder.goodsName.setText(info.goods_name);
        holder.salePrice.setText("￥" + MoneyFormatter.formatPrice(info.price));
        holder.originalPrice.setText("￥" + MoneyFormatter.formatPrice(info.market_price));
        holder.saleCount.setText("已售" + info.sale_count);
    }
}

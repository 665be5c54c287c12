/*
 * Binds one ActivityGoodsResp per row into the SpecialOfferViewHolder supplied by the
 * SpecialOfferAdapter base class, filling image, name, sale and market prices and sold count.
 */
package com.sytalio.tuan.ui.tab_brand_street.adapter;

import android.content.Context;

import com.gm.b.util.Logger;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.entity.brandactivitis.ActivityGoodsResp;
import com.sytalio.tuan.ui.basegoods.adapter.SpecialOfferAdapter;
import com.sytalio.tuan.utils.MoneyFormatter;

public class ActivityGoodsAdapter extends SpecialOfferAdapter<ActivityGoodsResp> {
	public ActivityGoodsAdapter(Context context) {
		super(context);
	}

	@Override
	public void bindViewHolder(SpecialOfferViewHolder holder, int position) {
		Logger.debug("---mList---- %s", items.size());

		ActivityGoodsResp model = items.get(position);

		ImageLoader.display(model.image, holder.goodsImage);
		holder.goodsName.setText(model.goods_name);
		// Both prices go through MoneyFormatter.formatPrice and are prefixed with the yuan sign,
		// so the sale and original figures share one format.
		holder.salePrice.setText("￥" + MoneyFormatter.formatPrice(model.price));
		holder.originalPrice.setText("￥" + MoneyFormatter.formatPrice(model.market_price));
		holder.saleCount.setText("已售" + model.sale_count);

	}

}

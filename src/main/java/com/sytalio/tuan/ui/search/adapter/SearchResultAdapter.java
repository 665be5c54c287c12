/*
 * Binds search result entries into the shared goods-list row layout that GoodsListAdapter
 * supplies. Each row shows the image, the name, a sale price and a market price, both with a ￥
 * prefix, and the number sold.
 */
package com.sytalio.tuan.ui.search.adapter;

import android.content.Context;
import android.view.View;

import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.entity.search.SearchResp;
import com.sytalio.tuan.ui.basegoods.adapter.GoodsListAdapter;
import com.sytalio.tuan.utils.MoneyFormatter;

public class SearchResultAdapter extends GoodsListAdapter<SearchResp> {

    public SearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(GoodsViewHolder holder, int position) {
        SearchResp info = items.get(position);
        int type = info.is_groupon;
        // The group icon is hidden on every search row, whatever the entry's is_groupon value is.
        holder.groupIcon.setVisibility(View.GONE);
        holder.salePrice.setText("￥" + MoneyFormatter.formatPrice(info.price));
        ImageLoader.displayImage(info.goods_img, holder.goodsImage);
        holder.goodsName.setText(info.goods_name);
        holder.originalPrice.setText("￥" + MoneyFormatter.formatPrice(info.market_price));
        holder.saleCount.setText("已售" + info.sale_count);
    }
}

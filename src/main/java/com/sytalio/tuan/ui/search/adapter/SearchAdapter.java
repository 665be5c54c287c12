/*
 * Fills one search-result row of the shared goods list layout: it hides the groupon icon, loads
 * the product image from its URL, and shows the name, the sale price and the market price, each
 * price formatted by MoneyUtil and prefixed with the yuan sign.
 */
package com.sytalio.tuan.ui.search.adapter;

import android.content.Context;
import android.view.View;

import com.sytalio.lib.utils.GMImageLoaderIUtil;
import com.sytalio.tuan.entity.search.SearchResp;
import com.sytalio.tuan.ui.basegoods.adapter.BaseGoodsListViewAdapter;
import com.sytalio.tuan.utils.MoneyUtil;

public class SearchAdapter extends BaseGoodsListViewAdapter<SearchResp> {
    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public void loadViewHolderData(ViewHolder itemHolder, int position){
        SearchResp itemResp = items.get(position);

        int is_groupon = itemResp.is_groupon;//是否是團購
        itemHolder.iv_icon_groupon.setVisibility(View.GONE);
        // The sale price is the yuan sign plus MoneyUtil's formatted itemResp.price; the original
        // price below is built the same way from market_price.
        itemHolder.tv_goods_item_sale_price.setText("￥"+ MoneyUtil.getFormatMoney(itemResp.price));

        //加载图片
        GMImageLoaderIUtil.loadImage(itemResp.goods_img,itemHolder.iv_goods_img);
        itemHolder.tv_goods_name.setText(itemResp.goods_name);
        itemHolder.tv_goods_item_original_price.setText("￥"+MoneyUtil.getFormatMoney(itemResp.market_price));
    }
}

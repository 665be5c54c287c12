/*
 * Fills one row of the group-buy goods list from a GoodsResp held by the base goods adapter. The
 * row gets the image, the name prefixed with a coloured discount, the sale and market prices, and
 * a countdown to the end date. When the countdown comes back empty, the row shows a shadow overlay
 * and a fixed label instead of a time.
 */
package com.sytalio.tuan.ui.groupon.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.DateUtils;
import com.sytalio.lib.utils.GMImageLoaderIUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.ui.basegoods.adapter.BaseGoodsAdapter;
import com.sytalio.tuan.utils.CountTimeUtil;
import com.sytalio.tuan.utils.MoneyUtil;

/**
 * 团购首页商品
 */
public class GrouponChildAdapter extends BaseGoodsAdapter<GoodsResp> {

    public GrouponChildAdapter(Context context) {
        super(context);
    }

    @Override
    public void loadViewHolderData(ViewHolder itemHolder, int position) {
        // items is the list kept by BaseGoodsAdapter, and position indexes into it.
        GoodsResp itemResp = items.get(position);
        GMImageLoaderIUtil.loadImage(itemResp.goods_img, itemHolder.iv_so_item_goods);

        // The discount goes before the name so the first "折" always ends the discount part, even
        // if the goods name contains "折" too. For example, discount 8.5 and name "Tea" give
        // "8.5折Tea".
        String name = itemResp.discount + "折" + itemResp.goods_name;
        SpannableString sp = new SpannableString(name);
        // The span runs from 0 to indexOf("折") + 1, so "8.5折Tea" gets characters 0..4 ("8.5折") in
        // the theme colour.
        sp.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.theme_1)), 0,
                name.indexOf("折") + 1,// 标色
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        itemHolder.tv_so_item_goodsname.setText(sp);

        itemHolder.tv_so_item_sale_price.setText("￥" + MoneyUtil.getFormatMoney(itemResp.price));
        itemHolder.tv_so_item_original_price.setText("￥" + MoneyUtil.getFormatMoney(itemResp.market_price));

        // An empty result is treated as the item having ended.
        String time = CountTimeUtil.getCountTime(itemResp.end_date, DateUtils.END_DATE_FORMAT);
        if(StringUtils.isEmpty(time)){
            itemHolder.rl_shadow.setVisibility(View.VISIBLE);
            time = "已下架";
        }else {
            // A holder can be bound again for another item, so the overlay has to be hidden
            // explicitly here as well as shown above.
            itemHolder.rl_shadow.setVisibility(View.GONE);
        }
        itemHolder.tv_time.setText(time);
    }
}

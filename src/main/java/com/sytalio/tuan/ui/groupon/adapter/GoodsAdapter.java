/*
 * Binds one GoodsResp item into a SpecialOfferViewHolder row: the image, a title whose discount
 * prefix is tinted, the sale and market prices, the sold count and an end-date countdown. When the
 * countdown text comes back blank, the row's shadow layer is shown and the label "已下架" replaces
 * the countdown.
 */
package com.sytalio.tuan.ui.groupon.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.utils.DateUtils;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.ui.basegoods.adapter.SpecialOfferAdapter;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.utils.TimeUtils;

public class GoodsAdapter extends SpecialOfferAdapter<GoodsResp> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(SpecialOfferViewHolder holder, int position) {
        GoodsResp entity = items.get(position);

        ImageLoader.display(entity.goods_img, holder.goodsImage);

        String title = entity.discount + "折" + entity.goods_name;
        SpannableString sp = new SpannableString(title);
        // The span runs from 0 through the first "折". For example, discount 8.5 and name "Tea"
        // give "8.5折Tea"; indexOf is 3, so the exclusive end is 4 and "8.5折" takes the theme
        // colour.
        sp.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.theme_1)), 0, title.indexOf("折")+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.goodsName.setText(sp);
        holder.salePrice.setText("￥" + MoneyFormatter.formatPrice(entity.price));
        holder.originalPrice.setText("￥" + MoneyFormatter.formatPrice(entity.market_price));

        holder.saleCount.setText("已售" + entity.sale_count);

        String status = TimeUtils.formatCountdown(entity.end_date, DateUtils.END_DATE_FORMAT);
        // Both branches set the shadow's visibility, so a holder rebound from another item never
        // keeps that item's state.
        if (StringUtil.isBlank(status)) {
            holder.shadowLayout.setVisibility(View.VISIBLE);
            status = "已下架";
        } else {
            holder.shadowLayout.setVisibility(View.GONE);
        }
        holder.timeView.setText(status);
    }
}

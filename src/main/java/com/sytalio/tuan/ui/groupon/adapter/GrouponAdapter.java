/*
 * Fills the same row holder as the goods list, here from a GrouponResp. The picture comes from
 * image, and the countdown comes from end_time parsed with END_TIME_FORMAT. Blank countdown text
 * shows the shadow layer and the "已下架" label; otherwise the shadow is hidden and the countdown
 * shown.
 */
package com.sytalio.tuan.ui.groupon.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.utils.DateUtils;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.groupon.GrouponResp;
import com.sytalio.tuan.ui.basegoods.adapter.SpecialOfferAdapter;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.utils.TimeUtils;

public class GrouponAdapter extends SpecialOfferAdapter<GrouponResp> {
    private Context context;

    public GrouponAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindViewHolder(SpecialOfferViewHolder holder, int position) {
        // Logs the current list size on every bind, before the item is read.
        Logger.logFormat("---mList---- %s",items.size());
        GrouponResp entity = items.get(position);

        ImageLoader.display(entity.image, holder.goodsImage);

        String title = entity.discount + "折" + entity.goods_name;
        SpannableString sp = new SpannableString(title);
        // Only the discount and the "折" after it are coloured. With discount 7 and name "Set", the
        // title "7折Set" is spanned over indices 0 to 2, which covers "7折".
        sp.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.theme_1)), 0, title.indexOf("折")+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.goodsName.setText(sp);
        holder.salePrice.setText("￥" + MoneyFormatter.formatPrice(entity.price));
        holder.originalPrice.setText("￥" + MoneyFormatter.formatPrice(entity.market_price));
        holder.saleCount.setText("已售" + entity.sale_count);

        String status = TimeUtils.formatCountdown(entity.end_time, DateUtils.END_TIME_FORMAT);
        // Setting visibility in both branches overwrites whatever the previous item bound to this
        // holder left behind.
        if (StringUtil.isBlank(status)) {
            holder.shadowLayout.setVisibility(View.VISIBLE);
            status = "已下架";
        } else {
            holder.shadowLayout.setVisibility(View.GONE);
        }
        holder.timeView.setText(status);
    }
}

/*
 * Binds a list of order records to reusable list rows and routes taps to other screens. getView
 * reuses a recycled row or inflates a new one with its ViewHolder, then loadViewHolderData fills
 * that holder. Each row shows the order number, the shop name, the first goods entry's name and
 * image, the total quantity and formatted price with coloured spans, and the status text;
 * getGoodsNum supplies the quantity. The handle button appears only for status 1. A row tap opens
 * the order detail, a shop-name tap opens the shop, and the handle button opens the submit-success
 * screen.
 */
package com.sytalio.tuan.ui.order.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.adapter.BaseListAdapter;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.ViewUtil;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.StringUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.order.GoodsInOrder;
import com.sytalio.tuan.entity.order.OrderListResp;
import com.sytalio.tuan.ui.order.OrderDetailActivity;
import com.sytalio.tuan.ui.order.OrderSubmitSuccessActivity;
import com.sytalio.tuan.ui.order.util.OrderUtil;
import com.sytalio.tuan.ui.shop.ShopActivity;
import com.sytalio.tuan.utils.MoneyUtil;

public class OrderAdapter extends BaseListAdapter<OrderListResp> {

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup _viewGroup) {
        // A ViewHolder keeps references to children views to avoid unnecessary
        // calls
        // to findViewById() on each row.
        ViewHolder itemHolder = null;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to re-inflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_adapter, null);

            itemHolder = getViewHolder(convertView);
            // Bind the data efficiently with the holder
            convertView.setTag(itemHolder);

        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView
            itemHolder = (ViewHolder) convertView.getTag();
        }

        // load data
        loadViewHolderData(itemHolder, position);

        // The listener is set again on every bind, not only on inflate, because a recycled row may
        // now show another position; the item is looked up when the click happens.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(context, getItem(position).id);
            }
        });

        return convertView;
    }

    private void loadViewHolderData(ViewHolder itemHolder, final int position) {

        // Every setter below runs on each bind so that a recycled row never keeps text, image,
        // listener or button visibility from the order it showed before; a null item leaves the
        // row unchanged.
        final OrderListResp orderListResp = getItem(position);

        if (orderListResp != null) {
            itemHolder.tv_order_no.setText(StringUtils.format(R.string.order_no_3, orderListResp.id));
            itemHolder.tv_shop_name.setText(orderListResp.shop_name);
            itemHolder.tv_shop_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopActivity.start(context, orderListResp.brand_id,
                            orderListResp.shop_name);
                }
            });

            // Only the first goods entry is shown; an empty list clears the name and image
            // explicitly so a reused row does not show the previous order's goods.
            if (CollectionUtil.isNotEmpty(orderListResp.goods_info)) {
                GoodsInOrder goodsInOrder = orderListResp.goods_info.get(0);
                itemHolder.tv_goods_name.setText(goodsInOrder.goods_name);
                ImageLoader.loadImage(goodsInOrder.goods_image, itemHolder.iv_goods_icon);
            } else {
                itemHolder.tv_goods_name.setText(null);
                ImageLoader.loadImage(null, itemHolder.iv_goods_icon);
            }

            int goodsNum = getGoodsNum(orderListResp);
            String price = MoneyUtil.getFormatMoney(orderListResp.getShowPrice());
            itemHolder.tv_goods_count_money.setText(StringUtils.format(R.string.goods_count_and_money,
                    goodsNum, price));
            // Colours the quantity and price inside the formatted text; if any span bounds are
            // invalid the exception is swallowed and the plain text set above stays.
            try {
                String showText = itemHolder.tv_goods_count_money.getText().toString();
                SpannableStringBuilder sb = new SpannableStringBuilder(showText);
                // Two span objects are needed because attaching the same span instance a second
                // time moves it rather than adding a second range.
                ForegroundColorSpan fcs = new ForegroundColorSpan(ResourceUtil.getColor(R.color.theme_1));
                ForegroundColorSpan fcs2 = new ForegroundColorSpan(ResourceUtil.getColor(R.color.theme_1));

                // The quantity span assumes the number starts at index 1; for goodsNum 12 the
                // length is 2, so characters 1 to 2 are coloured (end index 3 is exclusive).
                int goodsNumStr = String.valueOf(goodsNum).length();
                // The price span runs from just after the full-width colon to the end; if the
                // colon is missing indexOf gives -1, so priceStart is 0 and the whole text is
                // coloured.
                int priceStart = showText.indexOf("：") + 1;

                sb.setSpan(fcs, 1, 1 + goodsNumStr, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(fcs2, priceStart, showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.tv_goods_count_money.setText(sb);
            } catch (Exception e) {

            }

            // status 1: order not yet paid, offer the handle button
            if (1 == orderListResp.status) {
                itemHolder.ll_order_button.setVisibility(View.VISIBLE);

                itemHolder.btn_order_handle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderSubmitSuccessActivity.start(context, orderListResp.id);
                    }
                });

            } else {
                // Explicitly hidden, otherwise a reused row from a status-1 order would keep its
                // button.
                itemHolder.ll_order_button.setVisibility(View.GONE);
            }

            itemHolder.tv_order_status.setText(OrderUtil.getOrderStatus(orderListResp.status));

        }
    }

    /**
     * Sums quantity over every goods entry; an empty list gives 0.
     */
    private int getGoodsNum(OrderListResp orderListResp) {
        int num = 0;
        for (GoodsInOrder model : orderListResp.goods_info) {
            num += model.quantity;
        }
        return num;
    }

    private ViewHolder getViewHolder(View view) {

        // A ViewHolder keeps references to children views to avoid unnecessary
        // calls
        // to findViewById() on each row.
        ViewHolder holder = new ViewHolder();

        holder.tv_order_no = ViewUtil.find(view, R.id.tv_order_no);
        holder.tv_order_status = ViewUtil.find(view, R.id.tv_order_status);
        holder.tv_shop_name = ViewUtil.find(view, R.id.tv_shop_name);
        holder.tv_goods_name = ViewUtil.find(view, R.id.tv_goods_name);
        holder.tv_goods_count_money = ViewUtil.find(view, R.id.tv_goods_count_money);
        holder.iv_goods_icon = ViewUtil.find(view, R.id.iv_goods_icon);
        holder.btn_order_handle = ViewUtil.find(view, R.id.btn_order_handle);
        holder.ll_order_button = ViewUtil.find(view, R.id.ll_order_button);

        return holder;
    }

    class ViewHolder {
        TextView tv_order_no;
        TextView tv_order_status;
        TextView tv_shop_name;
        TextView tv_goods_name;
        TextView tv_goods_count_money;
        ImageView iv_goods_icon;

        Button btn_order_handle;
        LinearLayout ll_order_button;
    }
}

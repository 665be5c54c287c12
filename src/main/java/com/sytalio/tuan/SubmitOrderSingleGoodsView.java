/*
 * Builds the order-submission views for a single cart entry: one goods view and one gift section.
 * getSingleGoodsView fills an inflated layout with the entry's image, name, description, unit
 * price and quantity. getGiftView lists every shown gift with its quantity-dependent count under a
 * divider and a total title. Both methods use only the stored Context and can be called in any
 * order.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.model.CartModel;
import com.sytalio.tuan.model.GoodsDetailInfoModel;
import com.sytalio.tuan.util.FormatHelper;
import com.sytalio.tuan.util.UtilFormat;
import com.sytalio.tuan.util.imageloader.ImageLoader;

import java.util.List;

/**
 * 
 * 提交订单的单个商品的view
 * 
 */
public class SubmitOrderSingleGoodsView {
    private Context mContext;

    public SubmitOrderSingleGoodsView(Context context) {
        mContext = context;
    }

    /**
     * 获取单个商品的商品view
     */
    public View getSingleGoodsView(CartModel cartModel) {
        // The layout is inflated before the null check, so a null cartModel still returns the bare
        // unfilled layout.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.order_single_goods, null);
        if (cartModel != null) {
            // 商品图片
            ImageView goods_img = (ImageView)itemView.findViewById(R.id.submit_order_single_goods_goods_img);
            // The picture is loaded through the shared ImageLoader instance from the URL or path
            // in pic.
            ImageLoader.getInstance().DisplayImage(cartModel.pic, goods_img);

            // 商品名
            TextView goods_title = (TextView)itemView.findViewById(R.id.submit_order_single_goods_goods_title);
            // The title field is filled with mall_name.
            goods_title.setText(cartModel.mall_name);

            // 商品描述
            TextView goods_content = (TextView)itemView.findViewById(R.id.submit_order_single_goods_goods_content);
            goods_content.setText(cartModel.content);

            // 单价
            TextView unit_price = (TextView)itemView.findViewById(R.id.submit_order_single_goods_unit_price);
            // Unlike the multi-goods view, prices here are per unit and not multiplied by
            // quantity; e.g. price 12.5 with preferentialPrice 10 shows "￥" + decimalFormat(12.5)
            // + "-" + decimalFormat(10).
            if (cartModel.preferentialPrice > 0) {
                // 有优惠价格
                String goodsTotal = "￥" + UtilFormat.decimalFormat(cartModel.price) + "-"
                        + UtilFormat.decimalFormat(cartModel.preferentialPrice);
                unit_price.setText(goodsTotal);
            } else {
                unit_price.setText("￥" + UtilFormat.decimalFormat(cartModel.price));
            }

            // 商品数量
            TextView goods_count = (TextView)itemView.findViewById(R.id.submit_order_single_goods_goods_count);
            goods_count.setText(cartModel.goodsCount + "");
        }
        return itemView;

    }

    /**
     * 获取单个商品的赠送view
     */
    public View getGiftView(CartModel cartModel) {

        LinearLayout giftAllLayout = new LinearLayout(mContext);
        giftAllLayout.setOrientation(LinearLayout.VERTICAL);

        // 赠送view
        LinearLayout giftLayout = new LinearLayout(mContext);
        giftLayout.setOrientation(LinearLayout.VERTICAL);

        List<GoodsDetailInfoModel.Gift> giftList = cartModel.getShowGiftList();
        // The section is built whenever the list is non-empty, without checking the summed count,
        // so a list whose counts all come to zero still shows the divider and a "赠品：0个" title.
        if (giftList != null && giftList.size() > 0) {
            // 赠品数量
            int giftCount = 0;
            for (GoodsDetailInfoModel.Gift gift : giftList) {
                // Each gift's count is derived from the ordered quantity and feeds both the title
                // total and the row label.
                giftCount += gift.getGiftCount(cartModel.goodsCount);
                // 赠品项view
                View giftItemView = getGiftItem(gift.getName(), "x" + gift.getGiftCount(cartModel.goodsCount));
                giftLayout.addView(giftItemView);
            }

            // 分割线
            TextView bottomLine = new TextView(mContext);
            bottomLine.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            giftAllLayout.addView(bottomLine, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // 赠品标题
            TextView giftTitle = new TextView(mContext);
            giftTitle.setPadding(FormatHelper.dip2px(mContext, 10), 0, 0, 0);
            giftTitle.setText("赠品：" + giftCount + "个");
            giftAllLayout.addView(giftTitle);

            // 赠品列表
            giftAllLayout.addView(giftLayout);
            return giftAllLayout;

        }
        // With no gifts, the empty vertical layout is returned instead of null, so callers can
        // always add the result.
        return giftAllLayout;

    }

    /**
     * Inflates one gift row from the shared gift layout, setting the name and the already
     * "x"-prefixed count.
     */
    private View getGiftItem(String title, String count) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.order_goods_gift, null);
        TextView goods_gift_title = (TextView)itemView.findViewById(R.id.submit_order_goods_gift_title);
        goods_gift_title.setText(title);
        TextView goods_gift_count = (TextView)itemView.findViewById(R.id.submit_order_goods_gift_count);
        goods_gift_count.setText(count);
        return itemView;

    }

}

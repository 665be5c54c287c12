/*
 * Builds the order-submission views for a cart that holds several merchants' goods: a vertical
 * list of item rows, and a separate gift section. getMultiGoodsView inflates one row per CartModel
 * showing its name, quantity and line total. getGiftView gathers every CartModel's shown gifts
 * into an inner list, and only when their summed count is positive does it add a gray divider, a
 * "赠品：N个" title and that list. The two public methods are independent and share only the stored
 * Context, which inflation, resource lookup and dip conversion all need.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.model.CartModel;
import com.sytalio.tuan.model.GoodsDetailInfoModel;
import com.sytalio.tuan.util.FormatHelper;
import com.sytalio.tuan.util.UtilFormat;

import java.util.List;

/**
 * 
 * 提交订单的多个商品的view
 * 
 */
public class SubmitOrderMultiGoodsView {
    private Context mContext;

    public SubmitOrderMultiGoodsView(Context context) {
        mContext = context;
    }

    /**
     * 获取多个商品的商品列表view
     */
    public View getMultiGoodsView(List<CartModel> cartModelList) {
        LinearLayout multiGoodsLayout = new LinearLayout(mContext);
        multiGoodsLayout.setOrientation(LinearLayout.VERTICAL);
        for (CartModel cartModel : cartModelList) {
            // Inflating with a null parent drops the layout root's own layout params, so addView
            // later gives each row the LinearLayout defaults.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.order_multi_goods, null);
            TextView goods_title = (TextView)itemView.findViewById(R.id.submit_order_multi_goods_goods_title);
            // 商家名称
            goods_title.setText(cartModel.mall_name);

            // 商品数量
            TextView goods_count = (TextView)itemView.findViewById(R.id.submit_order_multi_goods_goods_count);
            // Appending "" turns the count into its text form before it is shown.
            goods_count.setText(cartModel.goodsCount + "");

            // 总额
            TextView goods_total_money = (TextView)itemView
                    .findViewById(R.id.submit_order_multi_goods_total_money);
            // A positive preferentialPrice shows a range of full total, then "-", then discounted
            // total, each multiplied by the quantity; e.g. price "12.5", count 2 and
            // preferentialPrice 10 give "￥" + decimalFormat(25.0) + "-" + decimalFormat(20.0).
            // Zero or negative values fall through to the plain total.
            if (cartModel.preferentialPrice > 0) {
                // 有优惠价格
                String goodsTotal = "￥"
                        + UtilFormat.decimalFormat(Double.valueOf(cartModel.price) * cartModel.goodsCount) + "-"
                        + UtilFormat.decimalFormat(cartModel.preferentialPrice * cartModel.goodsCount);
                goods_total_money.setText(goodsTotal);
            } else {
                String goodsTotal = "￥"
                        + UtilFormat.decimalFormat(Double.valueOf(cartModel.price) * cartModel.goodsCount);
                goods_total_money.setText(goodsTotal);
            }
            multiGoodsLayout.addView(itemView);
        }
        return multiGoodsLayout;

    }

    /**
     * 获取多个商品的赠送列表view
     */
    public View getGiftView(List<CartModel> cartModelList) {
        LinearLayout giftAllLayout = new LinearLayout(mContext);
        giftAllLayout.setOrientation(LinearLayout.VERTICAL);

        // 赠送view
        LinearLayout giftLayout = new LinearLayout(mContext);
        giftLayout.setOrientation(LinearLayout.VERTICAL);

        // 赠品数量
        int giftCount = 0;
        for (CartModel cartModel : cartModelList) {
            // 得到赠品列表
            List<GoodsDetailInfoModel.Gift> giftList = cartModel.getShowGiftList();
            if (giftList != null && giftList.size() > 0) {
                for (GoodsDetailInfoModel.Gift gift : giftList) {
                    // Each gift's count depends on the ordered quantity, and the same
                    // getGiftCount(goodsCount) value is used for both the running total and the
                    // row's "x" label.
                    giftCount += gift.getGiftCount(cartModel.goodsCount);
                    // 赠品项view
                    View giftItemView = getGiftItem(gift.getName(), "x" + gift.getGiftCount(cartModel.goodsCount));
                    giftLayout.addView(giftItemView);
                }
            }
        }
        // With a total of zero, the empty outer layout is returned, and any rows already added to
        // giftLayout are never attached.
        if (giftCount > 0) {
            // 分割线
            TextView bottomLine = new TextView(mContext);
            bottomLine.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            // A full-width TextView only 1 pixel tall, with a gray background, serves as the
            // divider.
            giftAllLayout.addView(bottomLine, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // 赠品标题
            TextView giftTitle = new TextView(mContext);
            // 10dp of left padding is converted to pixels for the current screen density.
            giftTitle.setPadding(FormatHelper.dip2px(mContext, 10), 0, 0, 0);
            giftTitle.setText("赠品：" + giftCount + "个");
            giftAllLayout.addView(giftTitle);

            // 赠品列表
            giftAllLayout.addView(giftLayout);
            return giftAllLayout;
        }

        return giftAllLayout;

    }

    /**
     * Inflates one gift row; the caller passes count already prefixed with "x".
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

/*
 * Goods detail payload: product text, prices held as strings, the SKU list, stock, delivery areas,
 * comments and shop info. Besides the helpers for the collected flag, it derives display price
 * ranges from goods_sku. When there is more than one SKU and the lowest and highest prices differ,
 * it shows both ends. Otherwise it falls back to the goods-level price, formatted through the
 * sale_price string resource.
 */
package com.sytalio.tuan.entity.goods;

import com.gm.b.util.ParseUtil;
import com.gm.b.util.StringUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.comment.CommentDetailResp;
import com.sytalio.tuan.utils.MoneyFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsDetailResp implements Serializable {
    /**
     * sku 中的
     */
    public static final int STATUS_NO = 0; //下架
    public static final int STATUS_YES = 1;   // 上架


    public String goods_id;     // 商品id
    public String goods_name = "";   //商品名称
    public String goods_brand = "";  //品牌
    public String goods_desc = "";   //商品详情
    public int sale_count;      //销量数量
    public int shop_id = -1;    //店铺id
    public int brand_id;        //品牌ID
    public String price = "";         //售价
    public String market_price = "";  //市场价
    public String activity_price = ""; //活动价
    public String groupon_price = ""; //团购价
    public String share = ""; // 分享链接
    public int is_activity;      //是否参加活动
    public int is_group;        //是否开启团购
    public ArrayList<String> imageInfo = new ArrayList<String>(); //详情图片
    public ArrayList<SkuModel> goods_sku = new ArrayList<SkuModel>();    //属性
    public int total_stock;                    //库存

    public String discount = "";        //打折
    public int start_date;      //开始时间
    public int end_date;       //结束时间
    public ArrayList<String> avaiable_area = new ArrayList<String>(); // 配送区域
    public int is_collect;      //是否被收藏  0:未收藏、1:已收藏
    public int points;         //积分信息
    /**
     * Unlike the other lists, comment has no initial value and stays null until it is assigned.
     */
    public ArrayList<CommentDetailResp> comment;  //评论
    public int count;          //评论数量
    public String shop_name;
    public String shop_slogan;
    public String shop_logo;

    public boolean isCollected() {
        // Only 1 counts as collected; 0 or any other value reads as not collected.
        return is_collect == 1;
    }

    public void setCollect(boolean isCollected) {
        // Stores the flag back as 1 or 0, so isCollected reads the same value.
        is_collect = isCollected ? 1 : 0;
    }

    /**
     * 得到价格范围
     */
    public String getPriceRange() {
        List<Float> ps = new ArrayList<Float>();
        // With a null list, or with zero or one SKU, no range is built and the goods-level price
        // below is used.
        if (goods_sku != null && goods_sku.size() > 1) {
            for (SkuModel sku : goods_sku) {
                // Each SKU price string is turned into a float with ParseUtil.toFloat before
                // sorting.
                ps.add(ParseUtil.toFloat(sku.price));
            }
            Float[] priceInts = ps.toArray(new Float[ps.size()]);
            // Sorting puts the minimum first and the maximum last. For example, SKU prices 30,
            // 12.5 and 30 give the ends 12.5 and 30, shown as ￥min-￥max with each end passed
            // through MoneyFormatter.formatPrice.
            Arrays.sort(priceInts);
            // When both ends are equal, all SKUs share one price, and control falls through to the
            // single-price text.
            if (!priceInts[0].equals(priceInts[priceInts.length - 1])) {
                return "￥" + MoneyFormatter.formatPrice(priceInts[0].floatValue()) + "-￥" + MoneyFormatter.formatPrice(priceInts[priceInts.length - 1].floatValue());
            }
        }

        // The fallback formats the goods-level price field, not any SKU price.
        return StringUtil.formatString(R.string.sale_price, MoneyFormatter.formatPrice(price));
    }


    /**
     * 得到原价范围
     */
    public String getMarketPriceRange() {
        List<Float> ps = new ArrayList<Float>();
        // Same rule as getPriceRange, applied to each SKU's market_price.
        if (goods_sku != null && goods_sku.size() > 1) {
            for (SkuModel sku : goods_sku) {
                ps.add(ParseUtil.toFloat(sku.market_price));
            }
            Float[] priceInts = ps.toArray(new Float[ps.size()]);
            Arrays.sort(priceInts);
            if (!priceInts[0].equals(priceInts[priceInts.length - 1])) {
                // Unlike getPriceRange, the upper end here has no ￥ prefix.
                return "￥" + MoneyFormatter.formatPrice(priceInts[0].floatValue()) + "-" + MoneyFormatter.formatPrice(priceInts[priceInts.length - 1].floatValue());
            }
        }
        // Falls back to market_price, formatted through the same sale_price resource as the
        // selling price.
        return StringUtil.formatString(R.string.sale_price, MoneyFormatter.formatPrice(market_price));
    }

    @Override
    public String toString() {
        return "GoodsDetailResp{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_brand='" + goods_brand + '\'' +
                ", goods_desc='" + goods_desc + '\'' +
                ", sale_count=" + sale_count +
                ", shop_id=" + shop_id +
                ", brand_id=" + brand_id +
                ", price='" + price + '\'' +
                ", market_price='" + market_price + '\'' +
                ", activity_price='" + activity_price + '\'' +
                ", groupon_price='" + groupon_price + '\'' +
                ", is_activity=" + is_activity +
                ", is_group=" + is_group +
                ", imageInfo=" + imageInfo +
                ", goods_sku=" + goods_sku +
                ", total_stock=" + total_stock +
                ", discount='" + discount + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", avaiable_area=" + avaiable_area +
                ", is_collect=" + is_collect +
                ", points=" + points +
                ", comment=" + comment +
                ", count=" + count +
                '}';
    }
}

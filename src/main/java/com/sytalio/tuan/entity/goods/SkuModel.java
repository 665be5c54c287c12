/*
 * One purchasable variant of a goods item: its code, several price strings, stock, weight,
 * discounts, image, gifts, status and an optional purchase limit. String fields start empty and
 * gifts starts as an empty list, while purchase stays null until a limit is assigned.
 */
package com.sytalio.tuan.entity.goods;

import java.io.Serializable;
import java.util.ArrayList;

public class SkuModel implements Serializable {
    public int id;
    public String name = "";         // 商品名称
    public String sku_goods_name = "";     // 商品sku 名字
    public String sku_code = "";     //商品自定义编码
    public String price = "";        //原价(商品定义)
    public String market_price = ""; // 市场价
    public String groupon_price = "";// 团购价
    public String activity_price = "";// 活动价
    public int stock;               // 库存数量
    public String weight = "";       // 重量
    public String discount = "";     // 打折
    public String groupon_discount = "";     // 团购打折
    public String image = "";        // 图片
    public String sell_essence = ""; // 文字介绍
    public ArrayList<GoodsDetailGiftModel> gifts = new ArrayList<GoodsDetailGiftModel>();  // 礼品数据
    /**
     * 1 means usable and 0 means off the shelf, the same values as GoodsDetailResp.STATUS_YES and
     * STATUS_NO.
     */
    public int status;              //sku状态1代表可用，0表示下架状态
    public int sku_id;              //sku_id
    public String tags_url = "";     //图片
    public GoodsPurchaseModel purchase; // 有限购

    public boolean isLimit() {
        // A limit is in force only while purchase is present and its end time has not passed. A
        // missing or expired purchase gives false.
        return null != purchase && !purchase.isTimePassed();
    }

    @Override
    public String toString() {
        // The debug text leaves out sku_goods_name, sell_essence, gifts, sku_id, tags_url and
        // purchase.
        return "SkuModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", sku_code='" + sku_code + '\'' +
                ", price='" + price + '\'' +
                ", market_price='" + market_price + '\'' +
                ", groupon_price='" + groupon_price + '\'' +
                ", activity_price='" + activity_price + '\'' +
                ", stock=" + stock +
                ", weight='" + weight + '\'' +
                ", discount='" + discount + '\'' +
                ", groupon_discount='" + groupon_discount + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}

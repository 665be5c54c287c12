/*
 * Represents one cart line item, with public fields for the product, quantity, prices and gifts.
 * getShowGiftList picks the gifts whose quantity threshold goodsCount has reached. getTotalMoney
 * multiplies the parsed price by the quantity. compareTo orders items with the newest edit first.
 */
package com.sytalio.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车模型
 * 
 */
public class CartModel implements Serializable, Comparable<CartModel> {
	public static final long serialVersionUID = 1L;
	public String mall_gds_id;
    public String pic;
    public String content;
    public int goodsCount;
    public String msrp;
    public String weight;
    public String mall_name;
    public int preferentialPrice; // 优惠的价格
    public String sku;
    public String p_shipping_type;
    public String p_shipping_th;
    public String mall_gds_tag;
    public String price;
    public String p_tag0;
    public String p_tag1;
    public String stock;
    public List<GoodsDetailInfoModel.Gift> giftList; //赠品
    public long editTimeMillis; // 添加购物车或更改数量时间戳，用于排序


    /** 是否有赠品 */
    private boolean isHaveGift() {

        return giftList != null && giftList.size() > 0;
    }

    public boolean isHaveShowGift() {
        List<GoodsDetailInfoModel.Gift> gifts = getShowGiftList();
        return gifts != null && gifts.size() > 0;
    }

    public List<GoodsDetailInfoModel.Gift> getShowGiftList() {
        List<GoodsDetailInfoModel.Gift> list = new ArrayList<GoodsDetailInfoModel.Gift>();
        if (isHaveGift()) {
            for (GoodsDetailInfoModel.Gift gift : giftList) {
                // A gift qualifies once goodsCount reaches its num: with goodsCount 2 and gifts of
                // num 1 and 3, only the first is returned.
                if (goodsCount >= gift.getNum()) {
                    list.add(gift);
                }
            }
            return list;
        } else {
            // Returns null when there are no gifts at all, but an empty list when gifts exist and
            // none qualify. isHaveShowGift treats both cases as false.
            return null;
        }
    }

    public double getTotalMoney() {
        // price is parsed on each call; for example "12.5" with goodsCount 3 gives 37.5. A null
        // price throws NullPointerException and a non-numeric price throws NumberFormatException.
        double money = Double.valueOf(price) * goodsCount;
        return money;
    }

    @Override
    public int compareTo(CartModel another) {
        // The comparison is reversed, so sorting puts larger editTimeMillis, the most recent edit,
        // first.
        return another.editTimeMillis > editTimeMillis ? 1 : (another.editTimeMillis < editTimeMillis ? -1 : 0);
    }
}

/*
 * Assembles the order-creation request, posted to /create-order on the host from ShopRequestAPI
 * rather than BaseUrl. The caller fills address, the three lists and all_coupon_id; getJsonObject
 * then flattens each list into a JSON array of small objects, and the reply is parsed as
 * CreateOrderResp. The goods entries use the same four keys as PostageReq, so a postage quote and
 * the order can be built from the same cart items.
 */
package com.sytalio.tuan.entity.order;

import com.gm.b.util.CollectionUtil;
import com.gm.lib.request.AbsGMRequest;
import com.sytalio.tuan.data.ShopRequestAPI;
import com.sytalio.tuan.entity.cart.CartGoodsModel;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderReq extends AbsGMRequest {

    public int address; //收货地址id

    public ArrayList<CartGoodsModel> goods_info; // 商品信息
    public ArrayList<ShopUseCouponResp> coupons; //优惠券信息
    public ArrayList<CreateOrderCommentModel> memo; //备注信息

    public String source = "1";
    public int all_coupon_id; //通用优惠券

    /**
     * The lists start empty rather than null, so callers can add to them at once, and a list left
     * untouched is sent as an empty array.
     */
    public CreateOrderReq() {
        goods_info = new ArrayList<CartGoodsModel>();
        coupons = new ArrayList<ShopUseCouponResp>();
        memo = new ArrayList<CreateOrderCommentModel>();
    }

    @Override
    public Class getJsonCls() {
        return CreateOrderResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/create-order";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("address", address);

            // 设置商品信息
            JSONArray goodsJsonArray = new JSONArray();
            // An empty list still produces an empty goods_info array, because the put below runs
            // whatever the list holds.
            if (CollectionUtil.isNotEmpty(goods_info)) {
                for (CartGoodsModel g : goods_info) {
                    JSONObject goodsJson = new JSONObject();
                    goodsJson.put("sku_id", g.sku_id);
                    goodsJson.put("goods_id", g.goods_id);
                    // quantity comes from getQuantity() rather than from a field, unlike the other
                    // three keys.
                    goodsJson.put("quantity", g.getQuantity());
                    goodsJson.put("cart_id", g.cart_id);
                    goodsJsonArray.put(goodsJson);
                }
            }
            jsonObject.put("goods_info", goodsJsonArray);

            // 设置优惠券信息
            JSONArray couponsJsonArray = new JSONArray();
            if (CollectionUtil.isNotEmpty(coupons)) {
                for (ShopUseCouponResp s : coupons) {
                    JSONObject shopUseCouponJson = new JSONObject();
                    // The coupon's shop_id is sent under cp_id, the same shop key that memo uses,
                    // and the coupon's own id goes under user_coupon_id. For example, shop_id 7
                    // with id 42 is sent as cp_id 7 and user_coupon_id 42.
                    shopUseCouponJson.put("cp_id", s.shop_id);
                    shopUseCouponJson.put("user_coupon_id", s.id);
                    couponsJsonArray.put(shopUseCouponJson);
                }
            }
            jsonObject.put("coupons", couponsJsonArray);

            // 设置备注信息
            JSONArray memoJsonArray = new JSONArray();
            if (CollectionUtil.isNotEmpty(memo)) {
                for (CreateOrderCommentModel c : memo) {
                    JSONObject memoJson = new JSONObject();
                    memoJson.put("cp_id", c.cp_id);
                    memoJson.put("remark", c.remark);
                    memoJsonArray.put(memoJson);
                }
            }
            jsonObject.put("memo", memoJsonArray);

            jsonObject.put("source", source);
            jsonObject.put("all_coupon_id", all_coupon_id);

        } catch (JSONException e) {
            // Only the stack trace is printed. The object built up to the failing put is still
            // returned, so later keys such as source may be missing.
            e.printStackTrace();
        }

        return jsonObject;
    }
}

/*
 * Reuses the cart list adapter for order confirmation and adds per-shop coupon choices and
 * remarks. Callers pass in a map of coupons keyed by shop cp_id, and onShopBindFinished hands each
 * shop row its own list to show in the row's coupon view. On submit, getSelectedCoupons gathers
 * every coupon flagged isSelected across all shops. getOrderComments turns each cart entry's
 * comment into a remark model keyed by the same cp_id.
 */
package com.sytalio.tuan.ui.goods.adapter;

import android.content.Context;
import android.view.View;

import com.gm.b.util.Logger;
import com.sytalio.tuan.entity.cart.MycartResp;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;
import com.sytalio.tuan.entity.order.CreateOrderCommentModel;
import com.sytalio.tuan.ui.tab_cart.adapter.CartAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 订单中的优惠券Adapter
 */
public class OrderCouponAdapter extends CartAdapter {

    //每个店铺可用的优惠券列表
    HashMap<String, ArrayList<ShopUseCouponResp>> couponsByShop = new HashMap<>();// key: 店铺id value:优惠券列表

    //用户选择的优惠券列表
    public ArrayList<ShopUseCouponResp> selectedCoupons = new ArrayList<>();

    public OrderCouponAdapter(Context context, ArrayList<MycartResp> list) {
        super(context, list);
    }

    /**
     * Replaces the map reference; shop rows bound after this call read from the new map.
     */
    public void setCouponsByShop(HashMap<String, ArrayList<ShopUseCouponResp>> couponsByShop) {
        this.couponsByShop = couponsByShop;
    }

    /**
     * 获取用户选择的优惠券列表
     */
    public ArrayList<ShopUseCouponResp> getSelectedCoupons() {

        // The same list instance is cleared and refilled on each call, so a list returned earlier
        // changes along with it.
        selectedCoupons.clear();

        Set<Map.Entry<String, ArrayList<ShopUseCouponResp>>> entries = couponsByShop.entrySet();
        Iterator<Map.Entry<String, ArrayList<ShopUseCouponResp>>> itEntry = entries.iterator();
        while (itEntry.hasNext()) {
            Map.Entry<String, ArrayList<ShopUseCouponResp>> entry = itEntry.next();
            ArrayList<ShopUseCouponResp> coupons = entry.getValue();
            // Order follows the HashMap's iteration over shops, not the order in which shops
            // appear on screen.
            for (ShopUseCouponResp coupon : coupons) {
                if (coupon.isSelected)
                    selectedCoupons.add(coupon);
            }
        }
        return selectedCoupons;
    }

    /**
     * 获取店铺对应的留言信息
     */
    public ArrayList<CreateOrderCommentModel> getOrderComments() {
        ArrayList<CreateOrderCommentModel> list = new ArrayList<>();
        // Builds one remark per cart entry, copying the comment as is, even when it is empty.
        for (MycartResp cart : cartList) {
            CreateOrderCommentModel comment = new CreateOrderCommentModel();
            comment.remark = cart.comment;
            comment.cp_id = cart.cp_id;

            Logger.debug("CreateOrderCommentModel %s", comment.toString());

            list.add(comment);
        }
        return list;
    }

    @Override
    public void onShopBindFinished(CartAdapter.ShopViewHolder holder, int position, final MycartResp shop) {
        holder.couponView.setVisibility(View.VISIBLE);

        // Yields null when the shop's cp_id has no key in the map, and that value goes to the
        // coupon view unchanged.
        ArrayList<ShopUseCouponResp> shopCouponList = couponsByShop.get(shop.cp_id);
        holder.couponView.setData(shop, shopCouponList);
        holder.couponView.setCommentVisible(true);
    }
}

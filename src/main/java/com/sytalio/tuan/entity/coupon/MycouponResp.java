/*
 * Model for a coupon the user has already received. It extends CouponResp with a brand id and a
 * launch method that picks a screen from the inherited overall and type fields. With overall 0,
 * type 0 opens the brand's shop and types 1–3 open the coupon goods list in mode 1. With overall
 * 1, type 0 posts a size event and closes the calling screen, and types 1–3 open the goods list in
 * mode 2.
 */
package com.sytalio.tuan.entity.coupon;

import android.app.Activity;
import android.content.Context;

import com.sytalio.tuan.event.SizeHolder;
import com.sytalio.tuan.ui.coupon.CouponGoodsListActivity;
import com.sytalio.tuan.ui.shop.ShopActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 已领取的优惠券
 */
public class MycouponResp extends CouponResp implements Serializable {
    /**
     * Brand of the shop the coupon belongs to; a shop coupon (overall 0, type 0) opens that shop.
     */
    public int brand_id;

    /**
     * 优惠券使用范围，按 overall 和 type 跳转到对应页面
     */
    public void launch(Context context) {
        // Any overall value other than 0 or 1, or any type outside 0–3, falls through both
        // switches, and launch does nothing.
        if (overall == 0) {
            switch (type) {
                case 0:
                    ShopActivity.start(context, brand_id, shop_name);
                    break;
                case 1:
                    // Types 1, 2 and 3 all take the same path here: the goods list in mode 1 with
                    // the coupon id.
                    CouponGoodsListActivity.start(context, 1, coupon_id);
                    break;
                case 2:
                    CouponGoodsListActivity.start(context, 1, coupon_id);
                    break;
                case 3:
                    CouponGoodsListActivity.start(context, 1, coupon_id);
                    break;
            }
        } else if (overall == 1) {
            switch (type) {
                case 0:
                    // Posts SizeEvent(0) on the default EventBus and then finishes the context.
                    // The context passed in must be an Activity on this path, or the cast throws
                    // ClassCastException.
                    EventBus.getDefault().post(new SizeHolder().new SizeEvent(0));
                    ((Activity) context).finish();
                    break;
                case 1:
                    // Types 1–3 of an overall coupon share this path, which differs from the shop
                    // case only in mode 2.
                    CouponGoodsListActivity.start(context, 2, coupon_id);
                    break;
                case 2:
                    CouponGoodsListActivity.start(context, 2, coupon_id);
                    break;
                case 3:
                    CouponGoodsListActivity.start(context, 2, coupon_id);
                    break;
            }
        }
    }

    @Override
    public String toString() {
        return "MycouponResp{" +
                "id=" + id +
                ", coupon_name='" + coupon_name + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", threshold=" + threshold +
                ", price=" + price +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", bussiness='" + bussiness + '\'' +
                ", status=" + status +
                ", nums=" + nums +
                ", get_nums=" + get_nums +
                ", type=" + type +
                ", is_app=" + is_app +
                ", describe='" + describe + '\'' +
                ", overall=" + overall +
                '}';
    }
}

/*
 * Exercises the coupon screens for a logged-in user on a stub server. The my-coupons screen shows
 * a count per status and sends one first-page request for each type 0, 1 and 2. Tapping a coupon
 * opens its shop or its goods list. The second test receives coupon 2042 from shop 103's coupon
 * screen, then opens my coupons again to see it counted as unused.
 */
package com.sytalio.tuan.shopping;

import android.app.Activity;
import android.view.View;

import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.coupon.CouponGoodsListActivity_;
import com.sytalio.tuan.ui.coupon.DoleCouponActivity_;
import com.sytalio.tuan.ui.coupon.MyCouponActivity_;
import com.sytalio.tuan.ui.discount.MyDiscountActivity;
import com.sytalio.tuan.ui.shop.ShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ShopServer;

/** My coupons with counts, receiving one that then is mine, a coupon's goods. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {
    private ShopServer server;
    private Ui ui;

    @Before
    public void setUp() {
        server = TestHost.startServer();
        ui = new Ui(server);
    }

    @After
    public void tearDown() {
        ui.closeAll();
        server.stop();
    }

    @Test
    public void myCouponsCountTheirKindsAndAnUnusedOneOpensItsShop() {
        TestHost.login(server, "10001");
        Activity mine = ui.start(MyCouponActivity_.class, null);
        View screen = mine.getWindow().getDecorView();
        // The three counts come from the stub server's data for user 10001; each label pairs with
        // one of the type requests awaited below.
        Ui.see(screen, "未使用(22)");
        Ui.see(screen, "已使用(23)");
        Ui.see(screen, "已过期(24)");
        ui.awaitRequest("/mycoupon", "type", "0", "page", "1");
        ui.awaitRequest("/mycoupon", "type", "1", "page", "1");
        ui.awaitRequest("/mycoupon", "type", "2", "page", "1");
        Ui.tap(Ui.text(screen, "满299元可用"));
        Activity shop = ui.next(mine, ShopActivity.class);
        Ui.see(shop.getWindow().getDecorView(), "每一粒粮食都来自安心产地");
        // MyDiscountActivity is only started; no assertion follows, so the check is that it opens
        // without throwing.
        ui.start(MyDiscountActivity.class, null);
    }

    @Test
    public void aReceivedCouponIsMineAndListsItsGoods() {
        TestHost.login(server, "10002");
        Activity dole = ui.start(DoleCouponActivity_.class,
                DoleCouponActivity_.intentBuilder(RuntimeEnvironment.getApplication()).shopId(103).get());
        Ui.tap(Ui.text(dole.getWindow().getDecorView(), "立即领取"));
        ui.awaitRequest("/receive-coupon", "id", "2042");

        // A new my-coupons screen is started after receiving, so its first load already holds
        // coupon 2042 and the unused count reads 1.
        Activity mine = ui.start(MyCouponActivity_.class, null);
        View screen = mine.getWindow().getDecorView();
        Ui.see(screen, "未使用(1)");
        Ui.tap(Ui.text(screen, "部分商品满59元可用"));
        Activity goods = ui.next(mine, CouponGoodsListActivity_.class);
        Ui.see(goods.getWindow().getDecorView(), "萌喵工坊 金枪鱼猫罐头 85g×12");
        Ui.see(goods.getWindow().getDecorView(), "萌喵工坊 鸡肉猫条 15g×30");
        // The coupon goods request carries the received id as cp_coupon_id, with coupon_id 0 and
        // both sorts at their default 0.
        ui.awaitRequest("/coupon-goods", "cp_coupon_id", "2042", "coupon_id", "0", "price", "0", "sale", "0");
    }
}

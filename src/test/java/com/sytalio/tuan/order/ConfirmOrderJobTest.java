/*
 * Walks one order from the cart's settle button through the confirm-order screen to the cashier,
 * then reads the stub server's store to check what was saved. The test picks a remote address and
 * two coupons, each through a child screen opened from the order screen. After each choice it
 * waits on the total text. 452.00 plus 2 × 25 postage gives 502.00, less the shop's 10 gives
 * 492.00, and less the order-wide 30 gives 462.00. chooseCoupon and find locate the coupon list by
 * scanning the view tree.
 */
package com.sytalio.tuan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;
import com.sytalio.tuan.ui.order.OrderSubmitSuccessActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.server.CartEndpoints;
import stub.server.OrderEndpoints;
import stub.server.ShopServer;
import stub.server.ShoppingEndpoints;

/** The confirm-order screen, from the cart's settle button to the cashier. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // room for every row
public class ConfirmOrderJobTest {

    private ShopServer server;
    private final Ui ui = new Ui();

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        ui.closeAll();
        server.stop();
    }

    @Test
    public void addressCouponsPostageAndRemarkMakeTheOrders() throws Exception {
        TestHost.login(server, "10001");
        // User 10001's cart holds goods from two shops, so one submit later makes two orders.
        Activity pay = ui.settleCart();
        TextView total = pay.findViewById(R.id.tv_total_price);
        assertTrue(total.getText().toString().contains("452.00"));

        // the Xinjiang address: both shops pay the remote postage
        Ui.tap(pay.findViewById(R.id.rl_address_choose));
        Activity list = ui.next(pay);
        TestHost.await(() -> Ui.texts(list).contains("乌鲁木齐市"));
        ListView rows = list.findViewById(android.R.id.list);
        // The list position of the row showing the city becomes a child index by subtracting the
        // first visible position, since getChildAt counts only laid-out rows.
        int at = rows.getPositionForView(Ui.text(list.getWindow().getDecorView(), "乌鲁木齐市"));
        rows.performItemClick(rows.getChildAt(at - rows.getFirstVisiblePosition()), at, 0);
        // Choosing an address closes the list, and the total then grows by the remote postage.
        TestHost.await(() -> list.isFinishing() && total.getText().toString().contains("502.00"));
        assertTrue(Ui.texts(pay).contains("新疆维吾尔自治区"));

        // from the user's wallet: the shop coupon 满 199 减 10, then the order-wide 30 yuan coupon (its amount asked from the server)
        Ui.tap(Ui.all(pay.findViewById(R.id.lv_pay_center), R.id.coupon_view).get(0).findViewById(R.id.rl_coupon));
        chooseCoupon(ui.next(pay), 2011);
        TestHost.await(() -> total.getText().toString().contains("492.00"));
        Ui.tap(pay.findViewById(R.id.all_use_coupon_view).findViewById(R.id.rl_coupon));
        chooseCoupon(ui.next(pay), 2104);
        TestHost.await(() -> total.getText().toString().contains("462.00"));

        ((EditText) Ui.all(pay.findViewById(R.id.lv_pay_center), R.id.et_order_comments).get(0)).setText("请尽快发货");
        Ui.tap(pay.findViewById(R.id.btn_submit_order));
        TestHost.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderSubmitSuccessActivity_.class.getName(), cashier.getComponent().getClassName());

        OrderEndpoints.Orders orders = OrderEndpoints.of(server.store());
        // The cashier intent's orderId picks out the payable orders saved by submit, one per shop.
        List<OrderEndpoints.Order> made = orders.payable("10001", cashier.getStringExtra("orderId"));
        assertEquals(2, made.size());
        OrderEndpoints.Order first = made.get(0);
        assertEquals("101", first.cp_id);
        assertEquals("请尽快发货", first.memo);
        assertEquals("乌鲁木齐市", first.ship.city);
        assertEquals(347f, first.total_price, 0.001);
        assertEquals(25f, first.ship_price, 0.001);
        // The figures match splitting the order-wide 30 by goods totals. 30 × 347 / 452 ≈ 23.03,
        // plus the shop's 10, gives 33.03. 30 × 105 / 452 ≈ 6.97 goes to the second shop.
        assertEquals(33.03f, first.bonus_price, 0.001);
        assertEquals(6.97f, made.get(1).bonus_price, 0.001);
        assertEquals(462f, made.get(0).due() + made.get(1).due(), 0.001);
        // Submitting empties the user's cart in the store.
        assertTrue(CartEndpoints.of(server.store()).of("10001").isEmpty());
        // both coupons are used in the wallet (my coupons lists them as used)
        for (ShoppingEndpoints.Owned w : ShoppingEndpoints.of(server.store()).wallet("10001")) {
            if (w.coupon == 2011 || w.coupon == 2104) assertTrue(w.used);
        }
    }

    /** Taps the coupon with this coupon id in the coupon screen the order screen opened. */
    private static void chooseCoupon(Activity coupons, int id) {
        // Waits for any shown ListView, then scans its adapter for the ShopUseCouponResp with this
        // id, skipping items of other types. performItemClick gets a null view and the adapter
        // position, and the wait lasts until the coupon screen finishes. If no item matches, the
        // test fails naming the id.
        TestHost.await(() -> listOf(coupons) != null);
        ListView list = listOf(coupons);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ShopUseCouponResp && ((ShopUseCouponResp) item).coupon_id == id) {
                list.performItemClick(null, i, 0);
                TestHost.await(coupons::isFinishing);
                return;
            }
        }
        throw new AssertionError("coupon " + id + " not offered");
    }

    /** The first list shown on the screen. */
    private static ListView listOf(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    /**
     * Searches depth-first, in child order, and returns the first ListView that is shown, or null
     * when the subtree has none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

}

/*
 * Pins down the rules behind cart totals, cart editing and order status display. Each test changes
 * the stub store before a screen opens, then reads what the screen shows. Cart tests open the home
 * shell's cart tab through cartTab, which waits for a given text and settles the UI before
 * returning. Two checks call an adapter's getView with an existing row as the recycled view, so a
 * row bound for one case must fully reset when it is bound for another. orders() opens an order
 * list for a status filter, and assertRow reads one row's status text and action button.
 */
package com.sytalio.tuan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.order.OrderActivity_;
import com.sytalio.tuan.ui.tab_cart.CartFragment;
import com.sytalio.tuan.views.CheckImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.server.CartEndpoints;
import stub.server.OrderEndpoints;
import stub.server.ShopServer;
import stub.server.ShoppingEndpoints;

/** The rules the cart and order jobs rest on: what the cart total counts, what each order status shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp") // room for every row
public class RulesTest {

    private ShopServer server;
    private final Ui ui = new Ui();

    @Before
    public void setUp() {
        server = TestHost.startServer();
        TestHost.login(server, "10001");
    }

    @After
    public void tearDown() {
        ui.closeAll();
        server.stop();
    }

    @Test
    public void theCartTotalCountsSelectedGoodsOnSaleAndSettlingStopsAtTheStock() {
        // These store edits come before the home shell starts, so the cart's first load already
        // sees them; status 1 is what the cart shows as off the shelves.
        CartEndpoints.of(server.store()).of("10001").get(1).status = 1;        // the cat food is off the shelves
        ShoppingEndpoints.of(server.store()).goods(1011).sku(50112).stock = 2; // 3 cat litters in the cart, 2 left
        MainActivity home = ui.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View cart = cartTab(home, "已下架");
        TextView total = cart.findViewById(R.id.tv_total_price);
        // 2 × 89 + 3 × 35: the off-shelf goods is neither selected nor counted, and select-all stays on
        assertEquals("合计：￥283.00", total.getText().toString());
        // The off-shelf line's checkbox, cb_goods index 1, is hidden.
        assertFalse(Ui.all(cart, R.id.cb_goods).get(1).isShown());
        assertTrue(((CheckImageView) cart.findViewById(R.id.cb_select_all)).isChecked());

        // unselect one goods: select-all goes off and the total follows
        Ui.tap(Ui.all(cart, R.id.cb_goods).get(0));
        // Unselecting cb_goods 0 drops its 2 × 89 = 178, leaving 283 − 178 = 105 for the 3
        // litters.
        assertEquals("合计：￥105.00", total.getText().toString());
        assertFalse(((CheckImageView) cart.findViewById(R.id.cb_select_all)).isChecked());

        // 3 selected litters against a stock of 2: settling is refused with the goods' name
        Ui.tap(cart.findViewById(R.id.btn_pay));
        assertEquals("爱宠家居 豆腐猫砂 6L 购买数量超过库存，请修改数量", Ui.toast());
        // A refused settle starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // select it again: the shop is checked again, its off-shelf goods aside
        Ui.tap(Ui.all(cart, R.id.cb_goods).get(0));
        assertTrue(((CheckImageView) Ui.all(cart, R.id.cb_shop_name).get(0)).isChecked());

        // the off-shelf goods alone in a shop: its row, bound again to a shop's goods on sale, is not greyed
        CartEndpoints.of(server.store()).of("10001").get(1).cp_id = "102";
        ((PullToRefreshBase<?>) cart.findViewById(R.id.lv_cart)).setRefreshing();
        TestHost.await(() -> Ui.all(cart, R.id.cb_shop_name).size() == 3);
        View offShelf = Ui.row(Ui.text(cart, "已下架"));
        AbsListView list = (AbsListView) offShelf.getParent();
        // The off-shelf row is passed to getView as the recycled view for an on-sale row of shop
        // 宠优选. The rebound name must read text_dark, so the styling applied to off-shelf goods has
        // to be undone on rebinding.
        View rebound = list.getAdapter().getView(list.getPositionForView(Ui.text(cart, "宠优选")), offShelf, list);
        assertEquals(home.getResources().getColor(R.color.text_dark),
                ((TextView) rebound.findViewById(R.id.tv_goods_name)).getCurrentTextColor());
    }

    @Test
    public void editingTwoSkusOfOneGoodsKeepsBothCounts() {
        // lines is the store's own list, so the inserted line and the later quantity checks both
        // act on what the server holds.
        List<CartEndpoints.CartLine> lines = CartEndpoints.of(server.store()).of("10001");
        CartEndpoints.CartLine first = lines.get(0), big = new CartEndpoints.CartLine();
        big.cart_id = "5009";
        big.cp_id = first.cp_id;
        big.goods_id = first.goods_id;
        big.sku_id = "50012";
        big.sku_name = "7.5kg";
        big.goods_name = first.goods_name;
        big.image = first.image;
        big.unit_price = 239;
        big.quantity = 1;
        big.stock = 40;
        // Inserting a second SKU of the first line's goods right after it puts two lines with the
        // same goods_id side by side.
        lines.add(1, big);
        View cart = cartTab(ui.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)), "7.5kg");
        Ui.tap(Ui.text(cart, "编辑"));
        // Child 2 of each count control is tapped once. The stored quantities end at 3 and 2, the
        // new line having started at 1.
        Ui.tap(((ViewGroup) Ui.all(cart, R.id.ar_goods_count).get(0)).getChildAt(2));
        Ui.tap(((ViewGroup) Ui.all(cart, R.id.ar_goods_count).get(1)).getChildAt(2));
        Ui.tap(Ui.text(cart, "完成"));
        TestHost.await(() -> "购物车已更新".equals(Ui.toast()));
        // Both lines are read after the update toast, so neither count may overwrite the other
        // even though they share a goods_id.
        assertEquals(3, lines.get(0).quantity);
        assertEquals(2, lines.get(1).quantity);
    }

    @Test
    public void eachOrderStatusShowsItsTextAndItsActionAndEachFilterItsOrders() {
        // Setting 20151103 to CANCELLED gives the list one row for each of the four statuses
        // checked below.
        OrderEndpoints.of(server.store()).order("10001", "20151103").status = OrderEndpoints.CANCELLED;
        Activity all = orders(0);
        assertRow(all, "20151104", "待付款", "去付款");
        assertRow(all, "20151103", "已取消", null);
        assertRow(all, "20151101", "待收货", "确认收货");
        assertRow(all, "20151102", "已完成", "评价");
        // the row that offered 确认收货, bound again to the unpaid order, offers 去付款
        View received = Ui.row(Ui.text(all.getWindow().getDecorView(), "订单号：20151101"));
        AbsListView list = (AbsListView) received.getParent();
        int unpaid = list.getPositionForView(Ui.text(all.getWindow().getDecorView(), "订单号：20151104"));
        View rebound = list.getAdapter().getView(unpaid, received, list);
        assertEquals("去付款", ((TextView) rebound.findViewById(R.id.btn_order_handle)).getText().toString());

        // filter 4 (to comment) lists received orders with goods not yet commented on
        Activity toComment = orders(4);
        String listed = Ui.texts(toComment);
        assertTrue(listed, listed.contains("待评价") && listed.contains("20151102"));
        assertFalse(listed.contains("20151101") || listed.contains("20151104"));
        // Marking every goods line of 20151102 as commented should leave filter 4 empty.
        for (OrderEndpoints.Line l : OrderEndpoints.of(server.store()).order("10001", "20151102").goods) l.comment_id = "1";
        Ui.pause(); // opened again later: not the same request at once
        // Opened directly instead of through orders(), whose wait for an order-number label would
        // never end on an empty list.
        Activity none = ui.start(OrderActivity_.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity_.class)
                .putExtra("key_order_status", 4));
        TestHost.await(() -> Ui.texts(none).contains("没有相关订单"));
        // Filter 5 still lists 20151102 once its comments are done.
        assertTrue(Ui.texts(orders(5)).contains("20151102"));
    }

    /** Opens the home shell's cart tab and waits until it shows this text. */
    private static View cartTab(MainActivity home, String text) {
        ((ViewGroup) home.findViewById(R.id.ll_bottom_tabs)).getChildAt(3).performClick();
        // Child 3 of the bottom tab bar, clicked above, is the cart tab; its view is found through
        // the fragment manager.
        View cart = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof CartFragment) cart = f.getView();
        // Copied into shown so the lambda gets an effectively final variable.
        View shown = cart;
        TestHost.await(() -> TestHost.texts(shown).contains(text));
        // Ui.settle runs after the wait, before callers read totals or tap rows.
        Ui.settle();
        return cart;
    }

    private Activity orders(int status) {
        Activity list = ui.start(OrderActivity_.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity_.class)
                .putExtra("key_order_status", status));
        TestHost.await(() -> Ui.texts(list).contains("订单号："));
        return list;
    }

    /**
     * Finds the row by its order-number label and checks its status text. A null action means the
     * action button must be hidden; otherwise it must be shown with that label.
     */
    private static void assertRow(Activity list, String id, String status, String action) {
        View row = Ui.row(Ui.text(list.getWindow().getDecorView(), "订单号：" + id));
        assertEquals(status, ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        TextView button = row.findViewById(R.id.btn_order_handle);
        if (action == null) {
            assertFalse(button.isShown());
        } else {
            assertTrue(button.isShown());
            assertEquals(action, button.getText().toString());
        }
    }
}

/*
 * Checks the order screens end to end, with user 10001 logged in at setUp. It covers the mine
 * tab's badges, the order list under each status filter, the detail screen's cancel, refund,
 * express and receipt actions, and writing a comment. Each step taps a view, then waits through
 * TestHost.await for text or a finishing screen. order() reads the stub store directly so
 * server-side effects can be asserted. orders() opens the list for a filter and detail() opens one
 * row from it; both return only once their content has loaded. Stored status numbers move as the
 * actions run, to 6 after cancel or refund and to 5 after receipt.
 */
package com.sytalio.tuan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.comment.CommentListActivity_;
import com.sytalio.tuan.ui.comment.WriteCommentActivity_;
import com.sytalio.tuan.ui.express.ExpressActivity_;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.order.OrderActivity_;
import com.sytalio.tuan.ui.order.OrderDetailActivity_;
import com.sytalio.tuan.ui.tab_mine.MineFragment;
import com.sytalio.tuan.views.BadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.MineEndpoints;
import stub.server.OrderEndpoints;
import stub.server.ShopServer;
import stub.server.ShoppingEndpoints;

/** Orders by status with counts, detail, cancel, refund, receipt, express, comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp") // room for every row
public class OrdersJobTest {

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

    /**
     * Reads the stored order straight from the server's store, not through the app.
     */
    private OrderEndpoints.Order order(String id) {
        return OrderEndpoints.of(server.store()).order("10001", id);
    }

    /**
     * key_order_status picks the filter; the wait for the order-number label means at least one
     * row has been bound.
     */
    private Activity orders(int status) {
        Activity list = ui.start(OrderActivity_.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity_.class)
                .putExtra("key_order_status", status));
        TestHost.await(() -> Ui.texts(list).contains("订单号："));
        return list;
    }

    /** Taps the order's row in the list and opens its detail. */
    private Activity detail(Activity list, String id) throws Exception {
        // Ui.row climbs from the order-number label to its list row, whose tap opens the detail.
        Ui.tap(Ui.row(Ui.text(list.getWindow().getDecorView(), "订单号：" + id)));
        Activity detail = ui.next(list);
        assertEquals(OrderDetailActivity_.class, detail.getClass());
        TestHost.await(() -> Ui.texts(detail).contains(id));
        return detail;
    }

    @Test
    public void theMineTabCountsAndTheListsFollowTheStatus() throws Exception {
        MainActivity home = ui.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) home.findViewById(R.id.ll_bottom_tabs)).getChildAt(4).performClick();
        View mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = f.getView();
        // The view is copied into tab because the lambda below needs an effectively final
        // variable.
        View tab = mine;
        // Four shown badges, each reading 1, are expected for this user's orders.
        TestHost.await(() -> badges(tab).size() == 4);
        for (BadgeView b : badges(tab)) assertEquals("1", b.getText().toString());

        Ui.tap(tab.findViewById(R.id.fl_pay_orders));
        Activity unpaid = ui.next(home);
        TestHost.await(() -> Ui.texts(unpaid).contains("订单号："));
        String shown = Ui.texts(unpaid);
        assertTrue(shown, shown.contains("待付款") && shown.contains("订单号：20151104"));
        assertTrue(shown, shown.contains("共1件商品　合计：￥59.00"));
        // The unpaid filter leaves out orders in other states, such as 20151101.
        assertFalse(shown.contains("20151101"));

        // Filter 0 lists every order, and the index checks fix their order as 20151104, 20151103,
        // 20151101, 20151102.
        Activity all = orders(0);
        shown = Ui.texts(all);
        assertTrue(shown, shown.indexOf("20151104") < shown.indexOf("20151103")
                && shown.indexOf("20151103") < shown.indexOf("20151101")
                && shown.indexOf("20151101") < shown.indexOf("20151102"));
    }

    @Test
    public void detailCancelsRefundsTracksAndConfirmsReceipt() throws Exception {
        Activity list = orders(0);

        Activity unpaid = detail(list, "20151104");
        Ui.tap(unpaid.findViewById(R.id.btn_cancel_order));
        // The cancel tap opens a confirm dialog, which is the latest one Robolectric has recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestHost.await(() -> order("20151104").status == 6);
        assertEquals("我不想买了", order("20151104").reason);
        TestHost.await(() -> "订单已取消".equals(Ui.toast()) && !unpaid.findViewById(R.id.btn_cancel_order).isShown());
        unpaid.finish();

        Activity paid = detail(list, "20151103");
        // Refunding a paid order books 79.00 back, with the record's left field holding the
        // balance afterwards, and cancels the order with reason "1".
        Ui.tap(paid.findViewById(R.id.btn_refund));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestHost.await(() -> order("20151103").status == 6);
        MineEndpoints.Record refund = MineEndpoints.of(server.store()).records.get(MineEndpoints.of(server.store()).records.size() - 1);
        assertEquals("79.00", refund.money);
        assertEquals("订单退款", refund.comment);
        assertEquals(166.5f, refund.left.floatValue(), 0.001);
        assertEquals("1", order("20151103").reason);
        // The list behind the detail shows the new status too, so both screens are refreshed.
        TestHost.await(() -> Ui.texts(list).contains("已取消") && Ui.texts(paid).contains("已取消"));
        paid.finish();

        Activity shipped = detail(list, "20151101");
        TestHost.await(() -> Ui.texts(shipped).contains("派件员正在为您派件"));
        Ui.tap(shipped.findViewById(R.id.btn_express));
        Activity express = ui.next(shipped);
        assertEquals(ExpressActivity_.class, express.getClass());
        String trace = Ui.texts(express);
        assertTrue(trace, trace.contains("顺丰速运") && trace.contains("SF1000200030"));
        // The express trace lists the newest step first.
        assertTrue(trace, trace.indexOf("派件员正在为您派件") < trace.indexOf("快件已从北京顺义集散中心发出"));
        Ui.tap(shipped.findViewById(R.id.btn_confirm_receipt));
        // Confirming receipt sets status 5 and reveals the comment button.
        Ui.confirm();
        TestHost.await(() -> shipped.findViewById(R.id.btn_comment).isShown());
        assertEquals(5, order("20151101").status);
    }

    @Test
    public void aCommentOnReceivedGoodsJoinsTheGoodsComments() throws Exception {
        // Filter 4 holds received orders whose goods still wait for a comment.
        Activity list = orders(4);
        Activity received = detail(list, "20151102");
        Ui.tap(received.findViewById(R.id.btn_comment));
        Activity waiting = ui.next(received);
        assertEquals(CommentListActivity_.class, waiting.getClass());
        TestHost.await(() -> Ui.texts(waiting).contains("萌喵工坊 鸡肉猫条 15g×30"));

        // Only the tuna can's own comment button is tapped, so the order's other goods stay
        // uncommented.
        Ui.tap(Ui.row(Ui.text(waiting.getWindow().getDecorView(), "萌喵工坊 金枪鱼猫罐头")).findViewById(R.id.btn_comment));
        Activity write = ui.next(waiting);
        assertEquals(WriteCommentActivity_.class, write.getClass());
        ((RatingBar) write.findViewById(R.id.rb_comment)).setRating(4);
        ((EditText) write.findViewById(R.id.et_comment)).setText("猫咪很爱吃，罐头很新鲜");
        Ui.tap(Ui.text(write.getWindow().getDecorView(), "发表"));
        TestHost.await(write::isFinishing);
        assertEquals("评价成功", Ui.toast());

        // The new comment comes first in the comment list for goods 1009, with the logged-in
        // user's name and the rating set above.
        List<ShoppingEndpoints.Comment> comments =
                ShoppingEndpoints.commentsOf(ShoppingEndpoints.of(server.store()), 1009);
        assertEquals("猫咪很爱吃，罐头很新鲜", comments.get(0).content);
        assertEquals("小美", comments.get(0).uname);
        assertEquals(4, comments.get(0).point);
        // The commented goods drop out of the waiting list, but the order still waits for a
        // comment on its other goods.
        TestHost.await(() -> !Ui.texts(waiting).contains("金枪鱼猫罐头"));
        assertTrue(order("20151102").waitsForComment());
    }

    /**
     * Collects shown BadgeViews depth-first across the whole subtree; hidden badges are left out,
     * so only visible counts are checked.
     */
    private static List<BadgeView> badges(View v) {
        List<BadgeView> out = new ArrayList<>();
        if (v instanceof BadgeView && v.isShown()) out.add((BadgeView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(badges(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}

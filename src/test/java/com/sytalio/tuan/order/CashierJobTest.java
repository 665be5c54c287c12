/*
 * Drives the cashier screen that follows a submitted order against a stub shop server, then checks
 * both the screen and the orders and account held in the server's store. Each test logs a user in
 * and opens the cashier through cashier(), which waits for the price to load. It then taps pay and
 * waits on a toast, a finishing screen or a new server request. MineRefreshEvent posts reach
 * onEvent through the default EventBus and build up in events, which only the third-party payment
 * test reads. setUp and tearDown give every test a fresh server and close any screen it left open.
 */
package com.sytalio.tuan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.event.MineRefreshEvent;
import com.sytalio.tuan.ui.order.OrderSubmitSuccessActivity_;
import com.sytalio.tuan.ui.order.PaySuccessActivity_;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stub.server.MineEndpoints;
import stub.server.OrderEndpoints;
import stub.server.ShopServer;

/** The cashier pays by balance, and Alipay / WeChat Pay stand-ins leave the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CashierJobTest {

    private ShopServer server;
    private final Ui ui = new Ui();
    /**
     * Filled by onEvent while the test is registered with the default EventBus; JUnit makes a new
     * instance for each test, so the list starts empty every time.
     */
    private final List<MineRefreshEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestHost.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering comes before closeAll, so events posted while tearDown closes screens are
        // not recorded; the payment test closes its own screens before reading events.
        EventBus.getDefault().unregister(this);
        ui.closeAll();
        server.stop();
    }

    public void onEvent(MineRefreshEvent event) {
        events.add(event);
    }

    /**
     * Opens the cashier for this order id and returns once the pay price text is non-empty, so
     * callers can read amounts the server sent.
     */
    private Activity cashier(String orderId) {
        Activity a = ui.start(OrderSubmitSuccessActivity_.class,
                OrderSubmitSuccessActivity_.intentBuilder(RuntimeEnvironment.getApplication()).orderId(orderId).get());
        TextView price = a.findViewById(R.id.tv_pay_price);
        TestHost.await(() -> price.getText().length() > 0);
        return a;
    }

    @Test
    public void balanceWithThePayPasswordPaysAndAWrongPasswordIsRefused() throws Exception {
        TestHost.login(server, "10002");
        Activity cashier = cashier("20151105");
        TestHost.await(() -> cashier.findViewById(R.id.ll_balance).isShown());
        assertTrue(Ui.texts(cashier), Ui.texts(cashier).contains("269.00"));
        OrderEndpoints.Orders orders = OrderEndpoints.of(server.store());
        MineEndpoints.Mine mine = MineEndpoints.of(server.store());

        ((EditText) cashier.findViewById(R.id.et_pay_password)).setText("pay2015");
        // "pay2015" is refused: the order stays at status 1 and the balance stays at 550.
        Ui.tap(cashier.findViewById(R.id.btn_pay));
        TestHost.await(() -> "支付密码错误".equals(Ui.toast()));
        assertEquals(1, orders.order("10002", "20151105").status);
        assertEquals(550f, mine.balance("10002").floatValue(), 0.001);

        ((EditText) cashier.findViewById(R.id.et_pay_password)).setText("pay2015a");
        Ui.tap(cashier.findViewById(R.id.btn_pay));
        // The right password pays 269.00 out of 550, leaving 281. It moves the order to status 2
        // and closes the cashier in favour of the pay success screen.
        TestHost.await(cashier::isFinishing);
        Activity success = ui.next(cashier);
        assertEquals(PaySuccessActivity_.class, success.getClass());
        assertTrue(Ui.texts(success), Ui.texts(success).contains("20151105"));
        assertTrue(Ui.texts(success).contains("269.00"));
        assertEquals(2, orders.order("10002", "20151105").status);
        assertEquals(281f, mine.balance("10002").floatValue(), 0.001);
        // The newest account record is the payment, booked as a negative amount.
        MineEndpoints.Record paid = mine.records.get(mine.records.size() - 1);
        assertEquals("-269.00", paid.money);
        assertEquals("订单消费", paid.comment);
    }

    @Test
    public void alipayAndWeChatPayLeaveTheOrderUnpaid() throws Exception {
        TestHost.login(server, "10001");
        // Books -28.50 on the account before the cashier opens, which sets the balance the comment
        // below refers to.
        MineEndpoints.of(server.store()).book("10001", new BigDecimal("-28.50"), "订单消费", 0);
        Activity cashier = cashier("20151104");
        assertTrue(Ui.texts(cashier).contains("59.00"));
        // 59.00 on the account just covers it, but without a pay password a method must be chosen
        TestHost.await(() -> cashier.findViewById(R.id.ll_balance).isShown());
        // With no method chosen, pay only shows a toast and opens no loading dialog.
        Ui.tap(cashier.findViewById(R.id.btn_pay));
        assertEquals("请选择支付方式", Ui.toast());
        assertFalse(loadingShown());

        for (String method : new String[] {"支付宝支付", "微信支付"}) {
            // The request count is taken before each attempt so the wait can tell that this
            // method's own request went out.
            int asked = server.requests().size();
            Ui.tap(payItem(cashier, method));
            Ui.tap(cashier.findViewById(R.id.btn_pay));
            TestHost.await(() -> server.requests().size() > asked && !loadingShown());
            Thread.sleep(300); // the SDK stand-in answers from its own thread
            TestHost.await(() -> true);
            // Each of these methods still sends /payment, yet the cashier stays open and the order
            // stays unpaid at status 1.
            assertEquals("/payment", server.requests().get(server.requests().size() - 1).path);
            assertFalse(cashier.isFinishing());
            assertEquals(1, OrderEndpoints.of(server.store()).order("10001", "20151104").status);
        }
        cashier.finish();
        ui.closeAll();
        // Closing the cashier without paying leaves PAY_CANCEL as the last refresh event.
        assertEquals(MineRefreshEvent.PAY_CANCEL, events.get(events.size() - 1).type);
    }

    private static boolean loadingShown() {
        // The latest dialog Robolectric recorded is taken as the loading dialog; null means none
        // has been shown.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** The pay method row that shows this label. */
    private static View payItem(Activity cashier, String label) {
        // Starts at the view showing the label inside the pay method list and climbs to the
        // nearest ancestor that has a tag, which is the row whose tap selects the method.
        View v = Ui.text(cashier.findViewById(R.id.pay_method_view), label);
        while (v.getTag() == null) v = (View) v.getParent();
        return v;
    }
}

/*
 * Logs user 10001 in, records a balance payment in the store, then goes from the home shell to the
 * account screen. It checks the balance sentence there, then opens the money detail and checks
 * that both the payment and the top-up records appear.
 */
package com.sytalio.tuan.mine;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.tab_mine.AccountActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stub.server.MineEndpoints;
import stub.server.ShopServer;

/** My account shows the balance and the money detail from the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    private ShopServer server;
    private final Mine mine = new Mine();

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        mine.closeAll();
        server.stop();
    }

    @Test
    public void accountShowsTheBalanceAndItsRecords() {
        TestHost.login(server, "10001");
        // The payment goes into the store before any screen opens, so the detail list fetched
        // later includes it, shown as -7.50.
        MineEndpoints.of(server.store()).pay("10001", new BigDecimal("7.50"), "余额支付");
        MainActivity home = mine.home(4);
        Mine.tap(home, R.id.ll_account);
        AccountActivity_ account = mine.next(home, AccountActivity_.class);
        Mine.awaitText(account, "您目前的余额为80.00元");

        // The records load only after tv_detail is tapped, so each awaitText below waits for the
        // server's reply to be shown.
        Mine.tap(account, R.id.tv_detail);
        Mine.awaitText(account, "余额支付");
        Mine.awaitText(account, "-7.50");
        Mine.awaitText(account, "余额 80.00");
        Mine.awaitText(account, "账户充值");
    }
}

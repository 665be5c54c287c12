/*
 * Logs in as user 10001, opens the home shell on the tab at index 4, and waits for that user's
 * nickname and the coupon row. It then opens the testing screen from that tab and logs in again
 * there. The home shell stays alive underneath, and the test waits for it to show the new
 * account's nickname without being reopened.
 */
package com.sytalio.tuan.mine;

import static org.junit.Assert.assertTrue;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.tab_mine.testing.TestingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ShopServer;

/** The mine tab shows the logged-in user and follows a new login. */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobTest {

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
    public void mineTabShowsTheUserAndRefreshesAfterALogin() {
        TestHost.login(server, "10001");
        MainActivity home = mine.home(4);
        Mine.awaitText(home, "小美");
        assertTrue(Mine.screen(home).contains(home.getString(R.string.mine_coupon)));

        Mine.tap(home, R.id.fl_testing);
        TestingActivity testing = mine.next(home, TestingActivity.class);
        Mine.userPause(); // the request layer drops the same /userinfo request again within 1.5 s
        Mine.tap(testing, R.id.btn_login_auto);
        Mine.awaitText(home, "测试账号");
    }
}

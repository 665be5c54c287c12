/*
 * Checks the testing screen's server toggle and its test-account login, on a local ShopServer
 * started fresh for each test. The first tap of the toggle moves the request base URL, the login
 * base URL and the shop host to the fixed production hosts. The second tap moves them back to the
 * settings' base URL. Only after that is the app aimed at the local server, so the login request
 * reaches it.
 */
package com.sytalio.tuan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.gm.lib.prefs.AppSettings;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.AbsGMRequest;
import com.gm.login.config.ApiUrls;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.data.ShopRequestAPI;
import com.sytalio.tuan.ui.tab_mine.testing.TestingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ShopServer;

/** The testing screen switches all three hosts through the app's setters and logs the test account in. */
@RunWith(RobolectricTestRunner.class)
public class TestingScreenJobTest {

    private ShopServer server;
    /**
     * Opens the screens this test uses and closes them all in tearDown.
     */
    private final Mine mine = new Mine();

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops, so no open screen is left holding a server
        // that is gone.
        mine.closeAll();
        server.stop();
    }

    @Test
    public void switchingHostsSetsAllThreeAndTestLoginLogsIn() {
        TestingActivity testing = mine.start(TestingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestingActivity.class));
        TextView label = testing.findViewById(R.id.btn_switch_server);
        // The label shows the test server first, so the first tap has to move every host away from
        // it.
        assertEquals("当前服务器： 测试", label.getText().toString());

        Mine.tap(testing, R.id.btn_switch_server);
        assertEquals("当前服务器： 正式", label.getText().toString());
        // All three hosts must change together; if any setter were skipped, one of these three
        // asserts would fail.
        assertEquals("http://api.shop.example/v2", AbsGMRequest.BaseUrl);
        assertEquals("http://auth.shop.example/v1", ApiUrls.getBaseUrl());
        assertEquals("http://api.shop.example/v2", ShopRequestAPI.getLDShopHost());

        Mine.tap(testing, R.id.btn_switch_server);
        assertEquals("当前服务器： 测试", label.getText().toString());
        // Switching back restores the base URL held by AppSettings rather than a fixed string, so
        // this holds whatever value the settings keep.
        assertEquals(AppSettings.getInstance().getBaseUrl(), AbsGMRequest.BaseUrl);
        assertNotEquals("http://api.shop.example/v2", AbsGMRequest.BaseUrl);
        assertNotEquals("http://api.shop.example/v2", ShopRequestAPI.getLDShopHost());

        // This comes after the toggles because each toggle overwrites the hosts; without it the
        // login below would go to the host just set.
        TestHost.point(server.root());
        Mine.tap(testing, R.id.btn_login_auto);
        // Login is asynchronous, so the test polls until the stored uid becomes 10009.
        TestHost.await(() -> "10009".equals(UserPrefs.getInstance().getUid()));
        // The token must be the one the server's store holds for user 10009, which proves the
        // login went through this server.
        assertEquals(server.store().user("10009").token, UserPrefs.getInstance().getToken());
        TestHost.await(() -> "登录成功".equals(Mine.toast()));
    }
}

/*
 * Drives the home screen's specials tab against a stub shop server and checks what its grid holds.
 * The first test waits for the two picture-config requests and the limit-groupon request, then
 * checks the grid's count and first goods. It then pulls from the end to load page 2 and pulls
 * from the start to go back to one page. The second test unmarks every special goods before the
 * screen opens, so the tab shows its no-more-data text. Each test starts its own server, and
 * tearDown closes opened screens before stopping it.
 */
package com.sytalio.tuan.shopping;


import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.entity.groupon.GrouponResp;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.views.PullToRefreshHeaderGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ShopServer;
import stub.server.ShoppingEndpoints;

/** The specials tab with its header, refresh, next page and empty view. */
@RunWith(RobolectricTestRunner.class)
public class SpecialOfferJobTest {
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
    public void specialsShowHeaderAndGridRefreshAndPageOn() {
        MainActivity home = ui.start(MainActivity.class, null);
        View tab = home.findViewById(R.id.special_offer_container);
        Ui.see(tab, "¥229.00");
        ui.awaitRequest("/picture-config", "type", "0");
        ui.awaitRequest("/picture-config", "type", "1");
        ui.awaitRequest("/limit-groupon");
        PullToRefreshHeaderGridView grid = Ui.find(tab, PullToRefreshHeaderGridView.class);
        // The count has two entries ahead of the goods, so 2 + 20 means page one held twenty goods
        // and position 2 is the first goods.
        TestHost.await(() -> grid.getRefreshableView().getCount() == 2 + 20);
        assertEquals("宠优选 全犬种幼犬粮 2.5kg", ((GrouponResp) grid.getRefreshableView().getItemAtPosition(2)).goods_name);

        Ui.pull(grid, true);
        ui.awaitRequest("/groupon", "type", "2", "page", "2");
        // After page 2 the count is 2 + 32: page one's 20 goods plus 12 more.
        TestHost.await(() -> grid.getRefreshableView().getCount() == 2 + 32);

        // Page 2's request already counts here, so the wait below passes only on a request sent by
        // the refresh pull.
        long before = server.requests().stream().filter(r -> r.path.equals("/groupon")).count();
        Ui.pull(grid, false);
        TestHost.await(() -> server.requests().stream().filter(r -> r.path.equals("/groupon")).count() > before);
        // A refresh replaces the list with page one's 20 goods rather than adding to it.
        TestHost.await(() -> grid.getRefreshableView().getCount() == 2 + 20);
    }

    @Test
    public void anEmptySpecialsListShowsTheEmptyView() {
        // The store is changed before the screen opens, so its first load already finds no special
        // goods.
        for (ShoppingEndpoints.Goods g : ShoppingEndpoints.of(server.store()).goods) g.special = false;
        MainActivity home = ui.start(MainActivity.class, null);
        Ui.see(home.findViewById(R.id.special_offer_container), home.getString(R.string.error_no_more_data));
    }
}

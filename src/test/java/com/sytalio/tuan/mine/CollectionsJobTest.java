/*
 * Logs user 10001 in and goes from the home shell to the collected goods list, then to the
 * collected shops list. In each list it long-presses the first data row and confirms, waits until
 * that row's name leaves the screen, and then checks the store's collections. The check therefore
 * covers both the list on screen and the server's state.
 */
package com.sytalio.tuan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.tab_mine.CollectGoodsListActivity_;
import com.sytalio.tuan.ui.tab_mine.CollectShopListActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import stub.server.ShopServer;
import stub.server.ShoppingEndpoints;

/** Collected goods and collected shops, each with uncollect by a long press. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsJobTest {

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
    public void collectedGoodsAndShopsListAndUncollect() {
        TestHost.login(server, "10001");
        // The store's collection sets are read after each uncollect to prove the server saw the
        // removal.
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(server.store());
        MainActivity home = mine.home(4);

        Mine.tap(home, R.id.ll_collect_goods);
        Activity goods = mine.next(home, CollectGoodsListActivity_.class);
        Mine.awaitText(goods, "萌喵工坊 金枪鱼猫罐头 85g×12");
        Mine.awaitText(goods, "￥269.00");
        longPressFirstRow(goods, R.id.rl_collect_goods);
        Mine.confirm();
        TestHost.await(() -> !Mine.screen(goods).contains("金枪鱼猫罐头"));
        // After removing the first collected goods, only id 1002 remains for this user.
        assertEquals(Set.of(1002), shop.collectedGoods.get("10001"));

        Mine.tap(home, R.id.ll_collect_shop);
        Activity shops = mine.next(home, CollectShopListActivity_.class);
        Mine.awaitText(shops, "萌喵工坊");
        Mine.awaitText(shops, "宠优选");
        longPressFirstRow(shops, R.id.ll_collect_shop);
        Mine.confirm();
        TestHost.await(() -> !Mine.screen(shops).contains("萌喵工坊"));
        // The shop removed from the first row is expected to carry id 3 in the store.
        assertFalse(shop.collectedShops.get("10001").contains(3));
    }

    /**
     * Child indexes count only the rows laid out on screen, headers included. The index of the
     * first data row is the header count minus the first visible position: with one header and
     * position 0, it is child 1.
     */
    private static void longPressFirstRow(Activity a, int rowId) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.lvContent)).getRefreshableView();
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(rowId);
        row.performLongClick();
    }
}

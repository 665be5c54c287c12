/*
 * Drives the category goods list screen against a stub shop server. It opens the screen with
 * category 112 and a title, then taps the sales header and the price header (twice), checking the
 * query each tap sends and the order in which goods names appear. Each test gets a fresh server
 * and helper in setUp; tearDown closes the opened screens before stopping the server. The static
 * before check is also used by SearchJobTest.
 */
package com.sytalio.tuan.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.tab_special_offer.SpecialOfferGoodsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ShopServer;

/** A category's goods by default, by sales, by price up and (tapped again) down. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGoodsJobTest {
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

    /**
     * Order is judged by the first occurrence of each string in the concatenated text of root. A
     * name that also appears earlier inside another text would therefore move its index forward.
     */
    static void before(View root, String first, String second) {
        Ui.see(root, first);
        Ui.see(root, second);
        String all = TestHost.texts(root);
        assertTrue(first + " before " + second + " in\n" + all, all.indexOf(first) < all.indexOf(second));
    }

    @Test
    public void sortsByDefaultSalesAndPriceBothWays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialOfferGoodsListActivity.class)
                .putExtra("KEY_ID", 112).putExtra("KEY_TITLE", "成犬粮");
        SpecialOfferGoodsListActivity list = ui.start(SpecialOfferGoodsListActivity.class, intent);
        View screen = list.getWindow().getDecorView();
        before(screen, "宠优选 成犬鸡肉配方粮 10kg", "宠优选 冻干鸡肉粒 1 号");
        // The first load, before any sort is chosen, sends price 0 and sale 0 for page 1.
        ui.awaitRequest("/goods", "cat_id", "112", "price", "0", "sale", "0", "page", "1");

        list.findViewById(R.id.rl_sale).performClick();
        // Tapping the sales header sends sale 2 with price still 0.
        ui.awaitRequest("/goods", "cat_id", "112", "price", "0", "sale", "2", "page", "1");
        before(screen, "宠优选 冻干鸡肉粒 1 号", "宠优选 冻干鸡肉粒 2 号");

        list.findViewById(R.id.rl_price).performClick();
        // Tapping price after sales resets sale to 0 and sends price 1, so the two sorts never
        // combine in one request.
        ui.awaitRequest("/goods", "cat_id", "112", "price", "1", "sale", "0", "page", "1");
        before(screen, "宠优选 冻干鸡肉粒 1 号", "宠优选 冻干鸡肉粒 2 号");

        Ui.userPause();
        list.findViewById(R.id.rl_price).performClick();
        // A second tap on the same price header flips price from 1 to 2, reversing the order the
        // previous check saw.
        ui.awaitRequest("/goods", "cat_id", "112", "price", "2", "sale", "0", "page", "1");
        before(screen, "宠优选 成犬鸡肉配方粮 10kg", "宠优选 冻干鸡肉粒 22 号");
        Ui.tapItem(screen, "宠优选 成犬鸡肉配方粮 10kg");
        // The detail screen must receive goods id 1002 in KEY_GOODS_ID. The default of 0 makes a
        // missing extra fail the assertion.
        assertEquals(1002, ui.next(list, GoodsDetailsActivity.class).getIntent().getIntExtra("KEY_GOODS_ID", 0));
    }
}

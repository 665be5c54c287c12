/*
 * Opens a shop for a logged-in user and checks its info and hot goods. It then receives a shop
 * coupon into the wallet, switches to all goods with a price sort, and toggles the shop's
 * collection in the store. The server store is read directly, so each effect is awaited there
 * rather than inferred from the screen.
 */
package com.sytalio.tuan.shopping;

import android.content.Intent;
import android.view.View;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.shop.ShopActivity;
import com.sytalio.tuan.views.CollectButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ShopServer;
import stub.server.ShoppingEndpoints;

/** A shop's info, coupons (one received), hot and all goods with sorts, collect. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {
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
    public void shopCouponsGoodsAndCollect() {
        TestHost.login(server, "10001");
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(server.store());
        // Removing the user's collected shops makes the first collect tap add shop 1, not remove
        // it.
        shop.collectedShops.remove("10001"); // the seed has the user's collections
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("KEY_SHOPID", 1).putExtra("KEY_SHOPNAME", "宠优选");
        ShopActivity activity = ui.start(ShopActivity.class, intent);
        View screen = activity.getWindow().getDecorView();
        Ui.see(screen, "每一粒粮食都来自安心产地");
        Ui.see(screen, "宠优选 全犬种幼犬粮 2.5kg");
        // The hot goods request is type 1; the all-goods tab below sends type 0 with both sorts.
        ui.awaitRequest("/shop-goods", "shop_id", "101", "type", "1");

        Ui.tap(Ui.text(screen, "立即领取"));
        // The received coupon is found in the wallet by id 2022, whatever else the wallet holds.
        TestHost.await(() -> shop.wallet("10001").stream().anyMatch(o -> o.coupon == 2022));
        ui.awaitRequest("/coupon", "shop_id", "101");

        activity.findViewById(R.id.tv_shop_all).performClick();
        ui.awaitRequest("/shop-goods", "shop_id", "101", "type", "0", "price", "0", "sale", "0");
        activity.findViewById(R.id.rl_price).performClick();
        ui.awaitRequest("/shop-goods", "shop_id", "101", "type", "0", "price", "1");
        Ui.see(screen, "宠优选 冻干鸡肉粒 1 号");

        CollectButton collect = Ui.find(activity.findViewById(R.id.title_bar), CollectButton.class);
        collect.performClick();
        // getOrDefault covers the entry removed above; the first collect creates it again.
        TestHost.await(() -> shop.collectedShops.getOrDefault("10001", java.util.Collections.emptySet()).contains(1));
        TestHost.await(collect::isEnabled);
        // The second collect tap waits for the button to be enabled and then pauses, so it is a
        // separate tap and removes the shop.
        Ui.userPause();
        collect.performClick();
        TestHost.await(() -> !shop.collectedShops.get("10001").contains(1));
    }
}

/*
 * Runs the goods detail screen for a logged-in user against the stub server and checks results in
 * the server's store as well as on screen. The chosen SKU and quantity become a cart line,
 * collecting toggles goods 1001 in the user's collected set, and receiving a coupon adds one to
 * the wallet. The second test picks a province outside goods 1005's delivery area and checks that
 * the add-to-cart tap leaves the cart empty. Each popup is read from the application shadow's
 * latest popup window, so the lookup must follow the tap that opened it.
 */
package com.sytalio.tuan.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.coupon.DoleCouponActivity_;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.views.CollectButton;
import com.sytalio.tuan.views.VerticalViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.CartEndpoints;
import stub.server.ShopServer;
import stub.server.ShoppingEndpoints;

/** A goods' detail: SKU and quantity into the cart, collect, a coupon, the introduction. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobTest {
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
    public void chooseASkuAndQuantityAddToCartCollectTakeACouponReadTheIntroduction() {
        TestHost.login(server, "10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("KEY_GOODS_ID", 1001);
        GoodsDetailsActivity goods = ui.start(GoodsDetailsActivity.class, intent);
        View screen = goods.getWindow().getDecorView();
        Ui.see(screen, "宠优选 全犬种幼犬粮 2.5kg");
        Ui.see(screen, "小狗很爱吃，颗粒大小刚好。");

        goods.findViewById(R.id.bt_add_cart).performClick();
        // The add-cart button opens the SKU popup; its content view is read only after the click,
        // so the latest popup is the one just shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.tap(Ui.text(popup, "7.5kg"));
        // One tap of the increase button, together with the asserted quantity 2, means the count
        // starts at 1.
        popup.findViewById(R.id.bt_dish_add_order).performClick();
        popup.findViewById(R.id.bt_add_cart).performClick();
        List<CartEndpoints.CartLine> cart = CartEndpoints.of(server.store()).of("10002");
        TestHost.await(() -> !cart.isEmpty());
        // The 7.5kg chip maps to SKU 50012 in the server's data.
        assertEquals("50012", cart.get(0).sku_id);
        assertEquals(2, cart.get(0).quantity);

        CollectButton collect = Ui.find(goods.findViewById(R.id.title_bar), CollectButton.class);
        collect.performClick();
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(server.store());
        // getOrDefault covers a user with no collected set yet; the first collect creates the
        // entry.
        TestHost.await(() -> shop.collectedGoods.getOrDefault("10002", java.util.Collections.emptySet()).contains(1001));
        // The second tap waits until the button is enabled again and then pauses, so it is taken
        // as a separate tap that uncollects.
        TestHost.await(collect::isEnabled);
        Ui.userPause();
        collect.performClick();
        // A plain get is enough here, since the first collect has already created the user's set.
        TestHost.await(() -> !shop.collectedGoods.get("10002").contains(1001));

        goods.findViewById(R.id.ll_coupon).performClick();
        Activity coupons = ui.next(goods, DoleCouponActivity_.class);
        Ui.see(coupons.getWindow().getDecorView(), "满199元可用");
        // Ui.text returns the first shown text view in depth-first order. Selecting row 3
        // therefore decides which 立即领取 button is the one found and tapped.
        Ui.find(coupons.getWindow().getDecorView(), ListView.class).setSelection(3);
        Ui.tap(Ui.text(coupons.getWindow().getDecorView(), "立即领取"));
        // Exactly one owned coupon afterwards means user 10002's wallet holds none before this
        // tap.
        TestHost.await(() -> shop.wallet("10002").size() == 1);

        ((VerticalViewPager) goods.findViewById(R.id.vvp_goods)).setCurrentItem(1);
        // The introduction lives on the pager's second page. String.valueOf turns a WebView with
        // no loaded URL into "null", so that WebView simply fails the endsWith check.
        TestHost.await(() -> Ui.all(screen, WebView.class).stream()
                .anyMatch(w -> String.valueOf(shadowOf(w).getLastLoadedUrl()).endsWith("goods-1001-desc.png")));
    }

    @Test
    public void aProvinceOutsideTheDeliveryAreaKeepsTheGoodsOutOfTheCart() {
        TestHost.login(server, "10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("KEY_GOODS_ID", 1005);
        GoodsDetailsActivity goods = ui.start(GoodsDetailsActivity.class, intent);
        View screen = goods.getWindow().getDecorView();
        // Before a province is chosen the screen shows the address_a text; choosing 上海市 in the
        // popup list switches it to address_n.
        Ui.see(screen, goods.getString(R.string.address_a));
        goods.findViewById(R.id.ll_address).performClick();
        Ui.tapItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "上海市");
        Ui.see(screen, goods.getString(R.string.address_n));
        goods.findViewById(R.id.bt_add_cart).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.tap(Ui.text(popup, "红色 S"));
        popup.findViewById(R.id.bt_add_cart).performClick();
        TestHost.await(() -> true);
        // After the refused tap the add-cart button stays selected and the store holds no cart
        // line for 10002.
        assertEquals(true, popup.findViewById(R.id.bt_add_cart).isSelected());
        assertEquals(0, CartEndpoints.of(server.store()).of("10002").size());
    }
}

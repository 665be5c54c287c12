package com.sytalio.tuan.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.entity.cart.MycartResp;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.order.PayCenterActivity_;
import com.sytalio.tuan.ui.tab_cart.CartFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.server.CartEndpoints;
import stub.server.ShopServer;
import stub.server.ShoppingEndpoints;

/** The cart tab of the home shell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp") // room for every cart row
public class CartJobTest {

    private ShopServer server;
    private final Ui ui = new Ui();

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        ui.closeAll();
        server.stop();
    }

    @Test
    public void cartTabSelectsEditsDeletesSettlesAndEmpties() throws Exception {
        TestHost.login(server, "10001");
        MainActivity home = ui.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) home.findViewById(R.id.ll_bottom_tabs)).getChildAt(3).performClick();
        View cart = cartView(home);
        TestHost.await(() -> TestHost.texts(cart).contains("爱宠家居 豆腐猫砂 6L"));
        Ui.settle();
        String shown = TestHost.texts(cart);
        assertTrue(shown, shown.indexOf("宠优选") < shown.indexOf("宠优选 成猫三文鱼粮 4kg")
                && shown.indexOf("宠优选 成猫三文鱼粮 4kg") < shown.indexOf("爱宠家居\n"));
        TextView total = cart.findViewById(R.id.tv_total_price);
        assertEquals("合计：￥452.00", total.getText().toString());

        // unselect and select the second shop: 3 × 35 leaves and comes back
        Ui.tap(Ui.all(cart, R.id.cb_shop_name).get(1));
        assertEquals("合计：￥347.00", total.getText().toString());
        Ui.tap(Ui.all(cart, R.id.cb_shop_name).get(1));
        assertEquals("合计：￥452.00", total.getText().toString());

        // one more cat litter: the server keeps it and the reload shows it
        Object loaded = adapter(cart);
        Ui.tap(Ui.text(cart, "编辑"));
        Ui.tap(((ViewGroup) Ui.all(cart, R.id.ar_goods_count).get(2)).getChildAt(2));
        Ui.tap(Ui.text(cart, "完成"));
        TestHost.await(() -> "购物车已更新".equals(Ui.toast()));
        assertEquals(4, lines().get(2).quantity);
        TestHost.await(() -> adapter(cart) != loaded); // the cart reloads after the change
        assertTrue(TestHost.texts(cart).contains("x4"));
        assertEquals("合计：￥487.00", total.getText().toString());

        // the puppy food's stock fell to 2 meanwhile: a third bag is refused with the server's word
        ShoppingEndpoints.of(server.store()).goods(1001).sku(50011).stock = 2;
        Ui.tap(Ui.text(cart, "编辑"));
        Ui.tap(((ViewGroup) Ui.all(cart, R.id.ar_goods_count).get(0)).getChildAt(2));
        Ui.tap(Ui.text(cart, "完成"));
        TestHost.await(() -> String.valueOf(Ui.toast()).contains("库存不足"));
        assertEquals(2, lines().get(0).quantity);

        // delete the cat food
        Ui.tap(Ui.text(cart, "编辑"));
        Ui.tap(Ui.all(cart, R.id.cb_goods).get(1));
        Ui.tap(cart.findViewById(R.id.btn_delete));
        Ui.confirm();
        TestHost.await(() -> lines().size() == 2);
        // the app has the server's reply: the shop's row has one goods left (edit mode hides names)
        TestHost.await(() -> Ui.all(cart, R.id.cb_goods).size() == 2);
        Ui.tap(Ui.text(cart, "完成"));

        // settle: the selected shops go to the confirm-order screen
        Ui.tap(cart.findViewById(R.id.btn_pay));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue(String.valueOf(Ui.toast()), next != null);
        assertEquals(PayCenterActivity_.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<MycartResp> settled = (ArrayList<MycartResp>) next.getSerializableExtra("key_list");
        assertEquals(2, settled.size());

        // delete everything: the empty cart view
        Ui.tap(Ui.text(cart, "编辑"));
        Ui.tap(cart.findViewById(R.id.cb_select_all));
        Ui.tap(cart.findViewById(R.id.btn_delete));
        Ui.confirm();
        TestHost.await(() -> TestHost.texts(cart.getRootView()).contains("购物车还是空的"));
        assertTrue(lines().isEmpty());
        assertFalse(cart.findViewById(R.id.rl_cart_bottom).isShown());
    }

    /** The cart list's adapter: a new one comes with each load. */
    private static Object adapter(View cart) {
        android.widget.ListView list = cart.findViewById(android.R.id.list);
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private List<CartEndpoints.CartLine> lines() {
        return CartEndpoints.of(server.store()).of("10001");
    }

    private static View cartView(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CartFragment) return f.getView();
        }
        throw new AssertionError("no cart tab");
    }
}

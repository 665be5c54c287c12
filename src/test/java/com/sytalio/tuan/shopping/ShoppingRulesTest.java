/*
 * Checks rules the shopping screens depend on: comment paging that stops on a short page and
 * retries an empty one, coupon rows after coupons are taken elsewhere or run out, quantity
 * clamping and zero refusal, money formatting, and countdown splitting with a purchase scene's
 * clock. The two @After methods have no order set by JUnit 4, so neither may rely on the other
 * having run.
 */
package com.sytalio.tuan.shopping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gm.lib.utils.DateUtils;
import com.gm.login.Screens;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.entity.PurchaseSceneModel;
import com.sytalio.tuan.entity.coupon.CouponResp;
import com.sytalio.tuan.entity.goods.GoodsPurchaseModel;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.ui.comment.GoodsCommentListActivity_;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.coupon.DoleCouponActivity_;
import com.sytalio.tuan.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.CartEndpoints;
import stub.server.ShopServer;
import stub.server.ShoppingEndpoints;

/** Rules the shopping jobs rest on: paging, coupon answers, money, countdown. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingRulesTest {
    private ShopServer server;
    private Ui ui;

    @Before
    public void setUp() {
        server = TestHost.startServer();
        ui = new Ui(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @After
    public void closeScreens() {
        ui.closeAll();
    }

    /**
     * Counts only data rows by subtracting header and footer views from the list's count.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aShortPageEndsPagingAndAnEmptyNextPageIsAskedAgain() {
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(server.store());
        // The regex keeps 回头客1 through 回头客18 and drops goods 1001's other 回头客 comments. With the
        // remaining comments the list fills exactly one page of 20, so the pull asks for a page 2
        // that comes back empty.
        shop.comments.removeIf(c -> c.goods_id == 1001 && c.uname.startsWith("回头客") && !c.uname.matches("回头客([1-9]|1[0-8])"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCommentListActivity_.class).putExtra("KEY_GOODS_SKU_ID", "1001");
        Activity comments = ui.start(GoodsCommentListActivity_.class, intent);
        PullToRefreshListView list = Ui.find(comments.getWindow().getDecorView(), PullToRefreshListView.class);
        TestHost.await(() -> rows(list.getRefreshableView()) == 20);
        // After a full first page both pull directions are still on.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        Ui.pull(list, true);
        ui.awaitRequest("/comment-detail", "page", "2");
        TestHost.await(() -> ShadowToast.getLatestToast() != null);
        // The empty page 2 brings a toast and adds no rows, so the count stays 20.
        assertEquals(20, rows(list.getRefreshableView()));

        Ui.userPause();
        // Duplicating the first comment makes 21, so asking page 2 again now yields one row.
        shop.comments.add(0, shop.comments.get(0));
        Ui.pull(list, true);
        TestHost.await(() -> rows(list.getRefreshableView()) == 21);
        // That one-row page is short, and after it only pulling from the start stays on.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
    }

    @Test
    public void aCouponTakenElsewhereShowsAsMineAndOneGoneShowsNoneLeft() {
        TestHost.login(server, "10002");
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(server.store());
        Activity dole = ui.start(DoleCouponActivity_.class,
                DoleCouponActivity_.intentBuilder(RuntimeEnvironment.getApplication()).shopId(103).get());
        View screen = dole.getWindow().getDecorView();
        Ui.see(screen, "部分商品满59元可用");
        // Coupon 2042 is put straight into the user's wallet while the screen still offers it, as
        // if taken elsewhere.
        ShoppingEndpoints.Owned taken = new ShoppingEndpoints.Owned();
        taken.coupon = 2042;
        shop.wallet("10002").add(taken);
        // Setting nums equal to received leaves coupon 2041 with none left to give.
        shop.coupon(2041).nums = shop.coupon(2041).received;
        Ui.tap(Ui.text(screen, "立即领取"));
        ui.awaitRequest("/receive-coupon", "id", "2042");
        // The pause keeps the second tap from counting as a repeat of the first.
        Ui.userPause();
        Ui.tap(Ui.text(screen, "立即领取"));
        ui.awaitRequest("/receive-coupon", "id", "2041");
        ListView list = Ui.find(screen, ListView.class);
        TestHost.await(() -> !TestHost.texts(screen).contains("立即领取"));
        // getItemAtPosition counts header views, so the first coupon sits at the header count.
        int first = list.getHeaderViewsCount();
        // The two answers leave the rows with status 3 and 0, and no 立即领取 button remains on
        // screen.
        assertEquals(3, ((CouponResp) list.getItemAtPosition(first)).status);
        assertEquals(0, ((CouponResp) list.getItemAtPosition(first + 1)).status);
    }

    @Test
    public void aTypedQuantityIsClampedToTheStockAndAddedAndATypedZeroIsRefused() {
        TestHost.login(server, "10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("KEY_GOODS_ID", 1001);
        GoodsDetailsActivity goods = ui.start(GoodsDetailsActivity.class, intent);
        Ui.see(goods.getWindow().getDecorView(), "宠优选 全犬种幼犬粮 2.5kg");
        goods.findViewById(R.id.bt_add_cart).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.tap(Ui.text(popup, "7.5kg"));
        EditText quantity = popup.findViewById(R.id.et_buy_count);
        // A typed 0 is refused with a toast when add to cart is tapped.
        quantity.setText("0");
        popup.findViewById(R.id.bt_add_cart).performClick();
        assertEquals("商品数量不能为0!", Screens.toast());

        // Typing 45 is cut back to 40 at once, before any tap, by the stock of the 7.5kg SKU.
        quantity.setText("45");
        assertEquals("40", quantity.getText().toString());
        Ui.userPause();
        popup.findViewById(R.id.bt_add_cart).performClick();
        List<CartEndpoints.CartLine> cart = CartEndpoints.of(server.store()).of("10002");
        TestHost.await(() -> !cart.isEmpty());
        // The clamped 40, not the typed 45, is what reaches the cart.
        assertEquals(40, cart.get(0).quantity);
    }

    @Test
    public void moneyShowsTwoDecimalsAndAPurchasePriceKeepsItsCents() {
        // Whole and one-decimal prices are padded to two decimals. An empty string stays empty,
        // and formatPriceWithSymbol prefixes ¥.
        assertEquals("229.00", MoneyFormatter.formatPrice("229"));
        assertEquals("19.90", MoneyFormatter.formatPrice("19.9"));
        assertEquals("", MoneyFormatter.formatPrice(""));
        assertEquals("¥45.00", MoneyFormatter.formatPriceWithSymbol("45"));
        GoodsPurchaseModel purchase = new GoodsPurchaseModel();
        purchase.purchase_price = "229.00";
        // A purchase price already holding cents is returned with them, unchanged.
        assertEquals("229.00", purchase.getPrice());
        purchase.purchase_price = "19.90";
        assertEquals("19.90", purchase.getPrice());
    }

    @Test
    public void countdownSplitsTheTimeLeftAndScenesFollowTheirClock() {
        long now = System.currentTimeMillis() / 1000;
        // A target one day, two hours, three minutes and four seconds ahead (plus one second)
        // splits into days, hours, minutes and seconds 1, 2, 3, 4.
        assertArrayEquals(new long[] {1, 2, 3, 4}, TimeUtils.getRemainingParts(now + 86400 + 2 * 3600 + 3 * 60 + 4 + 1));
        // A target already past gives all zeros, never negative parts.
        assertArrayEquals(new long[] {0, 0, 0, 0}, TimeUtils.getRemainingParts(now - 5));
        // With END_DATE_FORMAT, only days, hours and minutes show, two digits each, so the 30
        // seconds are dropped.
        assertEquals("01天02时03分", TimeUtils.formatCountdown(now + 86400 + 2 * 3600 + 3 * 60 + 30, DateUtils.END_DATE_FORMAT));
        // A past target formatted with END_TIME_FORMAT gives an empty string.
        assertEquals("", TimeUtils.formatCountdown(now - 5, DateUtils.END_TIME_FORMAT));
        PurchaseSceneModel scene = new PurchaseSceneModel();
        scene.start_date = 100;
        scene.end_date = 200;
        scene.now_time = 199;
        // A scene running from 100 to 200 is current at 199.
        assertTrue(scene.isCurrent());
        scene.now_time++;
        // At 200 the scene is no longer current and counts as finished, so the end time belongs to
        // finish.
        assertFalse(scene.isCurrent());
        assertTrue(scene.isFinish());
    }
}

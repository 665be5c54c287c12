/*
 * Walks the home screen's find tab through two category levels into a goods list, then back to the
 * category view, then over to the brand street. The brand street's waterfall list is checked by
 * item before one brand opens its shop. The second test waits for home's picture-config request
 * before tapping the brand header and then checks the brand activity's description, goods and
 * request.
 */
package com.sytalio.tuan.shopping;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.entity.brandstreet.BrandstreetResp;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.shop.ShopActivity;
import com.sytalio.tuan.ui.tab_brand_street.BrandActivity;
import com.sytalio.tuan.ui.tab_special_offer.SpecialOfferGoodsListActivity;
import com.sytalio.tuan.views.PullToRefreshWaterFallListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ShopServer;

/** The find tab's category levels and brand street, and a brand activity's goods. */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {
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
    public void categoriesAndBrandStreetOpenTheirLists() {
        MainActivity home = ui.start(MainActivity.class, null);
        ((ViewGroup) home.findViewById(R.id.ll_bottom_tabs)).getChildAt(1).performClick();
        View find = home.findViewById(R.id.fl_find_container);
        Ui.tapItem(find, "狗狗零食");
        Ui.tapItem(find, "洁齿骨");
        Activity goods = ui.next(home, SpecialOfferGoodsListActivity.class);
        Ui.see(goods.getWindow().getDecorView(), "汪星人乐园 洁齿骨 20 支装");

        // ll_cat switches the find tab back to the category view before another first-level
        // category is picked.
        home.findViewById(R.id.ll_cat).performClick();
        Ui.tapItem(find, "猫咪用品");
        Ui.see(find, "猫抓板");

        home.findViewById(R.id.tv_brand).performClick();
        Ui.see(find, "宠优选");
        PullToRefreshWaterFallListView street = Ui.find(find, PullToRefreshWaterFallListView.class);
        TestHost.await(() -> street.getAdapter() != null && street.getAdapter().getCount() == 20);
        // getItem takes an adapter position, which does not count header views, so index 1 is the
        // second brand.
        BrandstreetResp second = (BrandstreetResp) street.getAdapter().getItem(1);
        assertEquals("萌喵工坊", second.name);
        // The list's click position counts header views, so getHeaderViewsCount is added to reach
        // the same brand that getItem(1) returned.
        street.performItemClick(street, 1 + street.getHeaderViewsCount(), 0);
        Activity shop = ui.next(home, ShopActivity.class);
        Ui.see(shop.getWindow().getDecorView(), "为挑剔的猫主子手作美味");
    }

    @Test
    public void aBrandActivityShowsItsGoods() {
        MainActivity home = ui.start(MainActivity.class, null);
        ui.awaitRequest("/picture-config", "type", "1");
        // This is the same always-true await that Ui.tap and Ui.settle end with, run once before
        // the header is tapped.
        TestHost.await(() -> true);
        home.findViewById(R.id.iv_so_header_brand).performClick();
        Activity brand = ui.next(home, BrandActivity.class);
        View screen = brand.getWindow().getDecorView();
        Ui.see(screen, "宠优选全场主粮限时特惠，满 199 减 30。");
        Ui.see(screen, "宠优选 全犬种幼犬粮 2.5kg");
        ui.awaitRequest("/activity-goods", "act_id", "1", "page", "1");
    }
}

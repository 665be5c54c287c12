/*
 * Follows a goods from the specials tab through the time-spike screen to goods details. A tap on
 * the goods name opens TimeSpikeActivity_, where the sale state, promotion line and stock text are
 * checked. A tap on 立即抢购 then opens GoodsDetailsActivity, which must show the price and a
 * countdown. Ui.next opens each screen from the intent its predecessor started, so the steps must
 * run in this order.
 */
package com.sytalio.tuan.shopping;

import android.app.Activity;
import android.view.View;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.tab_special_offer.TimeSpikeActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ShopServer;

/** Specials → time spike → 立即抢购 → the goods at the scene's price and time. */
@RunWith(RobolectricTestRunner.class)
public class TimeSpikeJobTest {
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
    public void aSpikeGoodsOpensAtTheScenePriceAndTime() {
        MainActivity home = ui.start(MainActivity.class, null);
        View tab = home.findViewById(R.id.special_offer_container);
        // Ui.tap walks up from the text to the nearest parent with a click listener, so the tap
        // lands on the goods row.
        Ui.tap(Ui.text(tab, "宠优选 成犬鸡肉配方粮 10kg"));

        Activity spike = ui.next(home, TimeSpikeActivity_.class);
        View screen = spike.getWindow().getDecorView();
        Ui.see(screen, "抢购中");
        Ui.see(screen, "鲜鸡肉配方，限时直降 130 元");
        Ui.see(screen, "仅剩30件");
        Ui.tap(Ui.text(screen, "立即抢购"));

        // The details screen is opened with the exact intent the spike screen started.
        Activity goods = ui.next(spike, GoodsDetailsActivity.class);
        View detail = goods.getWindow().getDecorView();
        Ui.see(detail, "￥229.00");
        Ui.see(detail, " 01 : 59 : ");
    }
}

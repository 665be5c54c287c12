/*
 * Opens the groupon list and checks that its grid fills, then opens the category drawer from the
 * title bar and goes down two levels into a category's groupon goods list. Each step also awaits
 * the request it should send, with the category list asking for type 1 and category 112.
 */
package com.sytalio.tuan.shopping;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.entity.groupon.GrouponResp;
import com.sytalio.tuan.ui.groupon.GrouponActivity;
import com.sytalio.tuan.ui.groupon.GrouponDetailListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.ShopServer;

/** The groupon list, its category drawer and a category's groupon list. */
@RunWith(RobolectricTestRunner.class)
public class GrouponJobTest {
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
    public void grouponsAndACategorysGroupons() {
        GrouponActivity groupons = ui.start(GrouponActivity.class, null);
        GridView grid = Ui.find(groupons.findViewById(R.id.fl_container), GridView.class);
        // The grid holds two entries ahead of the 20 groupons. That is why position 2, not 0, is
        // the first groupon checked below.
        TestHost.await(() -> grid.getCount() == 2 + 20);
        assertEquals("爱宠家居 四季通用狗窝 L", ((GrouponResp) grid.getItemAtPosition(2)).goods_name);
        ui.awaitRequest("/groupon", "type", "1", "page", "1");
        ui.awaitRequest("/picture-config", "type", "2");

        List<ImageView> buttons = Ui.all(groupons.findViewById(R.id.title_bar), ImageView.class);
        // The category drawer is opened by the last image view in the title bar.
        Ui.tap(buttons.get(buttons.size() - 1));
        View drawer = groupons.findViewById(R.id.fl_container_right);
        Ui.tapItem(drawer, "狗狗主粮");
        Ui.tapItem(drawer, "成犬粮");
        Activity list = ui.next(groupons, GrouponDetailListActivity.class);
        GridView goods = Ui.find(list.getWindow().getDecorView(), GridView.class);
        TestHost.await(() -> goods.getCount() >= 20);
        ui.awaitRequest("/goods", "type", "1", "cat_id", "112", "page", "1");
        // Leading grid positions may hold no item, so the index moves past null items to the first
        // goods before its name is checked.
        int first = 0;
        while (goods.getItemAtPosition(first) == null) first++;
        assertEquals("宠优选 冻干鸡肉粒 1 号", ((GoodsResp) goods.getItemAtPosition(first)).goods_name);
    }
}

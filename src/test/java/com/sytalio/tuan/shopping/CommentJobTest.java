/*
 * Opens goods 1001's detail screen and taps one of its shown comments to reach the full comment
 * list. It checks a commenter's name, a reply and another comment there, then pulls the list to
 * load the next page. Row counts subtract the list's header and footer views, so 20 is one full
 * first page and 24 means four more rows arrived from page 2.
 */
package com.sytalio.tuan.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.comment.GoodsCommentListActivity_;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ShopServer;

/** A goods' comments from its detail, with each comment's stars, SKU and reply; next page. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {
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
    public void theDetailsCommentsOpenTheFullListWhichPagesOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("KEY_GOODS_ID", 1001);
        GoodsDetailsActivity goods = ui.start(GoodsDetailsActivity.class, intent);
        Ui.tapItem(goods.getWindow().getDecorView(), "小狗很爱吃，颗粒大小刚好。");
        Activity comments = ui.next(goods, GoodsCommentListActivity_.class);
        View screen = comments.getWindow().getDecorView();
        Ui.see(screen, "豆豆妈");
        Ui.see(screen, "感谢支持！");
        Ui.see(screen, "大包装划算，物流也快。");
        PullToRefreshListView list = Ui.find(screen, PullToRefreshListView.class);
        ListView rows = list.getRefreshableView();
        // The pull is made only once the first page's 20 rows are in, so the request awaited next
        // is the one for page 2.
        TestHost.await(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 20);
        Ui.pull(list, true);
        ui.awaitRequest("/comment-detail", "goods_id", "1001", "page", "2");
        // 20 rows from page 1 plus 4 from page 2 gives 24.
        TestHost.await(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 24);
    }
}

/*
 * Moves the server's activities to make one topic ended and another not yet started. Tapping a
 * deal on either must show a toast and start nothing. It then opens an unknown topic, and finally
 * any topic after the server has stopped, each with its own failure message.
 */
package com.sytalio.tuan.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.TopicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ShopServer;
import stub.server.ShoppingEndpoints;

/** The topic page's branches: ended and not started deals, an unknown topic, no server. */
@RunWith(RobolectricTestRunner.class)
public class TopicRulesTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = TestHost.startServer();
        Older.proxyTo(server);
    }

    @After
    public void tearDown() {
        Older.proxyOff();
        server.stop();
    }

    private static TopicActivity open(String topic) {
        Intent intent = new Intent().putExtra(TopicActivity.KEY_TOPIC, topic);
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    /**
     * Position 2 skips the pull header and the banner header, landing on the first deal.
     */
    private static void tapFirstDeal(TopicActivity page) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.performItemClick(list.getChildAt(2), 2, 2);
    }

    /** The app's toasts carry their text in a view of their own. */
    private static String toast() {
        return TestHost.texts(ShadowToast.getLatestToast().getView()).trim();
    }

    @Test
    public void endedAndNotStartedDealsStayClosedAndFailuresShow() {
        ShoppingEndpoints.Shop shop = ShoppingEndpoints.of(server.store());
        // Activity times in the store are seconds, hence the division.
        long now = System.currentTimeMillis() / 1000;
        shop.activity(1).end = now - 60;      // ended a minute ago
        shop.activity(2).start = now + 3600;  // opens in an hour

        // Topic 1 now belongs to an activity that has ended, so its deals show the ended label.
        TopicActivity ended = open("1");
        View root = ended.getWindow().getDecorView();
        TestHost.await(() -> TestHost.texts(root).contains("已结束"));
        tapFirstDeal(ended);
        assertEquals("团购已经结束了", toast());
        // A null next activity shows the tap was stopped by the toast and opened no details
        // screen.
        assertNull(shadowOf(ended).getNextStartedActivity());

        TopicActivity notStarted = open("2");
        View root2 = notStarted.getWindow().getDecorView();
        TestHost.await(() -> TestHost.texts(root2).contains("即将开团"));
        tapFirstDeal(notStarted);
        assertEquals("团购还没开始哦", toast());
        assertNull(shadowOf(notStarted).getNextStartedActivity());

        // Topic 9 is not in the store, so the load answers with the failure message instead of
        // deals.
        TopicActivity unknown = open("9");
        View root3 = unknown.getWindow().getDecorView();
        TestHost.await(() -> TestHost.texts(root3).contains("加载数据失败，请稍后再试"));

        // This comes last because the server is gone after it; the connection fails and the page
        // shows its network message instead of the data-failure one.
        server.stop();
        TopicActivity offline = open("1");
        View root4 = offline.getWindow().getDecorView();
        TestHost.await(() -> TestHost.texts(root4).contains("网络不给力，请检查网络"));
    }
}

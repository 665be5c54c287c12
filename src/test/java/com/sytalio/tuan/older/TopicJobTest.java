/*
 * Opens a topic page from the older API through the proxy to the local server. It checks the
 * banner, the deals with their prices and a running countdown, and the two list headers. Tapping
 * the first deal must start the goods details screen with that deal's id.
 */
package com.sytalio.tuan.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.TopicActivity;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.ShopServer;

/** A topic page with its banner and its deals with countdowns, from the older API. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobTest {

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

    /**
     * setup() runs the activity through create, start and resume, which starts the load of the
     * topic named in KEY_TOPIC.
     */
    private static TopicActivity open(String topic) {
        Intent intent = new Intent().putExtra(TopicActivity.KEY_TOPIC, topic);
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    @Test
    public void topicShowsBannerAndDealsWithCountdowns() {
        TopicActivity page = open("1");
        View root = page.getWindow().getDecorView();
        // The load is asynchronous; once a deal name is shown, the rest of the page is there too.
        TestHost.await(() -> TestHost.texts(root).contains("宠优选 成犬鸡肉配方粮 10kg"));
        String texts = TestHost.texts(root);
        assertTrue(texts, texts.contains("春季主粮节"));
        assertTrue(texts, texts.contains("宠优选 全犬种幼犬粮 2.5kg"));
        assertTrue(texts, texts.contains("80.10")); // 89.00 × 0.9
        assertTrue(texts, texts.contains("128.00"));
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals(2, list.getHeaderViewsCount()); // the pull header and the topic's banner
        // The activity ends in 7 days: each row counts down from 6天23时59分…
        TestHost.await(() -> TestHost.texts(root).matches("(?s).*6天23时5\\d分\\d+秒.*"));

        // Positions 0 and 1 are the two headers, so position 2 is the first deal; 1001 is expected
        // for it.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // -1 is returned only when the extra is missing.
        assertEquals(1001, next.getIntExtra("KEY_GOODS_ID", -1));
    }
}

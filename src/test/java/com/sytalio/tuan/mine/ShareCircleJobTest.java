package com.sytalio.tuan.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.entity.sharecircle.SharelistResp;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.tab_share_circle.ShareCircleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.CircleEndpoints;
import stub.server.ShopServer;

/** Job 8: the share circle's feeds, detail, comments, praise, follow, report, delete, tags and preview. */
@RunWith(RobolectricTestRunner.class)
public class ShareCircleJobTest {

    private ShopServer server;
    private final Mine mine = new Mine();

    @Before
    public void setUp() {
        server = TestHost.startServer();
        server.verbose = true;
    }

    @After
    public void tearDown() {
        mine.closeAll();
        server.stop();
    }

    @Test
    public void feedPagesRefreshesAndSendsALoggedOutUserToLogInForTheFollowedFeed() {
        CircleEndpoints.Circle circle = CircleEndpoints.of(server.store());
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 20; i++) circle.posts.add(post(900 + i, "第" + i + "条晒单", now - i));
        MainActivity home = mine.home(2);
        PullToRefreshListView feed = feed(home);
        ListView list = feed.getRefreshableView();
        TestHost.await(() -> rows(list) == 20);
        assertEquals("第1条晒单", first(list).content);

        Mine.pull(feed, true);
        TestHost.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/sharelist") && "2".equals(r.str("page"))));
        TestHost.await(() -> rows(list) == 26);

        circle.posts.add(post(950, "刚刚发的晒单", now + 5));
        Mine.userPause();
        Mine.pull(feed, false);
        TestHost.await(() -> "刚刚发的晒单".equals(first(list).content));

        Mine.tap(home, R.id.tv_focus);
        Mine.awaitText(home, home.getString(R.string.error_focus_unlogin));
        TestHost.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/sharefollowlist")));
    }

    /** The list of the share circle tab's current feed. */
    private static PullToRefreshListView feed(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareCircleFragment) {
                TestHost.await(() -> f.getView() != null && Mine.list(f.getView()) != null);
                return Mine.list(f.getView());
            }
        }
        throw new AssertionError("no share circle tab");
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static SharelistResp first(ListView list) {
        return (SharelistResp) list.getAdapter().getItem(list.getHeaderViewsCount());
    }

    private static CircleEndpoints.Post post(int id, String content, long created) {
        CircleEndpoints.Post p = new CircleEndpoints.Post();
        p.id = id;
        p.userid = 10002;
        p.content = content;
        p.images.add("share-" + id + ".jpg");
        p.created = created;
        return p;
    }
}

/*
 * Logs user 10001 in, opens their status list and checks that it shows their posts but not another
 * user's. It then goes to the follow list, unfollows the first user and follows them again,
 * checking both the button state and the store's follow set. Last, tapping that row opens the
 * other user's status list, which shows that user's post.
 */
package com.sytalio.tuan.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.tab_mine.FollowListActivity_;
import com.sytalio.tuan.ui.tab_mine.StatusListActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import stub.server.CircleEndpoints;
import stub.server.ShopServer;

/** A user's status page (their posts), their follow list, unfollow and follow again. */
@RunWith(RobolectricTestRunner.class)
public class FollowAndStatusJobTest {

    private ShopServer server;
    private final Mine mine = new Mine();

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        mine.closeAll();
        server.stop();
    }

    @Test
    public void statusListShowsThePostsAndTheFollowListFollowsAndUnfollows() {
        TestHost.login(server, "10001");
        // The set is read again inside the awaits below, so the server's follow changes show
        // through it.
        Set<String> followed = CircleEndpoints.of(server.store()).follows.get("10001");
        MainActivity home = mine.home(4);
        Mine.tap(home, R.id.ll_status);
        Activity status = mine.next(home, StatusListActivity_.class);
        Mine.awaitText(status, "第一次养猫，猫砂到底选哪种好？");
        Mine.awaitText(status, "家有一猫一狗");
        assertFalse(Mine.screen(status).contains("新买的狗粮"));

        Mine.tap(status, R.id.tv_like);
        Activity follows = mine.next(status, FollowListActivity_.class);
        Mine.awaitText(follows, "大壮爱宠");
        View button = firstRow(follows).findViewById(R.id.btn_focus);
        assertTrue(button.isSelected());
        // A selected button marks a followed user, and the click unfollows them. The await needs
        // both the store change and the button turning unselected.
        button.performClick();
        TestHost.await(() -> !followed.contains("10002") && !button.isSelected());
        Mine.userPause();
        // The button is found again from the current first row rather than reusing the earlier
        // view.
        firstRow(follows).findViewById(R.id.btn_focus).performClick();
        TestHost.await(() -> followed.contains("10002"));

        // A tap on the row's ll_container, not the button, opens that user's own status list.
        firstRow(follows).findViewById(R.id.ll_container).performClick();
        Activity other = mine.next(follows, StatusListActivity_.class);
        Mine.awaitText(other, "新买的狗粮，我家大黄吃得特别香！");
    }

    private static View firstRow(Activity a) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.lvContent)).getRefreshableView();
        // The wait lasts until the list has more children than headers, that is, until at least
        // one data row is laid out. The index then picks the first data row, as in the collections
        // test.
        TestHost.await(() -> list.getChildCount() > list.getHeaderViewsCount());
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }
}

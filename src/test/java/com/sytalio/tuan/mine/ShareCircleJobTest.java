/*
 * Drives the share circle tab of the home shell against a server whose circle data the tests read
 * and edit directly through CircleEndpoints, then asserts on both the lists shown and that data.
 * The first test seeds twenty posts, then pages, refreshes and tries the followed feed while
 * logged out. The second works through a share's detail screen, and the third covers tags, the
 * followed feed, the mine tab's status list, image preview and deleting a post. The private
 * helpers turn adapter positions into on-screen rows, scrolling where needed, because a ListView
 * holds child views only for the rows laid out on screen.
 */
package com.sytalio.tuan.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.user.login.UserLoginActivity_;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.entity.sharecircle.SharecomlistResp;
import com.sytalio.tuan.entity.sharecircle.SharelistResp;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.tab_mine.StatusListActivity_;
import com.sytalio.tuan.ui.tab_share_circle.ImagePreviewActivity;
import com.sytalio.tuan.ui.tab_share_circle.ShareCircleDetailActivity_;
import com.sytalio.tuan.ui.tab_share_circle.TagGoodsListActivity;
import com.sytalio.tuan.views.BannerGallery;
import com.sytalio.tuan.ui.tab_share_circle.ShareCircleFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.CircleEndpoints;
import stub.server.ShopServer;

/** The share circle's feeds, detail, comments, praise, follow, report, delete, tags and preview. */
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
        // Live view of the server's circle data: posts added here are what the feed requests are
        // expected to return.
        CircleEndpoints.Circle circle = CircleEndpoints.of(server.store());
        long now = System.currentTimeMillis() / 1000;
        // Posts 901 to 920 all belong to user 10002, and post i is created i seconds before now,
        // so post 1 is the newest and should head the list.
        for (int i = 1; i <= 20; i++) circle.posts.add(post(900 + i, "第" + i + "条晒单", now - i));
        MainActivity home = mine.home(2);
        PullToRefreshListView feed = feed(home);
        ListView list = feed.getRefreshableView();
        TestHost.await(() -> rows(list) == 20);
        assertEquals("第1条晒单", first(list).content);

        Mine.userPause(); // scrolling to the end takes a moment (the same list request object is throttled)
        Mine.pull(feed, true);
        TestHost.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/sharelist") && "2".equals(r.str("page"))));
        // The second page is expected to add six rows to the first twenty.
        TestHost.await(() -> rows(list) == 26);

        // Created five seconds after now, this post is newer than every seeded one, so a refresh
        // must put it first.
        circle.posts.add(post(950, "刚刚发的晒单", now + 5));
        Mine.userPause();
        Mine.pull(feed, false);
        TestHost.await(() -> "刚刚发的晒单".equals(first(list).content));

        // While logged out, the followed feed is expected to show an error prompt instead of rows.
        Mine.tap(home, R.id.tv_focus);
        Mine.awaitText(home, home.getString(R.string.error_focus_unlogin));
        ((View) Mine.viewWithText(home.getWindow().getDecorView(), home.getString(R.string.error_focus_unlogin)).getParent())
                .findViewById(R.id.exception_prompt_btn).performClick();
        // The prompt's button is found in the same parent as the error text, and tapping it starts
        // the login screen.
        assertEquals(UserLoginActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailCommentsRepliesPraisesFollowsReportsAndDeletesOwnComment() {
        TestHost.login(server, "10001");
        CircleEndpoints.Circle circle = CircleEndpoints.of(server.store());
        CircleEndpoints.Post post = circle.post(101);
        MainActivity home = mine.home(2);
        ListView feed = feed(home).getRefreshableView();
        // Waits for six rows and for the first data row, which comes right after the header rows,
        // to be laid out.
        TestHost.await(() -> rows(feed) == 6 && feed.getLastVisiblePosition() >= feed.getHeaderViewsCount());
        // Child views exist only for visible rows, so the child index is the adapter position
        // minus the first visible position; with 1 header and first visible 0, child 1 is the
        // first share.
        feed.getChildAt(feed.getHeaderViewsCount() - feed.getFirstVisiblePosition()).findViewById(R.id.ll_comment_item).performClick();
        Activity detail = mine.next(home, ShareCircleDetailActivity_.class);
        ListView comments = Mine.list(detail.getWindow().getDecorView()).getRefreshableView();
        // Waiting for a known comment shows that post 101's comments have loaded before one is
        // added.
        position(comments, "看起来很好吃，求链接！");

        send(detail, "我也想买");
        // Post 101 is expected to go from two comments to three.
        TestHost.await(() -> circle.commentsOf(101).size() == 3);
        position(comments, "我也想买");
        int replied = position(comments, "商品详情里就有～");
        // Tapping a comment row makes the next send a reply to that comment.
        comments.performItemClick(comments.getChildAt(replied - comments.getFirstVisiblePosition()), replied, 0);
        send(detail, "谢谢");
        position(comments, "回复 大壮爱宠：谢谢");
        // The reply is the fourth comment, index 3, and its replyTo is expected to be 5002.
        assertEquals(5002, circle.commentsOf(101).get(3).replyTo);

        // The first praise tap is expected to remove 10001's existing like; the pause keeps the
        // second, identical request from being dropped within 1.5 s of the first.
        top(comments).findViewById(R.id.ll_like_item).performClick();
        TestHost.await(() -> !post.likes.contains(10001));
        Mine.userPause();
        top(comments).findViewById(R.id.ll_like_item).performClick();
        TestHost.await(() -> post.likes.contains(10001));

        top(comments).findViewById(R.id.btn_focus).performClick();
        // 10001 is expected to follow 10002 at the start, so this tap unfollows.
        TestHost.await(() -> !circle.follows.get("10001").contains("10002"));

        ((AbTitleBar) detail.findViewById(R.id.title_bar)).getRightLayout().getChildAt(0).performClick();
        // The title bar's first right-hand view opens a popup window, whose buttons live in a
        // separate window root that popupView searches.
        Mine.popupView(R.id.btn_report).performClick();
        ListView reasons = (ListView) Mine.popupView(R.id.lv_type);
        TestHost.await(() -> reasons.getChildCount() > 2);
        // Picking reason row 1 is expected to file a report with type 2.
        reasons.performItemClick(reasons.getChildAt(1), 1, 0);
        TestHost.await(() -> circle.reports.size() == 1);
        assertEquals(2, circle.reports.get(0).type);

        // The local named mine hides the helper field for the rest of this test.
        int mine = position(comments, "我也想买");
        // The long-press listener is called directly with the row's child view and position; the
        // confirm that follows answers the dialog it opens before deleting.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(mine - comments.getFirstVisiblePosition()), mine, 0);
        Mine.confirm();
        TestHost.await(() -> circle.commentsOf(101).stream().noneMatch(c -> c.content.equals("我也想买")));
        // With the user's own comment gone, the reply is expected to be the first comment after
        // the headers.
        TestHost.await(() -> ((SharecomlistResp) comments.getItemAtPosition(comments.getHeaderViewsCount())).content.equals("谢谢"));
    }

    @Test
    public void tagGoodsImagePreviewAndDeletingOneOwnPost() {
        TestHost.login(server, "10001");
        CircleEndpoints.Circle circle = CircleEndpoints.of(server.store());
        MainActivity home = mine.home(2);
        ListView feed = feed(home).getRefreshableView();
        TestHost.await(() -> rows(feed) == 6 && feed.getLastVisiblePosition() >= feed.getHeaderViewsCount());
        // Tag chips of the first share; the chip whose text contains the tag searched for is
        // tapped to open its goods list.
        ViewGroup tags = feed.getChildAt(feed.getHeaderViewsCount() - feed.getFirstVisiblePosition()).findViewById(R.id.tfl_tags);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (TestHost.texts(tags.getChildAt(i)).contains("狗粮")) tags.getChildAt(i).performClick();
        }
        Activity goods = mine.next(home, TagGoodsListActivity.class);
        // One product heads the tag's goods list at first; tapping the price header re-sorts the
        // list so another product comes first.
        TestHost.await(() -> firstShownRow(goods).contains("宠优选 全犬种幼犬粮 2.5kg"));
        Mine.tap(goods, R.id.rl_price);
        TestHost.await(() -> firstShownRow(goods).contains("汪星人乐园 牛肉粒 500g"));

        Mine.tap(home, R.id.tv_focus); // the followed feed: 10001 follows 10002 only
        TestHost.await(() -> rows(feed(home).getRefreshableView()) == 2);
        assertEquals("新买的狗粮，我家大黄吃得特别香！", first(feed(home).getRefreshableView()).content);

        ((ViewGroup) home.findViewById(R.id.ll_bottom_tabs)).getChildAt(4).performClick();
        // The first row of the status list opens the detail of post 103, as the later like and
        // delete checks show.
        Mine.tap(home, R.id.ll_status);
        Activity status = mine.next(home, StatusListActivity_.class);
        Mine.awaitText(status, "第一次养猫，猫砂到底选哪种好？");
        Mine.tap(status, R.id.ll_container);
        Activity detail = mine.next(status, ShareCircleDetailActivity_.class);
        ListView comments = Mine.list(detail.getWindow().getDecorView()).getRefreshableView();
        BannerGallery gallery = top(comments).findViewById(R.id.bg_imgs);
        // The gallery fills its children only later, so the first image is clicked only once one
        // exists.
        TestHost.await(() -> gallery.gallery.getChildCount() > 0);
        gallery.gallery.performItemClick(gallery.gallery.getChildAt(0), 0, 0);
        Activity preview = mine.next(detail, ImagePreviewActivity.class);
        // The preview counter reads 1/3 for the first of three images.
        Mine.awaitText(preview, "1/3");
        Mine.tap(preview, R.id.praise_img);
        // Praising in the preview is expected to add 10001's like to post 103.
        TestHost.await(() -> circle.post(103).likes.contains(10001));
        preview.finish();

        ((AbTitleBar) detail.findViewById(R.id.title_bar)).getRightLayout().getChildAt(0).performClick();
        Mine.popupView(R.id.btn_delete).performClick();
        Mine.confirm();
        // Deleting a post removes it from the server data and also closes the detail screen.
        TestHost.await(() -> circle.post(103) == null && detail.isFinishing());
    }

    /** Texts of the first goods row of the shown tag goods list. */
    private static String firstShownRow(Activity goods) {
        // Each child of the container is one page, and only the shown page is read.
        ViewGroup container = goods.findViewById(R.id.fl_goodslist_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View page = container.getChildAt(i);
            PullToRefreshListView list = page.isShown() ? Mine.list(page) : null;
            // More than one child means a data row is laid out besides the header; until then the
            // empty string returned below keeps the caller's await polling.
            if (list != null && list.getRefreshableView().getChildCount() > 1) {
                ListView l = list.getRefreshableView();
                return TestHost.texts(l.getChildAt(l.getHeaderViewsCount() - l.getFirstVisiblePosition()));
            }
        }
        return "";
    }

    /** The share shown above the comments (the list's last header), scrolled back into view. */
    private static View top(ListView comments) {
        // Index of the last header, which holds the share itself with its like, follow and image
        // views.
        int header = comments.getHeaderViewsCount() - 1;
        TestHost.await(() -> { // the list keeps to its end after each reload (transcript mode): back up
            View v = comments.getChildAt(header - comments.getFirstVisiblePosition());
            // A missing like view means the child in that slot is a comment row and not the share.
            if (v == null || v.findViewById(R.id.ll_like_item) == null) {
                comments.setSelection(header);
                return false;
            }
            return true;
        });
        return comments.getChildAt(header - comments.getFirstVisiblePosition());
    }

    /** Types into the detail's reply bar and sends. */
    private static void send(Activity detail, String text) {
        EditText edit = detail.findViewById(R.id.chatting_layout_editmsg);
        edit.setText(text);
        Mine.tap(detail, R.id.chatting_layout_send);
    }

    /** Scrolls to the comment row showing this text (the share above fills the screen) and gives its position. */
    private static int position(ListView list, String text) {
        // A one-element array, so the lambda can pass the found position out.
        int[] found = {-1};
        TestHost.await(() -> {
            // Only data positions are searched; headers and footers are skipped.
            for (int p = list.getHeaderViewsCount(); p < list.getCount() - list.getFooterViewsCount(); p++) {
                Object item = list.getItemAtPosition(p);
                // A reply row shows a prefix before the comment's content, so the text is matched
                // by its ending: for the text "reply: thanks", content "thanks" matches.
                if (item instanceof SharecomlistResp && text.endsWith(((SharecomlistResp) item).content)) {
                    // Selecting the position scrolls the row into view, since the share above can
                    // push comments off screen.
                    list.setSelection(p);
                    found[0] = p;
                    return true;
                }
            }
            return false;
        });
        // Then waits until the row is laid out and actually shows the whole text.
        TestHost.await(() -> found[0] >= list.getFirstVisiblePosition() && found[0] <= list.getLastVisiblePosition()
                && TestHost.texts(list.getChildAt(found[0] - list.getFirstVisiblePosition())).contains(text));
        return found[0];
    }

    /** The list of the share circle tab's current feed. */
    private static PullToRefreshListView feed(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareCircleFragment) {
                // The fragment's view and list exist only once the tab has built them.
                TestHost.await(() -> f.getView() != null && Mine.list(f.getView()) != null);
                return Mine.list(f.getView());
            }
        }
        throw new AssertionError("no share circle tab");
    }

    private static int rows(ListView list) {
        // The adapter count includes header and footer rows: 1 header, 20 posts and 1 footer give
        // 22 - 1 - 1 = 20. Returning -1 before any adapter is set keeps row-count waits polling.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static SharelistResp first(ListView list) {
        // The adapter position equal to the header count is the first share.
        return (SharelistResp) list.getAdapter().getItem(list.getHeaderViewsCount());
    }

    private static CircleEndpoints.Post post(int id, String content, long created) {
        CircleEndpoints.Post p = new CircleEndpoints.Post();
        p.id = id;
        // Every seeded post belongs to user 10002 and carries one image named after its id, for
        // example share-901.jpg.
        p.userid = 10002;
        p.content = content;
        p.images.add("share-" + id + ".jpg");
        p.created = created;
        return p;
    }
}

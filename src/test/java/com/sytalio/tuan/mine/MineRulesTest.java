/*
 * Checks two rules against a shop server started fresh for each test: the user info screen refuses
 * to save a blank nickname, a nickname counting over 16, or a missing area, and two screens show a
 * text that says why they have nothing to list. Each screen is launched through its own static
 * start method from a bare host activity, and open() then turns the intent that call recorded into
 * a running screen. So every start call is paired with exactly one open call.
 */
package com.sytalio.tuan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.tab_mine.CollectGoodsListActivity;
import com.sytalio.tuan.ui.tab_mine.CollectGoodsListActivity_;
import com.sytalio.tuan.ui.tab_mine.UserInfoActivity;
import com.sytalio.tuan.ui.tab_mine.UserInfoActivity_;
import com.sytalio.tuan.ui.tab_share_circle.ShareCircleDetailActivity;
import com.sytalio.tuan.ui.tab_share_circle.ShareCircleDetailActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ShopServer;

/** Rules the mine and share circle jobs rest on: what the user info screen checks, and why a list is empty. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    private ShopServer server;
    private final Mine mine = new Mine();
    /**
     * Bare platform activity used only as the context the screens' start methods launch from;
     * open() reads back the intents it recorded.
     */
    private Activity host;

    @Before
    public void setUp() {
        server = TestHost.startServer();
        host = mine.start(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
    }

    @After
    public void tearDown() {
        // Screens are destroyed, newest first, before the server they talk to is stopped.
        mine.closeAll();
        server.stop();
    }

    /** The screen the code started from the host screen, opened as the system would. */
    private <T extends Activity> T open(Class<T> cls) {
        // Robolectric hands back the oldest recorded start and removes it, so a second open for
        // the same start would read the next recorded intent instead.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return mine.start(cls, intent);
    }

    @Test
    public void userInfoChecksTheNicknameAndTheAreaBeforeSaving() {
        TestHost.login(server, "10009");
        UserInfoActivity.start(host, null);
        Activity info = open(UserInfoActivity_.class);
        EditText nickname = info.findViewById(R.id.et_nickname);
        // Saving is tried only after the profile has loaded, which shows as the nickname field
        // holding the nickname the server keeps for user 10009.
        TestHost.await(() -> "测试账号".equals(nickname.getText().toString()));

        // A single space is expected to count as an empty nickname.
        nickname.setText(" ");
        save(info);
        assertEquals(info.getString(R.string.nickname_null), Mine.toast());
        nickname.setText("一二三四五六七八九"); // nine wide characters count 18, over 16
        save(info);
        assertEquals(info.getString(R.string.nickname_length_less_16), Mine.toast());
        // Eight wide characters count 16, which is not over the limit, so the check moves on and
        // rejects the empty province instead.
        nickname.setText("一二三四五六七八");
        save(info);
        assertEquals(info.getString(R.string.province_null), Mine.toast());
        // The always-true await comes before the request check so that work the three taps queued
        // gets a chance to run; no save request may have reached the server.
        TestHost.await(() -> true);
        assertFalse(server.requests().stream().anyMatch(r -> r.path.equals("/userinfoedit")));
    }

    @Test
    public void emptyCollectionsAndADeletedShareSayWhy() {
        TestHost.login(server, "10003");
        CollectGoodsListActivity.start(host);
        Activity goods = open(CollectGoodsListActivity_.class);
        // User 10003 is expected to have no collected goods, so the list shows its empty text.
        Mine.awaitText(goods, goods.getString(R.string.collect_null));

        ShareCircleDetailActivity.start(host, 999, 10002, false);
        Activity detail = open(ShareCircleDetailActivity_.class);
        // The detail started with these arguments is expected to find no share and to show the
        // error text in place of content.
        Mine.awaitText(detail, detail.getString(R.string.error_no_circle));
    }

    /**
     * The save action is the first view in the title bar's right-hand area.
     */
    private static void save(Activity info) {
        ((AbTitleBar) info.findViewById(R.id.title_bar)).getRightLayout().getChildAt(0).performClick();
    }
}

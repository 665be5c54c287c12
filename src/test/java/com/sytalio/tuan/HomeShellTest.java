/*
 * Exercises MainActivity against the stub server: tab taps showing each tab's first page,
 * logged-out taps on the cart and mine tabs, the tab-switch event, the double back press and the
 * start-up version check. A new MainActivity is built in each test through its full start-up.
 * Pages and the update dialog are found by polling with TestHost.await, since replies arrive off
 * the main thread.
 */
package com.sytalio.tuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.lib.cache.CacheManager;
import com.gm.login.user.login.UserLoginActivity_;
import com.sytalio.tuan.event.SizeHolder;
import com.sytalio.tuan.ui.main.MainActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ShopServer;

/** Jobs of the home shell: five tabs, login first for cart and mine, tab events, back, version. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity home() {
        // Each call builds a new MainActivity through its full start-up, which also sends its
        // start-up requests such as the /android version check.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ViewPager pager(MainActivity home) {
        return home.findViewById(R.id.vp_main);
    }

    private static void tapTab(MainActivity home, int index) {
        ((ViewGroup) home.findViewById(R.id.ll_bottom_tabs)).getChildAt(index).performClick();
    }

    @Test
    public void eachTabShowsItsFirstPageFromTheServer() {
        TestHost.login(server, "10001");
        MainActivity home = home();
        // One text per tab, in tab order, that the tab's first page shows from the seeded server
        // data.
        String[] expected = {"宠优选 成犬鸡肉配方粮 10kg", "狗狗主粮", "新买的狗粮，我家大黄吃得特别香！",
                "宠优选 全犬种幼犬粮 2.5kg", "小美"};
        for (int tab = 0; tab < expected.length; tab++) {
            tapTab(home, tab);
            assertEquals(tab, pager(home).getCurrentItem());
            String text = expected[tab];
            // Searches from the window's root view rather than a single page.
            View page = pager(home).getChildAt(0).getRootView();
            TestHost.await(() -> TestHost.texts(page).contains(text));
        }
    }

    @Test
    public void cartAndMineAskALoggedOutUserToLogIn() {
        MainActivity home = home();
        tapTab(home, 3);
        // Logged out, the tap leaves the pager on tab 0 and starts the login screen instead.
        assertEquals(0, pager(home).getCurrentItem());
        assertEquals(UserLoginActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapTab(home, 4);
        assertEquals(0, pager(home).getCurrentItem());
    }

    @Test
    public void aTabSwitchEventSwitchesTheTab() {
        MainActivity home = home();
        // SizeEvent carries the target tab index; posting 2 moves the pager to tab 2.
        EventBus.getDefault().post(new SizeHolder().new SizeEvent(2));
        assertEquals(2, pager(home).getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesAndClearsTheRequestCache() {
        MainActivity home = home();
        CacheManager.getInstance().put("key", "cached reply");
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the press-again toast.
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.press_once_again_exit_app),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press within two seconds finishes the screen and clears CacheManager.
        assertTrue(home.isFinishing());
        assertNull(CacheManager.getInstance().get("key"));
    }

    @Test
    public void startOffersTheUpdateOnlyForANewerVersion() {
        home();
        TestHost.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/android")));
        // One more pass lets the version reply be handled; the seeded version is not newer, so no
        // dialog appears.
        TestHost.await(() -> true);
        assertNull(updateDialog());

        server.store().setLatestVersion("2.1.0", "/download/tuan-2.1.0.apk", "新版本");
        TestHost.point(server.root() + "/"); // another address: not the same request again
        home();
        TestHost.await(() -> updateDialog() != null);
        // The dialog's message is the description given with the newer version.
        assertEquals("新版本", shadowOf(updateDialog()).getMessage().toString());
    }

    /** The update dialog, titled with the app's name and the new version, if it was shown. */
    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded, and only an alert titled with
            // the app's name counts.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
                    && String.valueOf(shadowOf((AlertDialog) dialog).getTitle()).startsWith("爱宠团")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}

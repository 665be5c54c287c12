/*
 * Gives every next-issue deal a start time in the past except one that opens in an hour, and
 * expects the page to list only that one. The first load must show no toast. The title bar's right
 * button then loads again and shows one toast with the remaining deal still listed.
 */
package com.sytalio.tuan.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.OlderEndpoints;
import stub.server.ShopServer;

/** The next-issue page: opened deals drop out; the refresh button loads again and says so. */
@RunWith(RobolectricTestRunner.class)
public class NextIssueRulesTest {

    private ShopServer server;

    @Before
    public void setUp() {
        Older.forgetSingletons();
        server = TestHost.startServer();
        Older.proxyTo(server);
    }

    @After
    public void tearDown() {
        Older.proxyOff();
        server.stop();
    }

    @Test
    public void openedDealsDropOutAndRefreshLoadsAgain() {
        // The store's start times are in seconds, so the clock is divided by 1000 to compare with
        // them.
        long now = System.currentTimeMillis() / 1000;
        for (OlderEndpoints.Issue i : OlderEndpoints.of(server.store()).nextIssue) {
            i.start = now - 60; // all opened already
        }
        OlderEndpoints.of(server.store()).nextIssue.get(2).start = now + 3600; // 1007 opens in an hour
        View page = NextIssue.open();
        // 1/1 shows that the two opened deals were dropped and one page is left.
        TestHost.await(() -> TestHost.texts(page).contains("1/1"));
        assertEquals(0, ShadowToast.shownToastCount()); // the first load is quiet

        page.findViewById(R.id.title_right_btn).performClick();
        // Exactly one toast appears, from the refresh and not from the first load.
        TestHost.await(() -> ShadowToast.shownToastCount() == 1);
        String texts = TestHost.texts(page);
        assertTrue(texts, texts.contains("喵小馆 幼猫奶糕粮 1.5kg"));
        // The toast text is read from the toast's own view, which carries the words here.
        assertEquals("更新成功", TestHost.texts(ShadowToast.getLatestToast().getView()).trim());
    }
}

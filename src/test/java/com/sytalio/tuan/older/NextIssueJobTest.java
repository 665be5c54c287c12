/*
 * Loads the older next-issue page through a proxy to the local server and checks the first deal's
 * name, prices, discount and savings. It then flips that deal's remind toggle on and off, and
 * pages to the last deal. The singletons are cleared before each test and the proxy is restored
 * after it. Without the clearing, a singleton made under an earlier test's application would be
 * reused.
 */
package com.sytalio.tuan.older;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.data.AdvanceNoticePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ShopServer;

/** The next-issue page shows the coming deals with their remind-me toggles. */
@RunWith(RobolectricTestRunner.class)
public class NextIssueJobTest {

    private ShopServer server;

    @Before
    public void setUp() {
        // This must run before the page opens so AdvanceNoticePreference is made again with this
        // test's context.
        Older.forgetSingletons();
        server = TestHost.startServer();
        // The older page calls fixed hosts, so only the proxy routes them to this server.
        Older.proxyTo(server);
    }

    @After
    public void tearDown() {
        // The default proxy selector is put back before the server stops, so later tests connect
        // directly.
        Older.proxyOff();
        server.stop();
    }

    @Test
    public void nextDealsShowWithRemindToggles() {
        View page = NextIssue.open();
        // Pages are labelled position over count; 1/3 means the first of three deals is loaded.
        TestHost.await(() -> TestHost.texts(page).contains("1/3"));
        String texts = TestHost.texts(page);
        // 1002 opens first: 229.00 against 359.00 is 6.4 tenths, 130 saved.
        assertTrue(texts, texts.contains("宠优选 成犬鸡肉配方粮 10kg"));
        // 359.0元 is the original price that the 6.4 and 130 saved are worked out from.
        assertTrue(texts, texts.contains("359.0元"));
        assertTrue(texts, texts.contains("6.4"));
        assertTrue(texts, texts.contains("省130.0"));
        assertTrue(texts, texts.contains("开售"));

        ViewPager pager = page.findViewById(R.id.tab2_myViewPager);
        View remind = pager.getChildAt(0).findViewById(R.id.advance_notice_listview_item_collect);
        // Each click flips both the toggle's selected state and whether goods id 1002 is kept in
        // AdvanceNoticePreference.
        remind.performClick();
        assertTrue(remind.isSelected());
        assertTrue(AdvanceNoticePreference.getInstance().isContainGoodsId("1002"));
        remind.performClick();
        assertFalse(remind.isSelected());
        assertFalse(AdvanceNoticePreference.getInstance().isContainGoodsId("1002"));

        // Index 2 is the third page, shown as 3/3.
        pager.setCurrentItem(2);
        TestHost.await(() -> TestHost.texts(page).contains("3/3"));
    }
}

/*
 * Tests GMBaseWebViewActivity, the web page screen, against the stub server. It checks the URL the
 * page loads with the user's uid and token, the token cookie, and the title bar. It also checks
 * page calls of the form ://host?callback=…&param=… handed to the activity's own WebView client.
 * The first test opens MainActivity first, so the home call has a pager to switch. The second test
 * checks how scheme-less or path-only addresses are completed, and the third checks the close
 * call. tearDown destroys the test's page controller, then screens opened through pages, then the
 * server.
 */
package com.sytalio.tuan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.gm.lib.R;
import com.gm.lib.hybrid.GMBaseWebViewActivity;
import com.gm.lib.prefs.UserPrefs;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.ShopServer;

/** The hybrid base page registers its handlers and their events reach its subscribers. */
@RunWith(RobolectricTestRunner.class)
public class HybridPageTest {

    private ShopServer server;
    private final Pages pages = new Pages();
    private ActivityController<GMBaseWebViewActivity> controller;

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        pages.closeAll();
        server.stop();
    }

    @Test
    public void pageCallsReachTheBasePageAndTheHomeScreen() {
        // Logs in as uid 10001 so the page has a token to append.
        TestHost.login(server, "10001");
        MainActivity home = pages.open(MainActivity.class, new Intent());
        controller = Robolectric.buildActivity(GMBaseWebViewActivity.class);
        // a page of this base sets what it shows before it is created
        String url = server.root() + "/vendorsite/page.html";
        controller.get().url = url;
        controller.get().title = "活动";
        GMBaseWebViewActivity page = controller.setup().get();
        WebView web = page.webView;
        String token = UserPrefs.getInstance().getToken();
        // The URL had no query, so the user params follow a "?": url?uid=10001&token=<token>.
        assertEquals(url + "?uid=10001&token=" + token, shadowOf(web).getLastLoadedUrl());
        // The token also goes into the cookie for the page's URL.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=" + token));
        View titleBar = page.findViewById(R.id.wv_titlebar);
        assertTrue(TestHost.texts(titleBar).contains("活动"));

        // Sent as ://title?callback=cb&param=<encoded json>.
        Pages.call(web, "title", "{\"title\":\"新标题\"}");
        assertTrue(TestHost.texts(titleBar).contains("新标题"));
        Pages.call(web, "titleleft", "{\"visible\":false}");
        assertEquals(View.GONE, page.titleBar.getLefIcon().getVisibility());
        Pages.call(web, "toast", "{\"message\":\"收到\"}");
        assertEquals("收到", Pages.toast());
        // A title call with visible false hides the whole title bar, not only its text.
        Pages.call(web, "title", "{\"visible\":false}");
        assertEquals(View.GONE, titleBar.getVisibility());
        // a right text shows the bar again; a tap on it answers the page
        Pages.go(web, "://titleright?callback=right&param=" + android.net.Uri.encode("{\"text\":\"完成\"}"));
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        page.titleBar.getRightLayout().getChildAt(0).performClick();
        // The answer is loaded as a javascript: URL calling gm['right'] with code 10000 and an
        // empty message.
        assertEquals("javascript:gm['right']({\"code\":10000,\"message\":\"\"});", shadowOf(web).getLastLoadedUrl());

        // Tab 3 switches the home screen's pager to item 3, and the page finishes itself.
        Pages.call(web, "home", "{\"tab\":3}");
        assertEquals(3, ((ViewPager) home.findViewById(com.sytalio.tuan.R.id.vp_main)).getCurrentItem());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aVendorAddressWithoutSchemeOrPathGetsTheUserParams() {
        TestHost.login(server, "10001");
        String user = "uid=10001&token=" + UserPrefs.getInstance().getToken();
        String[][] cases = {{"www.vendorsite.example/act", "http://www.vendorsite.example/act?" + user},
                {"http://vendorsite.example/", "http://vendorsite.example/?" + user}};
        for (String[] c : cases) {
            // The previous case's page is destroyed before the next one is built.
            if (controller != null) controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(GMBaseWebViewActivity.class);
            controller.get().url = c[0];
            assertEquals(c[1], shadowOf(controller.setup().get().webView).getLastLoadedUrl());
        }
    }

    @Test
    public void theCloseCallClosesThePage() {
        controller = Robolectric.buildActivity(GMBaseWebViewActivity.class);
        // No login here; an image URL is enough for a page that is only closed.
        controller.get().url = server.root() + "/img/page-groupon.png";
        GMBaseWebViewActivity page = controller.setup().get();
        // A null json sends no param: ://close?callback=cb.
        Pages.call(page.webView, "close", null);
        assertTrue(page.isFinishing());
    }
}

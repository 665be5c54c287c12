/*
 * Drives the in-app browser, opened from the home screen's banner in the first test and by its own
 * intent in the second. Page calls and link taps are simulated through Pages.call and Pages.go.
 * Each result is read from the screen the browser started, from its views, or from the last URL
 * its WebView loaded, which also carries the javascript callback that answers the page.
 */
package com.sytalio.tuan.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.gm.lib.prefs.UserPrefs;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.entity.banner.PictureConfigResp;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.web.WebviewActivity;
import com.sytalio.tuan.views.BannerGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ShopServer;

/** The in-app browser opened from a web banner; its links and page calls. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private ShopServer server;
    private final Pages pages = new Pages();

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        pages.closeAll();
        server.stop();
    }

    /**
     * Waits for the banner to have items, then clicks the first whose type is 1; at least one item
     * must have that type.
     */
    private WebviewActivity openFromWebBanner(MainActivity home) {
        TestHost.await(() -> {
            BannerGallery banner = home.findViewById(R.id.avp_so_header);
            return banner.gallery.getAdapter() != null && banner.gallery.getAdapter().getCount() > 0;
        });
        AdapterView<?> gallery = ((BannerGallery) home.findViewById(R.id.avp_so_header)).gallery;
        int web = 0;
        while (((PictureConfigResp) gallery.getAdapter().getItem(web)).type != 1) {
            web++;
        }
        gallery.performItemClick(null, web, web);
        return pages.next(home, WebviewActivity.class);
    }

    private static WebView web(WebviewActivity page) {
        return page.findViewById(R.id.wv_webview);
    }

    /**
     * The WebView shadow's last loaded URL, which also holds javascript: callbacks to the page, as
     * the checks after page calls show.
     */
    private static String loaded(WebviewActivity page) {
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    @Test
    public void webBannerOpensThePageAndThePageCallsTheApp() {
        TestHost.login(server, "10001");
        MainActivity home = pages.open(MainActivity.class, new Intent());
        WebviewActivity page = openFromWebBanner(home);

        // The user id given to login and the stored token are appended to the banner's page URL as
        // uid and token.
        assertEquals(server.root() + "/img/page-new-user.png?uid=10001&token="
                + UserPrefs.getInstance().getToken(), loaded(page));
        assertTrue(TestHost.texts(page.findViewById(R.id.title_bar)).contains("新人专享"));

        // a page hides the title bar and is told it was done
        Pages.call(web(page), "title", "{\"visible\":false}");
        assertEquals(View.GONE, page.findViewById(R.id.title_bar).getVisibility());
        // The callback is gm['cb'] with code 10000 and an empty message; below, an unknown call
        // gives code 20000 and a call without its argument gives 10001.
        assertEquals("javascript:gm['cb']({\"code\":10000,\"message\":\"\"});", loaded(page));

        // a goods link opens the goods screen
        Pages.go(web(page), "http://act.petmall.example/act/view/1001");
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals("com.sytalio.tuan.ui.goods.GoodsDetailsActivity", goods.getComponent().getClassName());
        // The last path segment of the link, 1001, becomes the int extra KEY_GOODS_ID.
        assertEquals(1001, goods.getIntExtra("KEY_GOODS_ID", 0));

        // an ordinary link stays in the page, it never goes to the dialer
        Pages.go(web(page), server.root() + "/img/page-groupon.png");
        assertEquals(server.root() + "/img/page-groupon.png", loaded(page));
        // The plain link loads in the same WebView and starts no screen.
        assertNull(shadowOf(page).getNextStartedActivity());

        // the home tab call switches the home screen's tab and closes the page
        Pages.call(web(page), "home", "{\"tab\":2}");
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The already open home screen's pager moves to item 2, the tab the call named.
        assertEquals(2, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp_main)).getCurrentItem());
    }

    /** Each handler the browser registers, as a page calls it: the screen it opens and its extra. */
    @Test
    public void eachPageCallReachesItsHandler() {
        WebviewActivity page = pages.open(WebviewActivity.class, new Intent()
                .putExtra("KEY_TITLE", "页").putExtra("KEY_URL", server.root() + "/img/page-groupon.png"));
        // Each row holds the call name, its JSON argument or null, the expected screen's simple
        // name, and text its extras must hold or null. category goes to one of two screens
        // depending on whether categoryId is given.
        String[][] calls = {
                {"login", null, "UserLoginActivity", null},
                {"pay", "{\"orderId\":\"77\"}", "OrderSubmitSuccessActivity", "77"},
                {"search", "{\"keyword\":\"猫粮\"}", "SearchActivity", "猫粮"},
                {"item", "{\"goodsId\":\"1002\"}", "GoodsDetailsActivity", "1002"},
                {"shop", "{\"brandId\":\"3\"}", "ShopActivity", "3"},
                {"activity", "{\"activityId\":\"2\"}", "BrandActivity", "2"},
                {"mycoupon", null, "MyCouponActivity", null},
                {"category", "{\"categoryId\":\"5\"}", "SpecialOfferGoodsListActivity", "5"},
                {"category", null, "CategoryActivity", null},
                {"event", "{\"userId\":\"10002\"}", "StatusListActivity", "10002"},
                {"orderlist", "{\"orderStatus\":\"1\"}", "OrderActivity", "1"},
                {"orderdetail", "{\"orderId\":\"88\"}", "OrderDetailActivity", "88"},
        };
        for (String[] c : calls) {
            Pages.call(web(page), c[0], c[1]);
            // getNextStartedActivity takes the start off Robolectric's queue, so each row sees
            // only the screen its own call started.
            Intent started = shadowOf(page).getNextStartedActivity();
            assertTrue(c[0] + " → " + started, started != null
                    && started.getComponent().getClassName().matches(".*\\." + c[2] + "_?"));
            if (c[3] != null) {
                // The extras are matched on the Bundle's string form, so only the text counts, not
                // the key or value type, such as 77 for pay.
                assertTrue(c[0] + " " + started.getExtras(), String.valueOf(started.getExtras()).contains(c[3]));
            }
        }

        Pages.call(web(page), "toast", "{\"message\":\"已领取\"}");
        assertEquals("已领取", Pages.toast());

        Pages.call(web(page), "share", "{\"title\":\"好物\",\"content\":\"看看\",\"url\":\"" + server.root() + "/x\"}");
        // share shows a dialog rather than starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // an unknown call and a call without what it needs answer the page with their codes
        Pages.call(web(page), "nosuch", "{}");
        assertTrue(loaded(page), loaded(page).contains("\"code\":20000"));
        Pages.call(web(page), "item", "{}");
        assertTrue(loaded(page), loaded(page).contains("\"code\":10001"));

        // a tel link dials
        Pages.go(web(page), "tel:4000000000");
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        // a mail link writes to its address, with a mail app on the device
        ResolveInfo mailApp = new ResolveInfo();
        // With this entry the package manager finds an activity for a SENDTO mailto: intent, so
        // the mail link has an app to start.
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        Pages.go(web(page), "mailto:shop@example.com");
        assertArrayEquals(new String[]{"shop@example.com"},
                shadowOf(page).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}

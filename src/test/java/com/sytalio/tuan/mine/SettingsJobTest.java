/*
 * Walks the settings flow as user 10001 from the mine tab. For the help, address and
 * recommend-link rows only the launch intent is checked, while settings, recommend and about are
 * actually opened through mine.next. About checks for updates and clears a cache entry planted
 * beforehand. Logging off then sends the home shell back to its first page, which shows a login
 * button.
 */
package com.sytalio.tuan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.gm.lib.cache.CacheManager;
import com.gm.login.auth.LoginUtils;
import com.gm.login.user.login.UserLoginActivity_;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.address.AddressListActivity_;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.ui.setting.AboutActivity;
import com.sytalio.tuan.ui.tab_mine.RecommendActivity_;
import com.sytalio.tuan.ui.tab_mine.SettingActivity_;
import com.sytalio.tuan.ui.web.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ShopServer;

/** The settings rows, about (version, clear cache) and logging out to the logged-out mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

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
    public void settingsOpenTheirScreensAndLogOutReturnsToTheLoggedOutMineTab() {
        TestHost.login(server, "10001");
        MainActivity home = mine.home(4);
        Mine.awaitText(home, "小美");
        Mine.tap(home, R.id.fl_help);
        // Reading the help launch here also removes it from the recorded starts, so the next()
        // call after the settings tap finds the settings intent and not this one.
        assertEquals(WebviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Mine.tap(home, R.id.fl_setting);
        SettingActivity_ settings = mine.next(home, SettingActivity_.class);

        Mine.tap(settings, R.id.ll_address);
        // This launch is consumed the same way, which leaves the recommend start for next().
        assertEquals(AddressListActivity_.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        Mine.tap(settings, R.id.ll_recommend);
        Activity recommend = mine.next(settings, RecommendActivity_.class);
        Mine.tap(recommend, R.id.ll_recommend_lingdang);
        // The recommend row hands off to another app through a view intent and does not open a
        // screen of this app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(recommend).getNextStartedActivity().getAction());

        // Planted so the clear-cache step can be proven when this key disappears at the end.
        CacheManager.getInstance().put("key", "cached reply");
        Mine.tap(settings, R.id.ll_about_us);
        Activity about = mine.next(settings, AboutActivity.class);
        Mine.awaitText(about, about.getString(R.string.version_current));
        Mine.userPause(); // the home shell's own check went out just now
        Mine.tap(about, R.id.tv_check_new_verison);
        TestHost.await(() -> "当前已是最新版本".equals(Mine.toast()));
        Mine.tap(about, R.id.rl_clear_cache);
        Mine.confirm();
        // The size label reading 0M is taken as the end of clearing before the planted key is
        // checked.
        TestHost.await(() -> "0M".equals(((TextView) about.findViewById(R.id.tv_cache_size)).getText().toString()));
        assertNull(CacheManager.getInstance().get("key"));

        // Settings is still running beneath about, so its log-off row can be tapped directly.
        Mine.tap(settings, R.id.btn_logoff);
        Mine.confirm();
        assertFalse(LoginUtils.isLoggedIn());
        TestHost.await(() -> home.findViewById(R.id.btn_login) != null);
        // After log-off the pager is back on its first page, index 0, even though the test left it
        // on tab 4.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.vp_main)).getCurrentItem());
        home.findViewById(R.id.btn_login).performClick();
        assertEquals(UserLoginActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

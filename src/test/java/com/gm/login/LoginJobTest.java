/*
 * Runs the login, user agreement and logout screens against a stub server. Events are caught by
 * two listener classes that stand in for the screens which react to login and logout. The checks
 * cover the messages shown, the stored uid and token, the page the agreement screen loads, and how
 * many events each listener got.
 */
package com.gm.login;

import static com.gm.login.Screens.click;
import static com.gm.login.Screens.string;
import static com.gm.login.Screens.toast;
import static com.gm.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.auth.LoginUtils;
import com.gm.login.event.EmptyEvents;
import com.gm.login.event.LoginEvents;
import com.gm.login.user.LoginWebviewActivity;
import com.gm.login.user.login.UserLoginActivity_;
import com.gm.login.user.register.RegisterActivity_;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.tab_mine.SettingActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;

import stub.server.ShopServer;

/** Jobs 1, 8 and 9: log in with phone and password, read the user agreement, log out in settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private ShopServer server;
    private final Screens screens = new Screens();

    /** Listens as the Mine tab does. */
    public static class MineTab {
        /**
         * Both login and logout events land in this one list, so its size counts events of either
         * kind.
         */
        public final List<Object> got = new ArrayList<>();

        public void onEvent(EmptyEvents.LoginEvent event) {
            got.add(event);
        }

        public void onEvent(EmptyEvents.LogoutEvent event) {
            got.add(event);
        }
    }

    /** Listens as the share circle does. */
    public static class ShareCircle {
        public final List<Object> got = new ArrayList<>();

        /**
         * Only the logout event is listened for here.
         */
        public void onEvent(LoginEvents.Logout event) {
            got.add(event);
        }
    }

    @Before
    public void setUp() {
        server = TestHost.startServer();
        UserPrefs.getInstance().clear();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        server.stop();
    }

    @Test
    public void loginWithPhoneAndPassword() {
        MineTab mine = screens.listen(new MineTab());
        UserLoginActivity_ login = screens.start(UserLoginActivity_.class);

        // With empty fields the error toast appears and no request reaches the stub server.
        click(login, R.id.btn_login);
        assertEquals(string(R.string.error_login_username_null), toast());
        assertTrue(server.requests().isEmpty());

        type(login, R.id.et_user_login_user_name, "13800000002");
        type(login, R.id.et_user_login_pwd, "wrong-pass");
        click(login, R.id.btn_login);
        // A wrong password gives the server's error toast and leaves the user logged out.
        TestHost.await(() -> string(R.string.error_login_20201).equals(toast()));
        assertFalse(UserPrefs.getInstance().isLoggedIn());

        // Screens.retypeDelay is called between the failed try and the retry.
        Screens.retypeDelay();
        type(login, R.id.et_user_login_pwd, "abc12345");
        click(login, R.id.btn_login);
        TestHost.await(login::isFinishing);
        // The stored uid and token must match the user record on the stub server.
        assertEquals("10002", UserPrefs.getInstance().getUid());
        assertEquals(server.store().user("10002").token, UserPrefs.getInstance().getToken());
        // Exactly one event reached the listener, the login event.
        assertEquals(1, mine.got.size());
    }

    @Test
    public void registerScreenShowsTheUserAgreement() throws Exception {
        RegisterActivity_ reg = screens.start(RegisterActivity_.class);
        // Tapping the protocol text opens the web page screen, which is then checked for its title
        // and URL.
        click(reg, R.id.tv_protocol);
        Activity page = screens.next(reg, LoginWebviewActivity.class);
        AbTitleBar titleBar = page.findViewById(R.id.wv_titlebar);
        assertEquals(string(R.string.setting_user_agreement), titleBar.getTitleTextButton().getText().toString());
        WebView web = page.findViewById(R.id.wv_webview);
        // The page loads a bundled asset; the same asset is then read directly to check that it
        // holds the agreement heading.
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("user_agreement.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>用户协议</h1>"));
        }
    }

    @Test
    public void logOutFromSettingsClearsTheUserAndTellsTheScreens() {
        TestHost.login(server, "10001");
        MineTab mine = screens.listen(new MineTab());
        ShareCircle circle = screens.listen(new ShareCircle());
        SettingActivity_ settings = screens.start(SettingActivity_.class);
        click(settings, R.id.btn_logoff);
        // The logout asks for confirmation, and its commit button is pressed on the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_commit).performClick();
        assertFalse(LoginUtils.isLoggedIn());
        // After logout the uid falls back to "-1" and the token to an empty string.
        assertEquals("-1", UserPrefs.getInstance().getUid());
        assertEquals("", UserPrefs.getInstance().getToken());
        // Each listener receives exactly one event, so both kinds of logout event are posted once.
        assertEquals(1, mine.got.size());
        assertEquals(1, circle.got.size());
        assertTrue(settings.isFinishing());
    }
}

/*
 * Covers QQ, Weibo and WeChat sign-in and binding from the login screen and the bind list. The
 * SDKs answer as in the doc comment, so those taps end in cancel toasts and no /plat-bind request.
 * A WeChat authorization is delivered by posting a WeChatLoginEvent on the default EventBus. For
 * an openid the server does not know, the login screen starts the bind-account screen. That screen
 * either registers a new user or leads to BindActivity_ to bind an existing account, and the tests
 * check the binding the stub recorded and the uid saved in UserPrefs.
 */
package com.gm.login;

import static com.gm.login.Screens.click;
import static com.gm.login.Screens.settle;
import static com.gm.login.Screens.startedSomething;
import static com.gm.login.Screens.string;
import static com.gm.login.Screens.toast;
import static com.gm.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.gm.lib.prefs.UserPrefs;
import com.gm.login.config.ApiUrls;
import com.gm.login.entity.user.WXLoginModel;
import com.gm.login.event.WeChatEvents;
import com.gm.login.user.bind.BindAccountActivity_;
import com.gm.login.user.bind.BindActivity_;
import com.gm.login.user.bind.BindListActivity_;
import com.gm.login.user.login.UserLoginActivity_;
import com.sytalio.tuan.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stub.server.AuthEndpoints;
import stub.server.ShopServer;

/**
 * QQ, Weibo and WeChat sign-in. The SDKs answer as a user who cancelled / an app that isn't
 * installed; an authorized WeChat account unknown to the server goes through plat-register or
 * plat-bind.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginJobTest {

    private ShopServer server;
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        server = TestHost.startServer();
        // Each test starts logged out with a fresh server.
        UserPrefs.getInstance().clear();
        // the platform's user-info page is not reachable here; the screen keeps its default header
        ApiUrls.WEIXIN_USER_INFO_URL = server.root() + "/img/none?";
    }

    @After
    public void tearDown() {
        screens.closeAll();
        server.stop();
    }

    @Test
    public void qqAndWeiboAreCancelledAndWeChatIsNotInstalled() {
        UserLoginActivity_ login = screens.start(UserLoginActivity_.class);
        // The WeChat entry on the login screen starts out hidden.
        assertEquals(View.GONE, login.findViewById(R.id.ll_user_login_wx).getVisibility());
        click(login, R.id.ll_user_login_qq);
        assertEquals(string(R.string.cancel), toast());
        click(login, R.id.ll_user_login_sina);
        // Counting toasts shows that each tap raised its own cancel toast rather than leaving an
        // older one as the latest.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(string(R.string.cancel), toast());

        TestHost.login(server, "10002");
        BindListActivity_ list = screens.start(BindListActivity_.class);
        click(list, R.id.bt_bind_qq);
        click(list, R.id.bt_bind_wb);
        click(list, R.id.bt_bind_wx);
        // The three bind taps add two toasts in all, the last one a cancel.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(string(R.string.cancel), toast());
        settle();
        // settle lets any late request arrive before checking that no bind was sent.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/plat-bind")));
    }

    /** What WeChat's callback screen hands over after the user authorized the app. */
    private static WeChatEvents.WeChatLoginEvent weChatAuthorized(String openid) {
        WXLoginModel model = new WXLoginModel();
        model.openid = openid;
        // The token is built from the openid; for example, wx-openid-1 gives wx-token-wx-openid-1.
        model.access_token = "wx-token-" + openid;
        // WeChatLoginEvent is an inner class, so it is created through a WeChatEvents instance.
        return new WeChatEvents().new WeChatLoginEvent(model);
    }

    private Activity bindAccountScreen(UserLoginActivity_ login, String openid) {
        // The login screen reacts to this post and, for an unknown openid, starts the bind-account
        // screen that next then opens.
        EventBus.getDefault().post(weChatAuthorized(openid));
        TestHost.await(() -> startedSomething(login));
        return screens.next(login, BindAccountActivity_.class);
    }

    @Test
    public void unknownWeChatAccountRegistersAsANewUser() {
        UserLoginActivity_ login = screens.start(UserLoginActivity_.class);
        Activity bindAccount = bindAccountScreen(login, "wx-openid-1");
        click(bindAccount, R.id.btn_new_user);
        TestHost.await(bindAccount::isFinishing);

        String uid = UserPrefs.getInstance().getUid();
        // The binding at index 1 is the one these tests inspect: platform wx, under the uid the
        // app saved after registering.
        assertEquals("wx", AuthEndpoints.of(server.store()).bindings.get(1).plat);
        assertEquals(uid, AuthEndpoints.of(server.store()).bindings.get(1).uid);
        // Registering through WeChat also closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void unknownWeChatAccountBindsToAnExistingUser() {
        UserLoginActivity_ login = screens.start(UserLoginActivity_.class);
        Activity bindAccount = bindAccountScreen(login, "wx-openid-2");
        click(bindAccount, R.id.btn_old_user);
        // Choosing an existing user opens BindActivity_ and closes the bind-account screen.
        Activity bind = screens.next(bindAccount, BindActivity_.class);
        assertTrue(bindAccount.isFinishing());
        type(bind, R.id.et_account, "13800000002");
        type(bind, R.id.et_password, "abc12345");
        click(bind, R.id.btn_ok);
        TestHost.await(bind::isFinishing);

        AuthEndpoints.Binding binding = AuthEndpoints.of(server.store()).bindings.get(1);
        assertEquals("wx-openid-2", binding.openid);
        assertEquals("10002", binding.uid);
        assertEquals("10002", UserPrefs.getInstance().getUid());
        assertTrue(login.isFinishing());
        // Binding to an existing account never calls /plat-register.
        assertFalse(server.requests().stream().anyMatch(r -> r.path.equals("/plat-register")));
    }
}

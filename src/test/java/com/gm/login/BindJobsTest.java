/*
 * Drives the bind screens against a stub server. A user with no phone binds one using a texted
 * code, then changes it by confirming a code sent to the current number and binding a new one.
 * Each step waits for the screen to finish or move on, then checks the user record kept by the
 * stub server.
 */
package com.gm.login;

import static com.gm.login.Screens.click;
import static com.gm.login.Screens.settle;
import static com.gm.login.Screens.startedSomething;
import static com.gm.login.Screens.string;
import static com.gm.login.Screens.text;
import static com.gm.login.Screens.toast;
import static com.gm.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gm.lib.prefs.UserPrefs;
import com.gm.login.user.bind.BindListActivity_;
import com.gm.login.user.bind.BindPhoneActivity_;
import com.gm.login.user.bind.ChangeBindPhoneActivity_;
import com.sytalio.tuan.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AuthEndpoints;
import stub.server.ShopServer;
import stub.server.Store;

/** The bind list, binding a phone and changing the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class BindJobsTest {

    private ShopServer server;
    private AuthEndpoints.Auth auth;
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        server = TestHost.startServer();
        auth = AuthEndpoints.of(server.store());
        UserPrefs.getInstance().clear();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        server.stop();
    }

    /**
     * The wait ends once the stub server has received a /bind-list request; settle then lets the
     * screen show the answer.
     */
    private BindListActivity_ bindList() {
        BindListActivity_ list = screens.start(BindListActivity_.class);
        TestHost.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/bind-list")));
        settle();
        return list;
    }

    /** On a phone-and-code screen: asks for the code, types what the phone received, submits. */
    private void codeAndSubmit(Activity screen, String phone) {
        // The code from before the click is kept so the wait below ends only when a different code
        // object is recorded for that phone.
        AuthEndpoints.PhoneCode before = auth.lastCode(phone);
        click(screen, R.id.btn_code);
        TestHost.await(() -> auth.lastCode(phone) != before);
        settle();
        // The toast confirms that the code was sent before the code is typed in.
        assertEquals(string(R.string.send_code_tips), toast());
        type(screen, R.id.et_code, auth.lastCode(phone).code);
        click(screen, R.id.btn_ok);
    }

    @Test
    public void bindAPhoneThenChangeIt() {
        Store.User user = TestHost.login(server, "10003");
        user.phone = ""; // signed up through a third-party account, no phone yet

        BindListActivity_ list = bindList();
        // The other bind button shows the unbound label for this user.
        assertEquals(string(R.string.bind_button), text(list, R.id.bt_bind_qq));
        click(list, R.id.bt_bind_phone);
        Activity bind = screens.next(list, BindPhoneActivity_.class);
        type(bind, R.id.et_num, "13600000006");
        codeAndSubmit(bind, "13600000006");
        TestHost.await(bind::isFinishing);
        // user is the stub server's own record, so this checks the bound phone on the server side.
        assertEquals("13600000006", user.phone);

        // The list is opened again so it fetches and shows the newly bound phone.
        list = bindList();
        assertEquals("13600000006", text(list, R.id.tv_bind_phone));
        click(list, R.id.bt_bind_phone);
        Activity change = screens.next(list, ChangeBindPhoneActivity_.class);
        assertEquals("13600000006", text(change, R.id.tv_num));
        settle();
        codeAndSubmit(change, "13600000006"); // the code goes to the phone bound now
        // Once the change screen has started the next screen, it must be finishing.
        TestHost.await(() -> startedSomething(change));
        assertTrue(change.isFinishing());

        // The change flow continues on the ordinary bind screen, this time for the new number.
        Activity bindNew = screens.next(change, BindPhoneActivity_.class);
        settle();
        type(bindNew, R.id.et_num, "13600000008");
        codeAndSubmit(bindNew, "13600000008");
        TestHost.await(bindNew::isFinishing);
        assertEquals("13600000008", user.phone);
    }
}

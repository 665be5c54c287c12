/*
 * Drives the pay-password screens against a stubbed shop server under Robolectric: setting a first
 * pay password, changing it once the old one is checked, and setting it again after a phone code.
 * Each test logs in a seeded user through TestHost, opens a screen with Screens, types and taps,
 * then waits for a toast, a started screen or the screen finishing. It finally reads the password
 * that the stub auth endpoints recorded for that uid. setUp starts a fresh server and clears
 * UserPrefs, so nothing carries over from an earlier test.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gm.lib.prefs.UserPrefs;
import com.gm.login.user.pay.ChangePayPwdActivity_;
import com.gm.login.user.pay.ForgetPayPwdActivity_;
import com.gm.login.user.pay.PayPasswordSettingActivity_;
import com.gm.login.user.pay.SettingPayPwdActivity_;
import com.sytalio.tuan.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.AuthEndpoints;
import stub.server.ShopServer;

/** Set, change and forget the pay password. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobTest {

    private ShopServer server;
    /**
     * A view over the server's store; the assertions check the payPasswords map in it, keyed by
     * uid.
     */
    private AuthEndpoints.Auth auth;
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        server = TestHost.startServer();
        auth = AuthEndpoints.of(server.store());
        // Clearing the prefs leaves each test logged out until TestHost.login runs.
        UserPrefs.getInstance().clear();
    }

    @After
    public void tearDown() {
        // Screens are closed in reverse order of opening and their EventBus subscribers are
        // unregistered before the server stops.
        screens.closeAll();
        server.stop();
    }

    /**
     * Types the same text into the new and confirm fields, so a refusal can only come from the
     * screen's other rules, such as differing from the login password.
     */
    private void setPayPassword(Activity setting, String password) {
        type(setting, R.id.edit_new_pwd, password);
        type(setting, R.id.edit_confirm_pwd, password);
        click(setting, R.id.btn_set_pwd);
    }

    @Test
    public void setAPayPasswordOtherThanTheLoginPassword() {
        TestHost.login(server, "10003"); // login password lili2015, no pay password yet
        Activity setting = screens.start(SettingPayPwdActivity_.class);
        // The first try reuses the login password; it must be refused with a toast while the
        // screen stays open for a second try.
        setPayPassword(setting, "lili2015");
        TestHost.await(() -> "支付密码请有别于登录密码".equals(toast()));

        setPayPassword(setting, "pay2016x");
        // The screen finishing marks success; the stored value then shows the server received the
        // new password.
        TestHost.await(setting::isFinishing);
        assertEquals("密码设置成功", toast());
        assertEquals("pay2016x", auth.payPasswords.get("10003"));
    }

    @Test
    public void changeThePayPasswordAfterTheOldOneIsChecked() {
        TestHost.login(server, "10002"); // pay password pay2015a
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePayPwdActivity_.class)
                .putExtra("phone", "13800000002");
        Activity change = screens.start(ChangePayPwdActivity_.class, intent);
        type(change, R.id.edit_pay_pwd, "pay2015b");
        click(change, R.id.btn_set_pwd);
        // A wrong old password gives the old_pwd_error toast and must not start the next screen.
        TestHost.await(() -> string(R.string.old_pwd_error).equals(toast()));
        assertFalse(startedSomething(change));

        type(change, R.id.edit_pay_pwd, "pay2015a");
        click(change, R.id.btn_set_pwd);
        TestHost.await(() -> startedSomething(change));
        // next asserts that the started intent targets SettingPayPwdActivity_, then opens the
        // screen with that same intent, so its extras carry over.
        Activity setting = screens.next(change, SettingPayPwdActivity_.class);
        setPayPassword(setting, "new2016b");
        TestHost.await(setting::isFinishing);
        assertEquals("new2016b", auth.payPasswords.get("10002"));
    }

    @Test
    public void forgotThePayPasswordSoAPhoneCodeLetsItBeSetAgain() {
        TestHost.login(server, "10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPasswordSettingActivity_.class)
                .putExtra("phone", "13800000002");
        Activity menu = screens.start(PayPasswordSettingActivity_.class, intent);
        click(menu, R.id.tv_forget_pwd);
        TestHost.await(() -> startedSomething(menu));
        Activity forget = screens.next(menu, ForgetPayPwdActivity_.class);
        // The forget screen opens on its user-check step and shows the phone number it was given
        // in the intent.
        assertEquals(View.VISIBLE, forget.findViewById(R.id.ll_check_user).getVisibility());
        assertTrue(text(forget, R.id.tv_phone_hint).contains("13800000002"));
        // Lets replies already on their way be handled before the code is requested.
        settle();

        click(forget, R.id.btn_code);
        // lastCode is null until the stub has issued a code for this phone, so the wait confirms
        // the send request arrived.
        TestHost.await(() -> auth.lastCode("13800000002") != null);
        settle();
        type(forget, R.id.et_code, auth.lastCode("13800000002").code);
        click(forget, R.id.btn_ok);
        TestHost.await(() -> startedSomething(forget));
        Activity setting = screens.next(forget, SettingPayPwdActivity_.class);
        setPayPassword(setting, "new2016c");
        TestHost.await(setting::isFinishing);
        assertEquals("new2016c", auth.payPasswords.get("10002"));
        // Saving the new password also closes the forget screen behind it.
        assertTrue(forget.isFinishing());
    }
}

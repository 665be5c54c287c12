/*
 * Checks the rules the account screens rest on, apart from any one job. It runs PhoneValidator and
 * LoginUtils over sample phone numbers and passwords, and steps the CodeButton countdown on
 * Robolectric's looper clock. It also drives the find-password screen's code checks, both on the
 * device and at the stub server's /validate-code. Only the last test sends requests; the server's
 * request log shows whether a check reached it.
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
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gm.lib.prefs.UserPrefs;
import com.gm.login.auth.LoginUtils;
import com.gm.login.auth.PhoneValidator;
import com.gm.login.user.findpassword.FindPasswordStepOneActivity_;
import com.gm.login.views.CodeButton;
import com.sytalio.tuan.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.AuthEndpoints;
import stub.server.ShopServer;

/** The rules the account jobs rest on: phone and password checks, the code countdown, code checks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private ShopServer server;
    private final Screens screens = new Screens();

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
    public void phoneAndPasswordChecks() {
        // PhoneValidator returns its verdict and also shows a toast naming the reason, so each
        // false result is followed by a toast check.
        assertFalse(PhoneValidator.checkPhoneNumber(" "));
        assertEquals(string(R.string.register_error_num_empty), toast());
        assertFalse(PhoneValidator.checkPhoneNumber("1380000"));
        assertEquals(string(R.string.register_error_num_error), toast());
        assertTrue(PhoneValidator.checkPhoneNumber("13800000002"));
        // isPhoneNumber accepts 86 plus a mobile number (13 digits) and any 11 digits, but not
        // letters.
        assertTrue(LoginUtils.isPhoneNumber("8613812345678")); // 86 + a mobile number
        assertTrue(LoginUtils.isPhoneNumber("12345678901")); // any 11 digits pass
        assertFalse(LoginUtils.isPhoneNumber("1380000abcd"));
        // Six characters pass; a space, five characters or seventeen characters fail.
        assertTrue(LoginUtils.isPasswordValid("abc123"));
        assertFalse(LoginUtils.isPasswordValid("abc 123"));
        assertFalse(LoginUtils.isPasswordValid("abc12"));
        assertFalse(LoginUtils.isPasswordValid("abcdefgh123456789"));
    }

    @Test
    public void sendButtonCountsDownSixtySeconds() {
        CodeButton button = new CodeButton(RuntimeEnvironment.getApplication());
        button.setTips("发送短信验证码");
        button.startCountdown();
        // The first tick only shows once the main looper has idled, and the text then reads 60.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("重新发送60", button.getText().toString());
        // 30 more seconds bring the count to 30; 31 more pass zero, which re-enables the button
        // and restores the tips text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("重新发送30", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(button.isEnabled());
        assertEquals("发送短信验证码", button.getText().toString());
    }

    @Test
    public void codeIsCheckedBeforeAndByTheServer() {
        FindPasswordStepOneActivity_ one = screens.start(FindPasswordStepOneActivity_.class);
        settle();
        type(one, R.id.et_num, "13900000003");
        click(one, R.id.btn_ok);
        // An empty code is refused on the device.
        assertEquals(string(R.string.register_error_code_empty), toast());
        type(one, R.id.et_code, "123456");
        click(one, R.id.btn_ok); // no code was asked for yet
        // A typed code is refused while no code has been sent, and nothing reaches /validate-code.
        assertEquals(string(R.string.register_error_code), toast());
        assertFalse(server.requests().stream().anyMatch(r -> r.path.equals("/validate-code")));

        click(one, R.id.btn_code);
        TestHost.await(() -> string(R.string.send_code_tips).equals(toast()));
        String sent = AuthEndpoints.of(server.store()).lastCode("13900000003").code;
        // Types a code that is sure to differ from the sent one: 111111 if the stub sent 000000,
        // otherwise 000000.
        type(one, R.id.et_code, sent.equals("000000") ? "111111" : "000000");
        click(one, R.id.btn_ok);
        // This time the check reaches the server, which rejects it with the same toast, and no
        // next screen starts.
        TestHost.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/validate-code")));
        TestHost.await(() -> string(R.string.register_error_code).equals(toast()));
        settle();
        assertFalse(startedSomething(one));
    }
}

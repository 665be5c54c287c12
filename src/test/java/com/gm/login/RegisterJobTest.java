/*
 * Registers a phone number on the register screen against the stub server. It covers the send-code
 * countdown, the switch to a voice code, the agreement checkbox, and a captcha the server can
 * demand before any code is sent. Codes and captchas are read back from AuthEndpoints, so the
 * typed values match what the stub issued. The 60-second countdown runs on Robolectric's
 * main-looper clock, advanced by hand. The repeat-request throttle uses wall-clock time, so it is
 * passed with the real sleep in Screens.retypeDelay.
 */
package com.gm.login;

import static com.gm.login.Screens.click;
import static com.gm.login.Screens.settle;
import static com.gm.login.Screens.string;
import static com.gm.login.Screens.toast;
import static com.gm.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gm.lib.prefs.UserPrefs;
import com.gm.login.user.register.RegisterActivity_;
import com.gm.login.views.CaptchaDialog;
import com.sytalio.tuan.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.server.AuthEndpoints;
import stub.server.ShopServer;
import stub.server.Store;

/** Register with a phone code on the register screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    /**
     * The same number is typed, sent codes and then looked up in the store after registering.
     */
    private static final String PHONE = "13700000007";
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

    @Test
    public void smsCodeCountdownThenVoiceCodeThenRegister() {
        RegisterActivity_ reg = screens.start(RegisterActivity_.class);
        // status 1: SMS codes, with the voice-code link shown
        TestHost.await(() -> reg.findViewById(R.id.bt_voice).getVisibility() == View.VISIBLE);

        type(reg, R.id.et_num, PHONE);
        click(reg, R.id.btn_code);
        TestHost.await(() -> string(R.string.send_code_tips).equals(toast()));
        // The first code goes out by SMS, so its voice flag is false.
        assertFalse(auth.lastCode(PHONE).voice);
        TextView codeButton = reg.findViewById(R.id.btn_code);
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().startsWith("重新发送"));

        // the voice link waits for the countdown, then asks for a call
        click(reg, R.id.tv_voice);
        // While the countdown runs, the voice link only shows a toast asking the user to wait.
        assertTrue(toast().endsWith("秒后可再次获取语音验证码"));
        // 61 seconds of looper time runs past the 60-second countdown, which re-enables the send
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(codeButton.isEnabled());
        // Waits past the throttle window so the second voice tap is not dropped as a repeat.
        Screens.retypeDelay();
        click(reg, R.id.tv_voice);
        TestHost.await(() -> auth.lastCode(PHONE).voice);
        settle();

        type(reg, R.id.et_code, auth.lastCode(PHONE).code);
        type(reg, R.id.et_pwd, "miao2015");
        click(reg, R.id.btn_ok);
        // With the agreement box unticked, the register tap is refused with a toast.
        assertEquals(string(R.string.register_error_protocol), toast());
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        click(reg, R.id.btn_ok);
        TestHost.await(reg::isFinishing);

        // The store holds the typed password, and the app saved the new user's uid and token into
        // UserPrefs.
        Store.User user = server.store().findUser(PHONE);
        assertEquals("miao2015", user.password);
        assertEquals(user.uid, UserPrefs.getInstance().getUid());
        assertEquals(user.token, UserPrefs.getInstance().getToken());
    }

    @Test
    public void captchaFirstWhenTheServerAsksForOne() {
        // codeStatus 2 makes the stub ask for a captcha before it sends a code.
        auth.codeStatus = 2;
        RegisterActivity_ reg = screens.start(RegisterActivity_.class);
        // Waits for the screen's first request, so its status reply is in before a code is asked
        // for.
        TestHost.await(() -> !server.requests().isEmpty());
        settle();

        type(reg, R.id.et_num, PHONE);
        click(reg, R.id.btn_code);
        // With a captcha required, the send tap opens the captcha dialog, taken here as the latest
        // dialog shown.
        CaptchaDialog captcha = (CaptchaDialog) ShadowDialog.getLatestDialog();
        TestHost.await(() -> !auth.captchas.isEmpty());
        settle();
        ((TextView) captcha.findViewById(R.id.et_pic_code)).setText(auth.captchas.values().iterator().next());
        captcha.findViewById(R.id.bt_commit).performClick();

        TestHost.await(() -> auth.lastCode(PHONE) != null);
        // An accepted captcha lets the code go out and closes the dialog.
        assertFalse(captcha.isShowing());
    }
}

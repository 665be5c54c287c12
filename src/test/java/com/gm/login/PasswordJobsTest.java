/*
 * Runs the find-password and change-password screens against a stub server. stepOne goes from the
 * login screen through the phone-code step and returns the intent for the next step, which each
 * find-password test starts itself with its extras. Every flow ends by checking the password
 * stored on the stub server, and where the flow leads there, by logging in or by which screen
 * comes next.
 */
package com.gm.login;

import static com.gm.login.Screens.click;
import static com.gm.login.Screens.startedSomething;
import static com.gm.login.Screens.string;
import static com.gm.login.Screens.toast;
import static com.gm.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gm.lib.prefs.UserPrefs;
import com.gm.login.user.changepassword.ChangePasswordActivity_;
import com.gm.login.user.changepassword.VerifyPassWordActivity_;
import com.gm.login.user.findpassword.FindPasswordStepFourActivity_;
import com.gm.login.user.findpassword.FindPasswordStepOneActivity_;
import com.gm.login.user.findpassword.FindPasswordStepTwoActivity_;
import com.gm.login.user.findpassword.FindPasswordStepthreeActivity_;
import com.gm.login.user.login.UserLoginActivity_;
import com.sytalio.tuan.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.AuthEndpoints;
import stub.server.ShopServer;

/** Jobs 3 and 4: find a forgotten password with a phone code; change the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    private static final String PHONE = "13900000003"; // seed user 10003, password lili2015
    /**
     * A fresh stub server is started before each test and stopped after it.
     */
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

    /** Login screen → find password, step one (phone code) → the intent of the next step. */
    private Intent stepOne(UserLoginActivity_ login) {
        // Opening step one sends a request, and that request is awaited before typing so the
        // screen has loaded.
        click(login, R.id.tv_find_password);
        FindPasswordStepOneActivity_ one = screens.next(login, FindPasswordStepOneActivity_.class);
        TestHost.await(() -> !server.requests().isEmpty());
        Screens.settle();
        type(one, R.id.et_num, PHONE);
        click(one, R.id.btn_code);
        TestHost.await(() -> string(R.string.send_code_tips).equals(toast()));
        // The code is read from the stub server's record for the phone, just as a real user would
        // read it from a text message.
        type(one, R.id.et_code, AuthEndpoints.of(server.store()).lastCode(PHONE).code);
        click(one, R.id.btn_ok);
        TestHost.await(() -> startedSomething(one));
        assertTrue(one.isFinishing());
        // Step one finishes after starting the next screen, whose intent is returned unstarted for
        // the caller.
        return shadowOf(one).getNextStartedActivity();
    }

    private void logIn(UserLoginActivity_ login, String password) {
        type(login, R.id.et_user_login_user_name, PHONE);
        type(login, R.id.et_user_login_pwd, password);
        click(login, R.id.btn_login);
    }

    @Test
    public void findPasswordStepsOneAndTwoThenLoginWithTheNewOne() {
        UserLoginActivity_ login = screens.start(UserLoginActivity_.class);
        Intent two = stepOne(login);
        assertEquals(FindPasswordStepTwoActivity_.class.getName(), two.getComponent().getClassName());
        // The next step is started by hand with the captured intent, so it gets the extras from
        // step one.
        Activity stepTwo = screens.start(FindPasswordStepTwoActivity_.class, two);
        type(stepTwo, R.id.et_pwd_new, "newpass99");
        type(stepTwo, R.id.et_pwd_repeat, "newpass99");
        click(stepTwo, R.id.btn_ok);
        TestHost.await(stepTwo::isFinishing);
        // The new password is checked in the stub server's record.
        assertEquals("newpass99", server.store().findUser(PHONE).password);

        // The old password now fails with the wrong-password toast.
        logIn(login, "lili2015");
        TestHost.await(() -> string(R.string.error_login_20201).equals(toast()));
        // Screens.retypeDelay is called between the failed login and the retry.
        Screens.retypeDelay();
        logIn(login, "newpass99");
        TestHost.await(login::isFinishing);
        // Logging in with the new password stores the seed user's uid.
        assertEquals("10003", UserPrefs.getInstance().getUid());
    }

    @Test
    public void findPasswordStepThreeSetsItAndStepFourLeadsToLogin() {
        UserLoginActivity_ login = screens.start(UserLoginActivity_.class);
        // step three takes the same extras as step two (nothing in the app opens it)
        Intent three = new Intent(RuntimeEnvironment.getApplication(), FindPasswordStepthreeActivity_.class)
                .putExtras(stepOne(login));
        // Step three gets step one's extras copied into an intent built by hand.
        Activity stepThree = screens.start(FindPasswordStepthreeActivity_.class, three);
        type(stepThree, R.id.et_pwd_new, "third333");
        type(stepThree, R.id.et_pwd_repeat, "third333");
        click(stepThree, R.id.btn_ok);
        TestHost.await(stepThree::isFinishing);
        // The password is checked on the stub server before moving on.
        assertEquals("third333", server.store().findUser(PHONE).password);

        // After step three finishes, step four is the screen it opened.
        Activity stepFour = screens.next(stepThree, FindPasswordStepFourActivity_.class);
        click(stepFour, R.id.btn_ok);
        assertTrue(stepFour.isFinishing());
        // Confirming on step four finishes it and leads back to the login screen.
        assertEquals(UserLoginActivity_.class.getName(),
                shadowOf(stepFour).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordAfterTheOldOneIsChecked() {
        TestHost.login(server, "10001"); // password 123456
        VerifyPassWordActivity_ verify = screens.start(VerifyPassWordActivity_.class);
        // A wrong old password shows the error toast and starts no screen.
        type(verify, R.id.edit_pwd, "654321");
        click(verify, R.id.btn_verify);
        TestHost.await(() -> string(R.string.old_pwd_error).equals(toast()));
        assertFalse(startedSomething(verify));

        Screens.retypeDelay();
        type(verify, R.id.edit_pwd, "123456");
        click(verify, R.id.btn_verify);
        // The right old password leads to the change screen.
        TestHost.await(() -> startedSomething(verify));
        ChangePasswordActivity_ change = screens.next(verify, ChangePasswordActivity_.class);
        type(change, R.id.edit_new_pwd, "wang2016");
        type(change, R.id.edit_confirm_pwd, "wang2016");
        click(change, R.id.btn_set_pwd);
        // Success is shown with the find_success toast, and the stub server then holds the new
        // password.
        TestHost.await(() -> string(R.string.find_success).equals(toast()));
        assertEquals("wang2016", server.store().user("10001").password);
    }
}

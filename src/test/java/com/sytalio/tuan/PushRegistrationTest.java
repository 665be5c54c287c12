/*
 * Checks what follows when the push SDK initializes. With a user logged in, the client id it
 * reports ends up in the stub store's deviceTokens under that uid. Logged out, the id is only kept
 * in PrefsUtils under clientid and no request is made.
 */
package com.sytalio.tuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.utils.PrefsUtils;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ShopServer;

/** Job: the push SDK hands PushReceiver a client id; a logged-in user's goes to /devicetoken. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private ShopServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestHost.startServer();
        UserPrefs.getInstance().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedInUsersClientIdIsStoredByTheServer() {
        TestHost.login(server, "10002");
        // Initializing the SDK leads to the client id reaching PushReceiver, which uploads it for
        // the logged-in uid.
        PushManager.getInstance().initialize(app);
        TestHost.await(() -> server.store().deviceTokens.containsKey("10002"));
        assertEquals(PushManager.getInstance().getClientid(app), server.store().deviceTokens.get("10002"));
    }

    @Test
    public void loggedOutNothingIsSent() throws Exception {
        PushManager.getInstance().initialize(app);
        // Waiting, sleeping and waiting again gives any request time to appear, so an empty
        // request log afterwards means none was sent.
        TestHost.await(() -> true);
        Thread.sleep(300);
        TestHost.await(() -> true);
        // the receiver got the client id and kept it for a later upload
        assertEquals(PushManager.getInstance().getClientid(app), PrefsUtils.getInstance().getString("clientid"));
        assertTrue(server.requests().isEmpty());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }
}

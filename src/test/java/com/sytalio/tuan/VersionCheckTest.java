package com.sytalio.tuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.sytalio.tuan.ui.setting.VersionChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.ShopServer;

/** Job: the version check on start offers the update only when the server has a newer one. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private ShopServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestHost.startServer();
        // A bare Activity is enough to host the dialog; no app screen is needed.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionOffersTheUpdateDialog() {
        // The arguments are the version, its download path and the message that the dialog must
        // show.
        server.store().setLatestVersion("2.1.0", "/download/tuan-2.1.0.apk", "新版本");
        new VersionChecker(activity).checkVersion(false);
        TestHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void sameVersionSaysNothing() throws Exception {
        new VersionChecker(activity).checkVersion(false);
        // The test first waits for the single check request to reach the server. Then it sleeps
        // 200 ms and runs one more 16 ms frame, so the reply is handled before it asserts that no
        // dialog appeared.
        TestHost.await(() -> server.requests().size() == 1);
        Thread.sleep(200);
        TestHost.await(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

package com.sytalio.tuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GlobalConfig;
import com.gm.login.config.ApiUrls;
import com.sytalio.tuan.data.ShopRequestAPI;

import java.util.function.BooleanSupplier;

import stub.server.ShopServer;
import stub.server.Store;

/** The host's part in tests: the server stand-in, pointing the app at it, waiting for replies. */
public final class TestHost {

    private TestHost() {
    }

    /** Starts a fresh server stand-in and points the app's three hosts at it. */
    public static ShopServer startServer() {
        ShopServer server = ShopServer.start();
        point(server.root());
        return server;
    }

    /** The setters the app's own testing screen uses. */
    public static void point(String root) {
        GlobalConfig.setBaseUrl(root + "/v2");
        AbsGMRequest.BaseUrl = root + "/v2";
        ApiUrls.setBaseUrl(root + "/v1");
        ShopRequestAPI.setShopHost(root + "/");
    }

    /** Logs the stored user with this uid in, as a finished login would leave UserPrefs. */
    public static Store.User login(ShopServer server, String uid) {
        Store.User user = server.store().user(uid);
        String token = server.store().issueToken(user);
        UserPrefs.getInstance().setUid(user.uid);
        UserPrefs.getInstance().setToken(token);
        return user;
    }

    /** Runs the main looper until the condition holds; replies arrive on other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }
}

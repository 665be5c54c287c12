package com.sytalio.tuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.lib.prefs.AppSettings;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GlobalConfig;
import com.gm.login.config.ApiUrls;
import com.sytalio.tuan.data.ShopRequestAPI;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.ShopServer;
import stub.server.Store;

/** The host's part in tests: the server stand-in, pointing the app at it, waiting for replies. */
public final class TestHost {

    private TestHost() {
    }

    /**
     * Starts a fresh server stand-in and points the app's three hosts at it. The app's settings are
     * those of a fresh install: their holders are singletons that outlive a test's application.
     */
    public static ShopServer startServer() {
        AppSettings.getInstance().setShowIntroduce(true);
        UserPrefs.getInstance().clear();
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

    /** The texts of the visible text views under view, one per line. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                all.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    all.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return all.toString();
    }

    /**
     * Runs the main looper a frame at a time until the condition holds; replies arrive on other
     * threads, and lists lay out their rows on the next frame.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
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

/*
 * Checks the start path under Robolectric: splash, intro pages, home shell and the splash's boot
 * image. TestHost.startServer sets showIntroduce to true, so a fresh run goes through the intro
 * unless a test turns it off. The helper after moves the main looper's clock forward and takes the
 * next intent the activity started, which is how delayed hand-offs are seen. The boot-image test
 * needs MainActivity to store the server's image URL before a second splash can show it.
 */
package com.sytalio.tuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.gm.lib.prefs.AppSettings;
import com.gm.lib.utils.PrefsUtils;
import com.sytalio.tuan.ui.main.AppIntroduceActivity;
import com.sytalio.tuan.ui.main.BootProgressActivity;
import com.sytalio.tuan.ui.main.MainActivity;
import com.sytalio.tuan.utils.BootImageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.server.ShopServer;

/** Jobs of the start path: splash, intro, and the splash's boot image. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * idleFor runs every post due within millis of looper time. getNextStartedActivity removes the
     * intent it returns, so a second call sees only later starts, and it returns null when nothing
     * was started.
     */
    private static Intent after(Activity activity, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughTheIntroToTheHomeShell() {
        BootProgressActivity splash = Robolectric.buildActivity(BootProgressActivity.class).setup().get();
        // On a first run, the splash has started the intro and finished within 1100 ms of looper
        // time.
        Intent intro = after(splash, 1100);
        assertEquals(AppIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AppIntroduceActivity introduce = Robolectric.buildActivity(AppIntroduceActivity.class, intro).setup().get();
        // The pager has four pages, so index 3 used below is the last one.
        assertEquals(4, ((ViewPager) introduce.findViewById(R.id.vp_app_introduce)).getAdapter().getCount());
        // A tap on iv_app_introduce_cut leaves the intro for MainActivity from the first page.
        introduce.findViewById(R.id.iv_app_introduce_cut).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(introduce).getNextStartedActivity().getComponent().getClassName());
        assertTrue(introduce.isFinishing());
    }

    @Test
    public void introEntersFromItsLastPageAndBackLeaves() {
        AppIntroduceActivity introduce = Robolectric.buildActivity(AppIntroduceActivity.class).setup().get();
        View enter = introduce.findViewById(R.id.iv_app_introduce_enter);
        // The enter view stays hidden until the pager reaches its last page.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) introduce.findViewById(R.id.vp_app_introduce)).setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(introduce).getNextStartedActivity().getComponent().getClassName());

        // A second fresh intro checks back on its own: it finishes without starting any activity.
        AppIntroduceActivity again = Robolectric.buildActivity(AppIntroduceActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void laterRunGoesStraightToTheHomeShell() {
        // With showIntroduce false, the splash skips the intro.
        AppSettings.getInstance().setShowIntroduce(false);
        BootProgressActivity splash = Robolectric.buildActivity(BootProgressActivity.class).setup().get();
        // The clocks add up: nothing has started by 1100 ms, and MainActivity has started by 2100
        // ms in total.
        assertNull(after(splash, 1100));
        assertEquals(MainActivity.class.getName(), after(splash, 1000).getComponent().getClassName());
    }

    @Test
    public void splashShowsTheServersBootImageOnceTheHomeShellCachedIt() {
        // The stored boot-image URL is reset so the first splash falls back to the bundled
        // bg_boot_progress drawable.
        PrefsUtils.getInstance().putString("KEY_BOOTIMG_URL", ""); // none cached yet
        BootProgressActivity first = Robolectric.buildActivity(BootProgressActivity.class).setup().get();
        ImageView bundled = first.findViewById(R.id.boot_progress_img);
        assertEquals(R.drawable.bg_boot_progress, shadowOf(bundled.getDrawable()).getCreatedFromResId());

        Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.await(() -> server.img("boot-1.png").equals(BootImageUtils.getBootImageUrl()));

        BootProgressActivity next = Robolectric.buildActivity(BootProgressActivity.class).setup().get();
        ImageView shown = next.findViewById(R.id.boot_progress_img);
        // The image loads asynchronously, so the test waits for a BitmapDrawable 96 pixels wide
        // before checking it is not the bundled resource.
        TestHost.await(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 96);
        assertNotEquals(R.drawable.bg_boot_progress, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }
}

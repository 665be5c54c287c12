/*
 * Covers the reminders of the older screens. In the first test, a deal's remind toggle is set on
 * the next-issue page, then the alarm receiver is fired by broadcast. The test checks the
 * notification it posts, that the saved reminder is used up, and that it arms a daily alarm. In
 * the second test, the alert activity posts a five-minute notice and finishes during setup.
 * Singletons are cleared and the proxy is set up before each test.
 */
package com.sytalio.tuan.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytalio.tuan.AlamrReceiver;
import com.sytalio.tuan.AlarmAlertDialog;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.data.AdvanceNoticePreference;
import com.sytalio.tuan.ui.main.MainActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import stub.server.ShopServer;

/** The daily reminder posts its notification and re-arms; the alert posts and closes. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    private ShopServer server;
    /**
     * The test application, used to reach the alarm and notification services.
     */
    private Context app;

    @Before
    public void setUp() {
        Older.forgetSingletons();
        server = TestHost.startServer();
        Older.proxyTo(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Older.proxyOff();
        server.stop();
    }

    @Test
    public void alarmPostsTheRemindedDealAndReArms() {
        // The user asks to be reminded of the first coming deal.
        View page = NextIssue.open();
        TestHost.await(() -> TestHost.texts(page).contains("1/3"));
        ViewPager pager = page.findViewById(R.id.tab2_myViewPager);
        // Marks the first coming deal, 1002, so the receiver has a saved reminder to announce.
        pager.getChildAt(0).findViewById(R.id.advance_notice_listview_item_collect).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // No alarm exists before the broadcast, so any alarm found afterwards was set by the
        // receiver.
        assertNull(alarms.peekNextScheduledAlarm());
        app.sendBroadcast(new Intent(app, AlamrReceiver.class)); // as the alarm delivers it
        // Idling the main looper runs the broadcast delivery, so the receiver has finished before
        // the checks.
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(AlamrReceiver.NOTIFICATION_ID);
        assertNotNull(n);
        // The ticker carries the reminded deal's name, which the receiver took from the saved
        // reminder.
        assertEquals("有新消息：亲，您收藏的宠优选 成犬鸡肉配方粮 10kg！开团了，快来抢吧", n.tickerText.toString());
        // Tapping the notification opens MainActivity, read from the saved intent of its
        // PendingIntent.
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertFalse(AdvanceNoticePreference.getInstance().isContainGoodsId("1002")); // used once

        // The receiver re-arms for 9:55 local time, later than now, repeating every 24 × 60 × 60 ×
        // 1000 = 86,400,000 ms.
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(55, at.get(Calendar.MINUTE));
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(24 * 60 * 60 * 1000L, next.getIntervalMs());

    }

    @Test
    public void alertPostsFiveMinuteNoticeAndCloses() {
        AlarmAlertDialog alert = Robolectric.buildActivity(AlarmAlertDialog.class).setup().get();
        // The alert does its work during setup and finishes at once; it shows nothing on screen.
        assertTrue(alert.isFinishing());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice checked is the first one posted, since this test opens no next-issue page.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("有新消息：今日团购还有5分钟就开始喽，快来抢购吧", n.tickerText.toString());
    }
}

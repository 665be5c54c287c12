package com.gm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Test helper for the account screens: opens them as the system would (by the intent a screen
 * started), types, taps, reads the last toast, and closes every opened screen after a test so none
 * stays registered on the EventBus.
 */
public final class Screens {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<Object> subscribers = new ArrayList<>();

    public <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Opens the screen that {@code from} started last, which must be of class {@code expected}. */
    public <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Registers a subscriber on the app's EventBus until the test ends. */
    public <T> T listen(T subscriber) {
        EventBus.getDefault().register(subscriber);
        subscribers.add(subscriber);
        return subscriber;
    }

    public void closeAll() {
        for (Object s : subscribers) {
            EventBus.getDefault().unregister(s);
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    /**
     * A user takes a moment before trying again; the request layer drops a repeat of the same
     * request object within 1.5 s (RequestThrottle, wall-clock time).
     */
    public static void retypeDelay() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets replies that are on their way arrive and be handled on the main thread. */
    public static void settle() {
        com.sytalio.tuan.TestHost.await(() -> true);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        com.sytalio.tuan.TestHost.await(() -> true);
    }

    /** True once the screen has started another one (which {@link #next} then opens). */
    public static boolean startedSomething(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast shown (the app's toasts carry their own text view). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    public static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}

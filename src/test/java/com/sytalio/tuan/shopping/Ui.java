package com.sytalio.tuan.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sytalio.tuan.TestHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.server.Req;
import stub.server.ShopServer;

/** Test helper for the shopping screens: opens them as the system would, pulls lists, finds views. */
final class Ui {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    final ShopServer server;

    Ui(ShopServer server) {
        this.server = server;
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent);
        opened.add(c);
        return c.setup().get();
    }

    /** Opens the screen that from started last; it must be of class expected. */
    <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    /** Waits until the screen shows the text. */
    static void see(View root, String text) {
        try {
            TestHost.await(() -> TestHost.texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + TestHost.texts(root));
        }
    }

    /** Waits until the server got a request on path whose data holds all the key:value pairs. */
    Req awaitRequest(String path, String... pairs) {
        Req[] found = new Req[1];
        try {
            TestHost.await(() -> {
            for (Req r : server.requests()) {
                boolean all = r.path.equals(path);
                for (int i = 0; all && i + 1 < pairs.length; i += 2) all = pairs[i + 1].equals(r.str(pairs[i]));
                if (all) found[0] = r;
            }
            return found[0] != null;
            });
        } catch (AssertionError e) {
            StringBuilder sent = new StringBuilder();
            for (Req r : server.requests()) if (r.path.equals(path)) sent.append('\n').append(r);
            throw new AssertionError("no " + path + " with " + java.util.Arrays.toString(pairs) + "; sent:" + sent);
        }
        return found[0];
    }

    /** The first view of this type under root (depth first). */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** A finished pull: down from the start (refresh) or up at the end (next page). */
    static void pull(PullToRefreshBase<?> v, boolean fromEnd) {
        try {
            java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(v);
            if (fromEnd) l.onPullUpToRefresh(v); else l.onPullDownToRefresh(v);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first shown text view whose text is text (waits for it). */
    static TextView text(View root, String text) {
        see(root, text);
        return withText(root, text);
    }

    private static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that listens for taps (as a finger on it would). */
    static void tap(View v) {
        View at = v;
        while (!at.hasOnClickListeners() && at.getParent() instanceof View) at = (View) at.getParent();
        at.performClick();
    }

    /** Taps the row of a list or grid that shows text, as a finger on the row would. */
    static void tapItem(View root, String text) {
        View row = text(root, text);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Every view of this type under root, depth first. */
    static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** A user takes a moment between two taps; the request layer drops a repeat within 1.5 s. */
    static void userPause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

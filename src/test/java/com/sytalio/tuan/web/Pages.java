package com.sytalio.tuan.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Opens screens as the program starts them and closes them after a test (EventBus subscribers). */
final class Pages {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** The intent of the screen next() opened last. */
    Intent last;

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the screen the given one started last, by the intent it started it with. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + expected.getName());
        }
        last = intent;
        return open(expected, intent);
    }

    /** The system destroys a finished screen. */
    void close(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                c.pause().stop().destroy();
            }
        }
    }

    void closeAll() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
    }

    /** A page navigates to url: the activity's own WebView client decides. */
    static void go(WebView view, String url) {
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /** A page call as a page sends it: ://host?param=<json>&callback=cb (the scheme is blank). */
    static void call(WebView view, String host, String json) {
        go(view, "://" + host + "?callback=cb" + (json == null ? "" : "&param=" + Uri.encode(json)));
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}

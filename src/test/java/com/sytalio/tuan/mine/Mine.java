package com.sytalio.tuan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;
import com.sytalio.tuan.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Test helper for the mine and share circle screens: opens them as the system would, taps, reads. */
final class Mine {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** The home shell on the given tab. */
    MainActivity home(int tab) {
        MainActivity home = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) home.findViewById(R.id.ll_bottom_tabs)).getChildAt(tab).performClick();
        return home;
    }

    /** Opens the screen {@code from} started last, which must be of class {@code expected}. */
    <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Taps the view with this id on screen, after waiting for it to be shown. */
    static void tap(Activity a, int id) {
        TestHost.await(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
        a.findViewById(id).performClick();
    }

    /** A user's moment between two taps (RequestThrottle drops the same request within 1.5 s). */
    static void userPause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The text of the latest toast (the app's toasts carry their own text view), or null. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The shown text view with exactly this text under view, or null. */
    static View viewWithText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String screen(Activity a) {
        return TestHost.texts(a.getWindow().getDecorView());
    }

    static void awaitText(Activity a, String text) {
        TestHost.await(() -> screen(a).contains(text));
    }

    /** The view with this id in the newest window that has one (a popup window's content). */
    static View popupView(int id) {
        TestHost.await(() -> true);
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no window shows the view");
    }

    /** The pull-to-refresh list under the view with this id (the first found, depth first). */
    static PullToRefreshListView list(View under) {
        return under.findViewById(R.id.lvContent);
    }

    /** Pulls the list down at its start (refresh) or up at its end (next page), as a finger would. */
    static void pull(PullToRefreshListView v, boolean atEnd) {
        ListView list = v.getRefreshableView();
        if (atEnd) {
            list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
            TestHost.await(() -> { // rows are taller than the list: on to its end
                if (list.getLastVisiblePosition() == list.getCount() - 1
                        && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight()) return true;
                list.scrollListBy(list.getHeight() / 2);
                return false;
            });
        } else {
            list.setSelection(0);
            TestHost.await(() -> {
                if (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0) return true;
                list.scrollListBy(-list.getHeight() / 2);
                return false;
            });
        }
        TestHost.await(() -> true);
        float mid = v.getHeight() / 2f;
        float step = (atEnd ? -1 : 1) * v.getHeight() * 0.08f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, mid, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 10, mid + i * step, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, mid + 10 * step, 0));
    }

    /** Presses the confirm button of the app's confirm dialog. */
    static void confirm() {
        TestHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        View ok = d.findViewById(R.id.bt_commit);
        ok.performClick();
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
}

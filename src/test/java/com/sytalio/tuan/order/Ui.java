package com.sytalio.tuan.order;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.sytalio.tuan.TestHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Small helpers for the cart and order screens: open screens as the system would, find, tap. */
final class Ui {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        T started = controller.setup().get();
        reap(); // as the system does: a finished screen goes once the next one is up
        opened.add(controller);
        return started;
    }

    /** Opens the screen that {@code from} (or the application) started last. */
    Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Destroys the screens that finished, as the system does, so they stop listening for events. */
    void reap() {
        for (ActivityController<?> c : new ArrayList<>(opened)) {
            if (c.get().isFinishing()) {
                opened.remove(c);
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already gone
                }
            }
        }
    }

    /** The logged-in user's cart tab, settled: the confirm-order screen with every cart line. */
    Activity settleCart() throws ClassNotFoundException {
        com.sytalio.tuan.ui.main.MainActivity home = start(com.sytalio.tuan.ui.main.MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.sytalio.tuan.ui.main.MainActivity.class));
        ((ViewGroup) home.findViewById(R.id.ll_bottom_tabs)).getChildAt(3).performClick();
        View cart = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.sytalio.tuan.ui.tab_cart.CartFragment) cart = f.getView();
        }
        View shown = cart;
        TestHost.await(() -> shown.findViewById(R.id.rl_cart_bottom).isShown());
        settle();
        tap(cart.findViewById(R.id.btn_pay));
        Activity pay = next(home);
        // the coupons and the default address come in two replies
        TestHost.await(() -> texts(pay).contains("可用") && texts(pay).contains("北京市"));
        return pay;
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

    /** The visible text view under root whose text contains text. */
    static TextView text(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Every view with this id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** The ancestor of view with this id. */
    static View up(View view, int id) {
        while (view != null && view.getId() != id) view = (View) view.getParent();
        assertNotNull(view);
        return view;
    }

    /** The list row (a list view's child) that holds view. */
    static View row(View view) {
        while (!(view.getParent() instanceof android.widget.AbsListView)) view = (View) view.getParent();
        return view;
    }

    static void tap(View view) {
        view.performClick();
        TestHost.await(() -> true);
    }

    static String texts(Activity a) {
        return TestHost.texts(a.getWindow().getDecorView());
    }

    /** Taps the confirm button of the app's confirm dialog shown last. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.bt_commit).performClick();
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Lets replies on their way (a tab loads on creation and again when first shown) arrive. */
    static void settle() {
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        TestHost.await(() -> true);
    }

    /** The request layer drops a repeat of the same request within 1.5 s. */
    static void pause() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

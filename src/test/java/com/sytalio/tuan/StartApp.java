package com.sytalio.tuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.gm.login.Screens;
import com.sytalio.tuan.web.Device;

import stub.server.ShopServer;

/**
 * The start command (README): does the host's part only. Starts the server stand-in, points the
 * app at it, starts the launcher activity of the manifest (or -Dstart.activity=<class>) as the
 * system would, starts each activity the app then starts, lets time run, and prints the activity
 * on screen with its visible texts; a picture of it goes to target/start.png. -Dstart.click does a
 * user's steps on the way: tap a view by id or by its text, type into a field, press back. A
 * finished screen gives way to the one under it, as the system's back stack would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = TestHost.startServer();
        Device.withCamera(); // the phone has a camera
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty() || name.startsWith("$")) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
            name = launcher == null ? "(none)" : launcher.activityInfo.name;
        } else {
            intent = new Intent();
        }
        intent.setClassName(app, name);
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("START: " + name + " is not in the build yet (README lists what is out);"
                    + " name a built activity with -Dstart.activity=<class>");
            server.stop();
            return;
        }
        System.out.println("START: " + name + " (server stand-in at " + server.root() + ")");
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        Activity top = follow(app, server, stack);
        // -Dstart.click=<step>[,<step>...], each as a user would: <view id> taps that view,
        // text:<text> taps the view showing that text, image:<drawable> taps the picture showing
        // that drawable, <view id>=<text> types into that field, pull:<view id> pulls that list
        // down, back presses the back key.
        for (String step : System.getProperty("start.click", "").split(",")) {
            if (step.isEmpty() || step.startsWith("$")) {
                continue;
            }
            View screen = screen(top);
            frame(top.getWindow().getDecorView());
            if (step.equals("back")) {
                System.out.println("BACK");
                top.onBackPressed();
            } else if (step.startsWith("text:") || step.startsWith("image:")) {
                String what = step.substring(step.indexOf(':') + 1);
                Drawable.ConstantState image = step.startsWith("text:") ? null : app.getDrawable(
                        app.getResources().getIdentifier(what, "drawable", app.getPackageName())).getConstantState();
                View view = shown(screen, v -> image == null
                        ? v instanceof TextView && what.contentEquals(((TextView) v).getText())
                        : v instanceof ImageView && ((ImageView) v).getDrawable() != null
                                && ((ImageView) v).getDrawable().getConstantState() == image);
                System.out.println("CLICK: " + step + (view == null ? " (not on screen)" : ""));
                if (view != null) {
                    tap(view);
                }
            } else if (step.startsWith("pull:")) {
                int id = app.getResources().getIdentifier(step.substring(5), "id", app.getPackageName());
                View view = shown(screen, v -> v.getId() == id);
                System.out.println("PULL: " + step.substring(5) + (view == null ? " (not on screen)" : ""));
                if (view != null) {
                    pull(view);
                }
            } else {
                int id = app.getResources().getIdentifier(step.split("=")[0], "id", app.getPackageName());
                View view = shown(screen, v -> v.getId() == id);
                System.out.println((step.contains("=") ? "TYPE: " : "CLICK: ") + step + (view == null ? " (not on screen)" : ""));
                if (view instanceof TextView && step.contains("=")) {
                    ((TextView) view).setText(step.substring(step.indexOf('=') + 1));
                } else if (view != null) {
                    view.performClick();
                }
            }
            top = follow(app, server, stack);
        }
        Thread.sleep(1000); // replies of the last screen's requests
        TestHost.await(() -> true);
        View root = screen(top);
        root.requestLayout(); // a second layout pass, as the next frame on a device would give
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = frame(root);
        System.out.println("ON SCREEN: " + top.getClass().getName());
        printTexts(root);
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PICTURE: " + png.getAbsolutePath());
        server.stop();
    }

    /** Toasts printed so far. */
    private static int toasts;

    /**
     * Lets time run and the server's replies come, and starts each activity the app starts, as the
     * system would; a finished activity gives way to the one under it, which gets the result it
     * was waiting for.
     */
    private static Activity follow(MyApplication app, ShopServer server, Deque<ActivityController<? extends Activity>> stack) throws Exception {
        for (int round = 0; round < 8; round++) {
            // until the app has asked the server nothing more for a while: each reply may lead to
            // the next request
            for (int asked = -1, quiet = 0, wait = 0; quiet < 3 && wait < 30; wait++) {
                quiet = asked == server.requests().size() ? quiet + 1 : 0;
                asked = server.requests().size();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(200);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("TOAST: " + Screens.toast());
            }
            // activities that finished under the top one leave the stack
            stack.removeIf(c -> c != stack.peek() && c.get().isFinishing() && c.destroy() != null);
            Activity top = stack.peek().get();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("STARTED: " + next.getComponent().getClassName());
                stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup());
            } else if (top.isFinishing() && stack.size() > 1) {
                System.out.println("FINISHED: " + top.getClass().getName());
                stack.pop().pause().stop().destroy();
                Activity under = stack.peek().get();
                if (shadowOf(top).getResultCode() == Activity.RESULT_OK) {
                    try {
                        shadowOf(under).receiveResult(top.getIntent(), Activity.RESULT_OK, shadowOf(top).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without asking for a result
                    }
                }
                stack.peek().restart().resume();
            } else {
                break;
            }
        }
        return stack.peek().get();
    }

    /** Draws the screen as a frame on a device would: scrolling views (the home pager) move on. */
    private static Bitmap frame(View root) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The open popup's window, else the open dialog's, else the activity's. */
    private static View screen(Activity top) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView().getRootView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
    }

    /** The first view on the screen under root that matches. */
    private static View shown(View root, Predicate<View> match) {
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls view down from its top as a finger would, and lets go. */
    private static void pull(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, 1 + i * view.getHeight() / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, 1 + view.getHeight() / 2f, 0));
    }

    /** Taps view as a finger would: the nearest clickable view or list row holding it gets the tap. */
    private static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return; // hidden, or off the screen (another pager page)
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  TEXT: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

package com.sytalio.tuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.server.ShopServer;

/**
 * The start command (README): does the host's part only. Starts the server stand-in, points the
 * app at it, starts the launcher activity of the manifest (or -Dstart.activity=<class>) as the
 * system would, starts each activity the app then starts, lets time run, and prints the activity
 * on screen with its visible texts; a picture of it goes to target/start.png. -Dstart.click taps
 * views by id on the way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = TestHost.startServer();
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
        Activity top = follow(app, Robolectric.buildActivity(cls, intent).setup().get());
        // -Dstart.click=<view id>[,<view id>...]: taps those views in turn, as a user would
        for (String id : System.getProperty("start.click", "").split(",")) {
            if (id.isEmpty() || id.startsWith("$")) {
                continue;
            }
            View view = top.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
            System.out.println("CLICK: " + id + (view == null ? " (not on screen)" : ""));
            if (view != null) {
                view.performClick();
                top = follow(app, top);
            }
        }
        Thread.sleep(1000); // replies of the last screen's requests
        TestHost.await(() -> true);
        View root = top.getWindow().getDecorView();
        root.requestLayout(); // a second layout pass, as the next frame on a device would give
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("ON SCREEN: " + top.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PICTURE: " + png.getAbsolutePath());
        server.stop();
    }

    /** Lets time run and starts each activity the app starts, as the system would. */
    private static Activity follow(MyApplication app, Activity top) throws Exception {
        for (int round = 0; round < 5; round++) {
            TestHost.await(() -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                if (!top.isFinishing()) break;
                continue;
            }
            System.out.println("STARTED: " + next.getComponent().getClassName());
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        return top;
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

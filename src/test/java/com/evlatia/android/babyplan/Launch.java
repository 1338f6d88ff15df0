package com.evlatia.android.babyplan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app outside a test: Robolectric, the host, boots the Application named in the manifest,
 * launches the launcher activity, then follows each activity it starts in turn and saves a screenshot
 * of every screen it reaches; -Dlaunch.activity=.Common.View.TestActivity starts that screen by name instead.
 * Run by {@code mvn -q test-compile exec:exec@launch} (README).
 */
public class Launch {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        String out = args.length > 0 ? args[0] : "target/screenshots";
        System.setProperty("launch.screenshots", new File(out).getAbsolutePath());
        Result result = new JUnitCore().run(Request.method(App.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric keeps a non-daemon thread alive: exit explicitly
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Renders an activity's window into a PNG file. */
    public static File screenshot(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    /** Runs the main looper, in real time, until the activity starts another one or the time is up. */
    public static Intent waitForNextActivity(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;   // the app's own screens only
            Thread.sleep(50);
        }
        return null;
    }

    /** Not a test of its own: surefire skips nested classes. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class App {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
            String name = found.get(0).activityInfo.name;
            System.out.println("Launcher activity: " + name);
            String byName = System.getProperty("launch.activity", "");
            if (!byName.isEmpty()) {   // the host starts a screen by name, as for the developer screens
                name = byName.startsWith(".") ? app.getPackageName() + byName : byName;
                System.out.println("Started by name: " + name);
                intent = new Intent();
            }
            intent.setClassName(app, name);
            File dir = new File(System.getProperty("launch.screenshots"));
            System.out.println("Screenshots: " + dir);
            for (int i = 1; intent != null && i <= 5; i++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                File png = screenshot(activity, new File(dir, i + "-" + cls.getSimpleName() + ".png"));
                System.out.println("Screen " + i + ": " + cls.getName() + " -> " + png);
                intent = waitForNextActivity(activity, 5000);
            }
        }
    }
}

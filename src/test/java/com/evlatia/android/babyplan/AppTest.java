package com.evlatia.android.babyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.User.View.Activity.LoginActivity;
import com.evlatia.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the stand-in server runs in-process on a free port and the app's one
 * setting (babyplan.server) points at it; the download hosts written in the code reach it through
 * the JVM's HTTP proxy setting. Waits run the main looper in real time, as answers arrive on
 * network threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("babyplan.server", server.url());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            System.setProperty("https.proxyHost", "127.0.0.1");   // no test reaches a host outside this machine
            System.setProperty("https.proxyPort", String.valueOf(server.port()));
        }
    }

    /** ButterKnife turns clicks off until a posted task runs: run it, so no test leaves the next one's taps off. */
    @After
    public void runPostedTasks() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks as a user does, a frame after the last click: ButterKnife takes no click until the re-enable it
     * posted ran, and a post to a view that has left its window never runs.
     */
    public static void tap(View v) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Waits for the toast with this text. */
    public static boolean toastSays(String text) throws Exception {
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the view shows a picture loaded from a file or the server, not one of the app's own images. */
    public static boolean showsLoadedPicture(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable && Shadows.shadowOf(v.getDrawable()).getCreatedFromResId() <= 0;
    }

    /**
     * Picks, from the screen's head image and its album choice, a 40x20 photo whose EXIF says it is
     * turned a quarter; returns the head image once the uploaded picture shows in it.
     */
    public static ImageView pickSidewaysAlbumPhoto(Activity screen) throws Exception {
        tap(screen.findViewById(R.id.img_head));
        tapInDialog(R.id.btn_album);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        File photo = new File(screen.getCacheDir(), "album-sideways.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Shadows.shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView head = screen.findViewById(R.id.img_head);
        assertTrue("avatar not uploaded", waitUntil(() -> showsLoadedPicture(head), 5000));
        return head;
    }

    /** The head shows the 40x20 photo turned upright: 20 wide, 40 high. */
    public static void assertShownUpright(ImageView head) {
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    /** Runs the main looper until the condition holds or the time is up; returns the last answer. */
    public static boolean waitUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The next activity of the app that the given one starts, within the time. */
    public static Intent nextActivity(Activity activity, long millis) throws Exception {
        return Launch.waitForNextActivity(activity, millis);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the screen of the given class that the activity starts next. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent next = nextActivity(from, 5000);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** Taps the view and opens the screen of the given class that the app starts. */
    public static <T extends Activity> T tapTo(Activity from, View view, Class<T> cls) throws Exception {
        tap(view);
        return next(from, cls);
    }

    public static <T extends Activity> T tapTo(Activity from, int id, Class<T> cls) throws Exception {
        return tapTo(from, from.findViewById(id), cls);
    }

    /** Taps a button of the dialog shown last. */
    public static void tapInDialog(int id) throws Exception {
        assertTrue("no dialog", waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(id));
    }

    /** Reads the stand-in's state. */
    public static <T> T stand(Callable<T> read) throws Exception {
        synchronized (server.state()) {
            return read.call();
        }
    }

    /** The password as the app sends it. */
    public static String sent(String password) {
        return Tools.MD5Utils.encrypt("PASSWORD_SALT" + password);
    }

    /** Logs in through LoginActivity as a user would; returns the intent it starts (the device list). */
    public static Intent logIn(String mobile, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent next = nextActivity(login, 5000);
        assertNotNull("login did not go on", next);
        return next;
    }

    /** A registered account (password "secret1"), logged in through the login screen; returns the intent it starts. */
    public static Intent signedIn(String mobile) throws Exception {
        server.state().newAccount(mobile, sent("secret1"));
        Intent next = logIn(mobile, "secret1");
        assertEquals("com.evlatia.android.babyplan.Device.View.Activity.DeviceListActivity", next.getComponent().getClassName());
        return next;
    }
}

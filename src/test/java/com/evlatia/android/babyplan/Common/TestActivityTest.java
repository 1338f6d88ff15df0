/*
 * Robolectric tests that tap TestActivity's buttons by their visible label and check what each one
 * does. They cover the widgets and dialogs, the browser screen, both audio recorders with
 * playback, a notification with a cancel button, and a service that downloads an APK and announces
 * it over EventBus. A button is found by walking the window's view tree for a TextView whose text
 * equals the label resource. This way it is reached by what it shows, not by its id. Where a test
 * redirects System.out or registers an EventBus subscriber, it restores or unregisters it in a
 * finally block.
 */
package com.evlatia.android.babyplan.Common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Common.EventBus.EventInstallApk;
import com.evlatia.android.babyplan.Common.Service.DownloadApkService;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.View.TestActivity;
import com.evlatia.android.babyplan.Common.weigets.DialogChoiceHour;
import com.evlatia.android.babyplan.Common.weigets.DialogDatePicker;
import com.evlatia.android.babyplan.Common.weigets.LoadingView;
import com.evlatia.android.babyplan.Common.weigets.MoveTextView;
import com.evlatia.android.babyplan.Fairyland.View.Activity.BrowserActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.DownloadRoutes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

/** TestActivity's buttons (android:onClick in activity_test), each as a user taps it. */
public class TestActivityTest extends AppTest {

    /** The view under root showing the text, or null. */
    private static View withText(View root, String text) {
        // contentEquals compares against the CharSequence from getText, which need not be a
        // String; the search is depth-first, so the first match in child order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void tap(Activity a, int label) throws Exception {
        // The label is read from resources so the search matches the shown text; performClick
        // returning true means a click handler ran, and a label that is not found throws on null.
        assertTrue(withText(a.getWindow().getDecorView(), a.getString(label)).performClick());
        waitUntil(() -> true, 0);
    }

    private static TestActivity open() {
        return open(TestActivity.class, null);
    }

    @Test
    public void widgetsDialogsAndBrowser() throws Exception {
        TestActivity a = open();
        tap(((ViewGroup) a.findViewById(R.id.TogglePlayView)).getChildAt(0));
        assertEquals("播放", ShadowToast.getTextOfLatestToast());

        // Start must show the loading view with its message and set the status; stop must hide it
        // as GONE, not INVISIBLE.
        LoadingView loading = a.findViewById(R.id.LoadingView);
        tap(a, R.string.dev_loading_start);
        assertTrue(loading.getStatus());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("正在执行呢", loading.getMessage());
        tap(a, R.string.dev_loading_stop);
        assertFalse(loading.getStatus());
        assertEquals(View.GONE, loading.getVisibility());

        TextView moving = (TextView) ((ViewGroup) a.findViewById(R.id.PlayingAnimatorView)).getChildAt(0);
        tap(a, R.string.dev_start_animator);
        // The moving text takes the accent color while the animator runs and goes back to font_333
        // when it ends.
        assertEquals(a.getResources().getColor(R.color.font_Accent), moving.getCurrentTextColor());
        tap(a, R.string.dev_end_animator);
        assertEquals(a.getResources().getColor(R.color.font_333), moving.getCurrentTextColor());

        tap(a, R.string.dev_dialog_choice_hour);
        Dialog hour = ShadowDialog.getLatestDialog();
        assertTrue(hour instanceof DialogChoiceHour && hour.isShowing());
        // The hour picker must open at the current hour of day, as Calendar.getInstance reads it
        // in the default time zone.
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), ((NumberPicker) hour.findViewById(R.id.np_hour)).getValue());
        tap(hour.findViewById(R.id.btn_cancel));
        assertFalse(hour.isShowing());

        tap(a, R.string.dev_time_picker);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The time picker is recognised by a label in its view tree rather than by its class.
        assertNotNull(withText(picker.getWindow().getDecorView(), "分选择"));
        tap(withText(picker.getWindow().getDecorView(), "取消"));
        assertFalse(picker.isShowing());

        tap(a, R.string.dev_open_browser);
        // Robolectric records the started intent instead of launching the activity, so the browser
        // is opened by hand with that intent.
        Intent next = nextActivity(a, 2000);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        BrowserActivity browser = open(BrowserActivity.class, next);
        assertEquals("萌宝陪伴家园-功能介绍", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
        // The WebView shadow records the last URL loaded, which shows the page the browser opened.
        assertEquals("https://intro.example/article", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Both recorders record past the 2 s minimum; the MediaRecorder file then plays. */
    @Test
    public void recordersRecordAndPlay() throws Exception {
        TestActivity a = open();
        // Both recorders start back to back, so the single 2.3 s sleep covers each of them.
        tap(a, R.string.dev_start_recorder);
        tap(a, R.string.dev_audio_recorder_start);
        Thread.sleep(2300);
        tap(a, R.string.dev_stop_recorder);
        // The stop toast holds the path of the .amr file under the external cache's record-cache
        // folder.
        String path = ShadowToast.getTextOfLatestToast();
        File dir = new File(a.getExternalCacheDir(), "record-cache");
        assertTrue(path, path.startsWith(dir.getAbsolutePath() + "/") && path.endsWith(".amr"));

        tap(a, R.string.dev_audio_recorder_end);
        String m4a = new File(a.getExternalCacheDir(), "audio-cache").getAbsolutePath();
        // The second recorder reports after some delay, so its toast is polled for up to 3 s; the
        // file name is all digits plus .m4a, for example audio-cache/1234.m4a.
        assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("onComplete : path = " + m4a + "/\\d+\\.m4a"), 3000));

        // the host's MediaRecorder writes no audio: tell its MediaPlayer what the recorded file holds
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2300, 0));
        final MediaPlayer[] player = new MediaPlayer[1];
        // The create listener captures the player the activity builds, which the test has no other
        // way to reach.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
        tap(a, R.string.dev_play_recorder);
        assertTrue(player[0].isPlaying());
        assertEquals(DataSource.toDataSource(path), shadowOf(player[0]).getDataSource());
    }

    /** Play before anything was recorded has nothing to play. */
    @Test
    public void playWithNothingRecordedPlaysNothing() throws Exception {
        TestActivity a = open();
        final MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);
        tap(a, R.string.dev_play_recorder);
        // Nothing was recorded, so no player is created at all.
        assertNull(player[0]);
    }

    /**
     * The widgets as other screens may use them: the date dialog built with a theme, MoveTextView
     * placed lower in its parent, the moving name's view taken away while it moves.
     */
    @Test
    public void widgetsBuiltOrPlacedOtherwise() throws Exception {
        TestActivity a = open();
        // Built with the transparent dialog style rather than through a default constructor.
        DialogDatePicker date = new DialogDatePicker(a, R.style.dialog_transparent_style);
        final String[] picked = new String[1];
        date.setOnPickerListener(v -> picked[0] = v);
        date.showOfInitTime("2015-06-01");
        assertTrue(date.isShowing());
        tap(date.findViewById(R.id.btn_confirm));
        // Confirming without turning the wheels hands back the initial date string unchanged.
        assertEquals("2015-06-01", picked[0]);

        MoveTextView move = new MoveTextView(a);
        TextView text = new TextView(a);
        text.setText("这里是测试");
        move.addView(text);
        move.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        move.layout(0, 300, 400, 400);
        // Measured 400×100 and laid out at y 300 to 400, the child is centred within the parent's
        // own height, so its top is relative to the parent; for example, a child 20 high sits at
        // top 40, not 340.
        assertEquals(50 - text.getMeasuredHeight() / 2, text.getTop());

        TextView moving = (TextView) ((ViewGroup) a.findViewById(R.id.PlayingAnimatorView)).getChildAt(0);
        tap(a, R.string.dev_start_animator);
        // Removing the decor view takes the moving text out of the window while it moves; 100 ms
        // of looper time must then leave its position unchanged.
        a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
        int left = moving.getLeft();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(left, moving.getLeft());
    }

    @Test
    public void notificationWithCancelButton() throws Exception {
        TestActivity a = open();
        tap(a, R.string.dev_open_notify_test);
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(12092);
        // The flags must equal FLAG_ONGOING_EVENT alone, so no other flag is set.
        assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags);
        // The RemoteViews are inflated into a throwaway parent so their texts can be read as they
        // would show.
        View shown = n.contentView.apply(a, new FrameLayout(a));
        assertEquals("周杰伦", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("20MB", ((TextView) shown.findViewById(R.id.tv_length)).getText().toString());

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The cancel handler's receipt can only be seen as printed output, so System.out is
        // swapped for a UTF-8 buffer and the original stream is put back in finally.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            tap(shown.findViewById(R.id.btn_cancel));
            waitUntil(() -> log.toString("UTF-8").contains("接收到消息"), 2000);
        } finally {
            System.setOut(out);
        }
        // Checked again outside the wait so that a failure prints the captured output.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("接收到消息"));
    }

    public static class InstallEvents {
        /**
         * Stays null until the install event is delivered on the posting thread.
         */
        public String path;

        @Subscribe
        public void onEvent(EventInstallApk e) {
            path = e.getStrApkFilePath();
        }
    }

    @Test
    public void apkDownloadService() throws Exception {
        TestActivity a = open();
        tap(a, R.string.dev_open_notify);
        // Robolectric records the service start instead of running it, so the recorded intent is
        // taken and the service is driven by hand below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), started.getComponent().getClassName());

        InstallEvents events = new InstallEvents();
        EventBus.getDefault().register(events);
        try {
            // create() and then startCommand with flags 0 and start id 1 start the download with
            // the recorded intent.
            Service service = Robolectric.buildService(DownloadApkService.class, started).create().startCommand(0, 1).get();
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification 12093 shows while the download runs and must be gone by the time the
            // install event has arrived.
            assertNotNull(shadowOf(nm).getNotification(12093));
            assertTrue(waitUntil(() -> events.path != null, 8000));
            File apk = new File(Tools.FilePathUtils.APK_PATH, "huawei.apk");
            assertEquals(apk.getAbsolutePath(), events.path);
            // The saved file must match, byte for byte, what the server's download route serves.
            assertArrayEquals(DownloadRoutes.bytes(), Files.readAllBytes(apk.toPath()));
            assertNull(shadowOf(nm).getNotification(12093));
        } finally {
            // Unregistered in finally so the subscriber does not outlive this test on the default
            // bus.
            EventBus.getDefault().unregister(events);
        }
    }
}

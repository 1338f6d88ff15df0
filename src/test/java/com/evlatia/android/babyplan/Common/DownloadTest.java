package com.evlatia.android.babyplan.Common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Common.Runnable.DownloadRunnable;
import com.evlatia.android.babyplan.Common.Service.DownloadApkService;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.View.DownloadActivity;
import com.evlatia.android.babyplan.Common.weigets.DialogForceUpdate;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.DownloadRoutes;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DownloadActivity and DownloadRunnable against the stand-in's throttled file (DownloadRoutes). */
public class DownloadTest extends AppTest {
    private static final String URL = "http://media.example:8090" + DownloadRoutes.VIDEO_PATH;

    @Test
    public void startStopContinueDelete() throws Exception {
        DownloadActivity a = open(DownloadActivity.class, null);
        TextView speed = a.findViewById(R.id.tv_speed);
        ProgressBar bar = a.findViewById(R.id.progressBar);
        String name = "英汉动漫-第48周-联欢会.mp4";
        File file = new File(Tools.FilePathUtils.VIDEO_PATH, name);

        tap(a.findViewById(R.id.btn_start));
        assertTrue(waitUntil(() -> speed.getText().toString().matches("下载速度  :  [0-9.]+KB") && !speed.getText().toString().endsWith(" 0KB"), 5000));
        assertTrue(waitUntil(() -> bar.getProgress() > 0, 3000));

        tap(a.findViewById(R.id.btn_stop));
        assertTrue(waitUntil(() -> speed.getText().toString().equals("下载速度  :  0KB"), 3000));
        int saved = Tools.SharedPreferencesUtils.getInt(name);
        assertTrue("stopped at " + saved, saved > 0 && saved < DownloadRoutes.SIZE);
        assertTrue(bar.getProgress() < 100);

        tap(a.findViewById(R.id.btn_continue));
        assertTrue(waitUntil(() -> speed.getText().toString().equals("完成"), 8000));
        assertEquals(100, bar.getProgress());
        assertArrayEquals(DownloadRoutes.bytes(), Files.readAllBytes(file.toPath()));
        assertEquals(0, Tools.SharedPreferencesUtils.getInt(name));

        tap(a.findViewById(R.id.btn_del_file));
        assertFalse(file.exists());
    }

    /**
     * A stopped download leaves its byte count saved under its name; running again fetches only
     * from that offset (the bytes before it stay as they are) to the end.
     */
    @Test
    public void resumesFromTheSavedOffset() throws Exception {
        String name = "resume.mp4";
        int offset = 200 * 1024;
        File dir = new File(Tools.FilePathUtils.VIDEO_PATH);
        dir.mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(new File(dir, name), "rw")) {
            raf.setLength(DownloadRoutes.SIZE);
        }
        Tools.SharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        Tools.SharedPreferencesUtils.putInt(name, offset);
        final int[] completes = {0};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DownloadRunnable.COMPLETE) completes[0]++;
            }
        };
        AppGlobal.mFixedThreadExecutor.execute(new DownloadRunnable(RuntimeEnvironment.getApplication(), handler, URL, name, DownloadRunnable.Type.VIDEO));
        assertTrue(waitUntil(() -> completes[0] == 1, 5000));

        byte[] got = Files.readAllBytes(new File(dir, name).toPath());
        byte[] want = DownloadRoutes.bytes();
        Arrays.fill(want, 0, offset, (byte) 0);
        assertArrayEquals(want, got);
        assertEquals(0, Tools.SharedPreferencesUtils.getInt(name));
        new File(dir, name).delete();
    }

    /** The update dialog built with a theme of the caller's downloads the apk as the plain one does. */
    @Test
    public void updateDialogWithAThemeDownloadsTheApk() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DialogForceUpdate dialog = new DialogForceUpdate(a, R.style.dialog_transparent_style);
        dialog.setStrAppDownloadUrl(server.url() + "/files/app.apk");
        dialog.setStrAppName("themed.apk");
        dialog.show();
        TextView confirm = dialog.findViewById(R.id.confirm);
        tap(confirm);
        assertTrue(waitUntil(() -> "下载完成，单击安装！".equals(confirm.getText().toString()), 8000));
        File apk = new File(Tools.FilePathUtils.APK_PATH, "themed.apk");
        assertArrayEquals(DownloadRoutes.bytes(), Files.readAllBytes(apk.toPath()));
        apk.delete();
    }

    /**
     * A run that fails (the server refuses, or drops the download request) says so with TIME_OUT, lets the file
     * go and leaves nothing that looks finished: the next run fetches the whole file.
     */
    @Test
    public void aFailedRunIsReportedAndTheNextFetchesTheFile() throws Exception {
        String name = "dropped.mp4";
        File file = new File(Tools.FilePathUtils.VIDEO_PATH, name);
        String[] answer = {"drop"};
        List<Integer> refused = download(closedPort(), name, 0);
        assertTrue(waitUntil(() -> refused.contains(DownloadRunnable.TIME_OUT), 5000));
        HttpServer s = fileServer(answer);
        try {
            List<Integer> whats = download(s.getAddress().getPort(), name, 0);
            assertTrue(waitUntil(() -> whats.contains(DownloadRunnable.TIME_OUT), 5000));
            assertTrue(waitUntil(() -> !heldOpen(file), 5000));

            answer[0] = "whole";
            List<Integer> again = download(s.getAddress().getPort(), name, 0);
            assertTrue(waitUntil(() -> again.contains(DownloadRunnable.COMPLETE), 5000));
            assertArrayEquals(DownloadRoutes.bytes(), Files.readAllBytes(file.toPath()));
        } finally {
            s.stop(0);
            file.delete();
        }
    }

    /** A server that ignores Range answers a resumed run with the whole file, which is written from the start. */
    @Test
    public void aResumeAnsweredWithTheWholeFileWritesItFromTheStart() throws Exception {
        String name = "norange.mp4";
        File file = new File(Tools.FilePathUtils.VIDEO_PATH, name);
        file.getParentFile().mkdirs();
        int offset = 200 * 1024;
        Files.write(file.toPath(), Arrays.copyOf(DownloadRoutes.bytes(), offset));
        HttpServer s = fileServer(new String[]{"whole"});
        try {
            List<Integer> whats = download(s.getAddress().getPort(), name, offset);
            assertTrue(waitUntil(() -> whats.contains(DownloadRunnable.COMPLETE), 5000));
            assertArrayEquals(DownloadRoutes.bytes(), Files.readAllBytes(file.toPath()));
        } finally {
            s.stop(0);
            file.delete();
        }
    }

    /** An apk download the server refuses ends: the notification stops being ongoing, the service stops, the file is let go. */
    @Test
    public void apkDownloadThatFailsEnds() throws Exception {
        int port = closedPort();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadApkService.class)
                .putExtra("app_name", "refused.apk").putExtra("downurl", "http://127.0.0.1:" + port + "/refused.apk");
        Service service = Robolectric.buildService(DownloadApkService.class, intent).create().startCommand(0, 1).get();
        assertTrue(waitUntil(() -> shadowOf(service).isStoppedBySelf(), 5000));
        Notification n = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12093);
        assertEquals(0, n.flags & Notification.FLAG_ONGOING_EVENT);
        File apk = new File(Tools.FilePathUtils.APK_PATH, "refused.apk");
        assertTrue(waitUntil(() -> !heldOpen(apk), 5000));
    }

    /** Runs a DownloadRunnable of the file server's file with the offset saved; returns the handler's messages as they come. */
    private static List<Integer> download(int port, String name, int saved) {
        Tools.SharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        Tools.SharedPreferencesUtils.putInt(name, saved);
        List<Integer> whats = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
            }
        };
        String url = "http://127.0.0.1:" + port + "/file.mp4";
        AppGlobal.mFixedThreadExecutor.execute(new DownloadRunnable(RuntimeEnvironment.getApplication(), handler, url, name, DownloadRunnable.Type.VIDEO));
        return whats;
    }

    /**
     * A file server on 127.0.0.1 (reached directly, not through the proxy) with DownloadRoutes'
     * bytes: a size check (no Range) gets the file; a download request gets answer[0], "whole"
     * (200 and the whole file, Range ignored) or "drop" (the connection closes unanswered).
     */
    private static HttpServer fileServer(String[] answer) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            if (ex.getRequestHeaders().getFirst("Range") == null || answer[0].equals("whole")) {
                ex.sendResponseHeaders(200, DownloadRoutes.SIZE);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(DownloadRoutes.bytes());
                } catch (IOException e) {
                    // a size check reads only the headers
                }
            }
            ex.close();
        });
        s.start();
        return s;
    }

    /** A port of 127.0.0.1 that nothing listens on. */
    private static int closedPort() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            return closed.getLocalPort();
        }
    }

    /** Whether this process holds the file open (a link to it in /proc/self/fd). */
    private static boolean heldOpen(File file) throws Exception {
        String path = file.getCanonicalPath();
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).toString().equals(path)) return true;
            } catch (IOException e) {
                // closed meanwhile
            }
        }
        return false;
    }
}

package com.evlatia.android.babyplan.Common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlatia.android.babyplan.AppTest;
import com.evlatia.android.babyplan.Common.Runnable.DownloadRunnable;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.View.DownloadActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.DownloadRoutes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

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
     * A stopped download leaves the file at full length and its byte count saved under its name;
     * running again fetches only from that offset (the bytes before it stay as they are) to the end.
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
}

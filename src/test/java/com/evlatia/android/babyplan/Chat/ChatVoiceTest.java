package com.evlatia.android.babyplan.Chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.Utils.RecorderUtils;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/**
 * Job 3: a voice message held for 2 s or more is uploaded with its length; a shorter press is
 * dropped. The screen and the recorder measure the press with System.currentTimeMillis(), so a hold
 * takes its time for real; the test plays the microphone: it fills the file the (shadowed)
 * MediaRecorder records into.
 */
public class ChatVoiceTest extends ChatBase {

    @Test
    public void aVoiceHeldThreeSecondsIsUploadedWithItsLengthAndListed() throws Exception {
        openChat("13900090031", d -> { });
        tap(chatView(R.id.btn_open_voice));
        hold(3000, 0);
        assertTrue(waitUntil(() -> rv().getAdapter().getItemCount() == 1, 5000));
        State.ChatMessage m = stand(() -> device.chat.get(0));
        assertEquals(2, m.type);
        assertEquals(3, m.duration);
        File[] recorded = records();
        assertEquals(1, recorded.length);
        byte[] uploaded = stand(() -> server.state().files.get(m.content.substring(m.content.lastIndexOf('/') + 1)));
        assertArrayEquals(Files.readAllBytes(recorded[0].toPath()), uploaded);
        assertEquals(6 + 150 * 32, uploaded.length);   // AMR header + 3 s of 20 ms frames
        assertEquals(Collections.singletonList("3''"), rows());
    }

    @Test
    public void aPressUnderTwoSecondsIsDroppedAndAPressRightAfterStillGoes() throws Exception {
        openChat("13900090032", d -> { });
        tap(chatView(R.id.btn_open_voice));
        hold(1500, 0);
        assertEquals("录制时间太短", ((TextView) chatView(R.id.tv_message_content)).getText().toString());
        assertEquals(0, records().length);
        ShadowMediaRecorder left = recorder();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, left.getState());   // runs on till the next press

        hold(2500, 1100);   // pressed again at once: the short one's note goes while this one records
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, left.getState());
        assertTrue(waitUntil(() -> rv().getAdapter().getItemCount() == 1, 5000));
        assertEquals(2, (int) stand(() -> device.chat.get(0).duration));
        assertEquals(1, records().length);
        assertEquals(View.GONE, chatView(R.id.box_message).getVisibility());
    }

    @Test
    public void aRecordingThatLeftNoSoundIsNotSentAndTheHintShows() throws Exception {
        openChat("13900090033", d -> { });
        tap(chatView(R.id.btn_open_voice));
        View voice = chatView(R.id.btn_voice);
        long t = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        new FileOutputStream(recorder().getOutputPath()).close();   // the microphone gave nothing
        Thread.sleep(2100);
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 20, 20, 0));
        assertTrue(toastSays("发送语音失败啦！！ \n\n请确保萌宝计划有录音权限"));
        assertEquals(0, (int) stand(() -> device.chat.size()));
    }

    /** The tab's view goes (its screen closes) while a note waits and a recording runs: neither runs into it. */
    @Test
    public void theViewGoingMidRecordingLeavesNothingToRunIntoIt() throws Exception {
        openChat("13900090034", d -> { });
        tap(chatView(R.id.btn_open_voice));
        hold(1500, 0);   // too short: its note goes after 1 s
        long t = SystemClock.uptimeMillis();
        chatView(R.id.btn_voice).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        index.getSupportFragmentManager().beginTransaction().remove(chat).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));   // past the 60.7 s cap
        Field f = RecorderUtils.class.getDeclaredField("mRecorder");
        f.setAccessible(true);
        assertNull(f.get(null));   // the recording stopped with the view
    }

    /**
     * The user holds the voice button for ms and lets go; the microphone gives ms of sound. The
     * screen runs its due work once, runAt ms into the hold (0: not at all).
     */
    private void hold(long ms, long runAt) throws Exception {
        View voice = chatView(R.id.btn_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        long t = SystemClock.uptimeMillis();
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        assertEquals(View.VISIBLE, chatView(R.id.box_message).getVisibility());
        microphone(ms);
        if (runAt > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(runAt));
        }
        Thread.sleep(ms);
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sound for ms into the file the recorder records into: an AMR-NB header and 20 ms frames; its media length. */
    private static void microphone(long ms) throws Exception {
        ShadowMediaRecorder recorder = recorder();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        try (FileOutputStream out = new FileOutputStream(recorder.getOutputPath())) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
            byte[] frame = new byte[32];
            frame[0] = 0x3C;   // a 12.2 kbit/s frame
            for (long done = 0; done < ms; done += 20) out.write(frame);
        }
        ShadowMediaMetadataRetriever.addMetadata(recorder.getOutputPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    /** The recorder the app records with. */
    private static ShadowMediaRecorder recorder() throws Exception {
        Field f = RecorderUtils.class.getDeclaredField("mRecorder");
        f.setAccessible(true);
        return shadowOf((MediaRecorder) f.get(null));
    }

    /** The recordings kept on the phone. */
    private static File[] records() {
        File[] f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "record-cache").listFiles();
        return f == null ? new File[0] : f;
    }
}

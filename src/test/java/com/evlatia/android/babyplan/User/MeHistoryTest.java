/*
 * Checks the play-history screen against a device history seeded in server state: listing newest
 * first, starting and stopping playback on the device, deleting one entry and clearing all.
 * played() inserts each entry at the front, so the last one seeded is row 0. Showing the stop
 * button depends on a repeated status poll, which the test drives by advancing the main looper's
 * clock.
 */
package com.evlatia.android.babyplan.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.View.Activity.PlayHistoryActivity;
import com.evlatia.stubserver.State;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MeHistoryTest extends MeTabBase {

    @Test
    public void historyListsWhatTheDevicePlayedPlaysStopsDeletesAndClears() throws Exception {
        meTab("13800084001", d -> {
            played(d, 201, 20101);
            played(d, 201, 20102);
            played(d, 202, 20201);
        });
        PlayHistoryActivity history = fromMe(R.id.btn_play_history, PlayHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        // 20201 was seeded last, so it is row 0, and 20101, seeded first, is row 2.
        assertEquals("丑小鸭", text(row(root, 0, 3), R.id.title));       // newest first
        assertEquals("小红帽", text(row(root, 2, 3), R.id.title));

        // play 小红帽 on the device; once the device tab's poll has seen it, its row offers stop
        tap(row(root, 2, 3).findViewById(R.id.btn_play_start));
        assertTrue(toastSays("播放：小红帽"));
        // The device must be playing the chosen resource, 20101, the first one seeded.
        assertTrue(standUntil(() -> "start".equals(device.status) && device.playId == 20101));
        // At most three rounds. Each one advances the main looper by two seconds so the poll
        // fires, then waits up to two seconds for the row to change.
        for (int i = 0; i < 3 && !stopShown(root); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitUntil(() -> stopShown(root), 2000);
        }
        assertTrue("no stop button", stopShown(root));
        tap(row(root, 2, 3).findViewById(R.id.btn_play_stop));
        // Tapping stop puts the device into pause.
        assertTrue(standUntil(() -> "pause".equals(device.status)));

        // delete 丑小鸭 (the list may have been reloaded with 小红帽 on top by now)
        int ugly = 0;
        // Searches all three rows because a reload may have reordered them; ugly stays 0 when no
        // row matches.
        for (int i = 0; i < 3; i++) if ("丑小鸭".equals(text(row(root, i, 3), R.id.title))) ugly = i;
        tap(row(root, ugly, 3).findViewById(R.id.btn_del));
        // The deleted entry is resource 20201.
        assertTrue(standUntil(() -> device.history.size() == 2 && device.history.stream().noneMatch(p -> p.rid == 20201)));
        assertTrue(waitUntil(() -> ShadowToast.showedToast("删除：丑小鸭成功!"), 5000));   // a poll's toast may follow it
        assertEquals("小红帽", text(row(root, 0, 2), R.id.title));        // played last, now on top

        // clear all
        tap(history.findViewById(R.id.btn_clear));
        assertTrue(standUntil(() -> device.history.isEmpty()));
        assertTrue(waitUntil(() -> history.findViewById(R.id.box_empty).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, history.findViewById(R.id.rv).getVisibility());
    }

    /**
     * Row 2 is where 小红帽 was when play was tapped.
     */
    private static boolean stopShown(View root) throws Exception {
        return row(root, 2, 3).findViewById(R.id.btn_play_stop).getVisibility() == View.VISIBLE;
    }

    /** An entry on top of the device's history, as resource/play leaves it. */
    private static void played(State.Device d, int catid, int rid) {
        State.Played p = new State.Played();
        p.id = server.state().nextSdkId();
        p.catid = catid;
        p.rid = rid;
        // Seconds since the epoch, narrowed to int.
        p.time = (int) (System.currentTimeMillis() / 1000);
        // Index 0 keeps the newest entry first.
        d.history.add(0, p);
    }
}

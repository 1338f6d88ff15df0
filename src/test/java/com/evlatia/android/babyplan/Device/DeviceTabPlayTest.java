/*
 * Checks the playback controls of the device tab against the device in the server state. Each tap
 * on the play toggle, next, previous (btn_forward) or the play-mode toggle changes the device's
 * status, playId or mode, and the tab's icons and song title follow only after a later poll. The
 * toggles are ViewGroups that show child 0 or child 1 depending on the device's state, read
 * through icon and shows. The second case covers taps made while no song is playing.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evlatia.android.babyplan.R;

import org.junit.Test;

/** Job 4: play, pause, previous, next and play mode change the stand-in's device; the poll shows it. */
public class DeviceTabPlayTest extends DeviceTabBase {

    @Test
    public void playPausePreviousNextAndModeChangeTheDevice() throws Exception {
        openDevice("13900050011", d -> {
            d.status = "pause";
            d.playCatid = 201;
            d.playId = 20102;
            d.playTitle = "白雪公主";
        });
        // A paused device shows child 0 of the play toggle, the child whose click starts play, and
        // the song title comes only after a poll.
        assertTrue(afterPoll(() -> "《白雪公主》".equals(text(R.id.tv_current_song)) && shows(R.id.TogglePlayView, 0)));

        icon(R.id.TogglePlayView, 0).performClick();   // play
        // Play resumes the same song, so playId stays 20102 while status becomes start.
        assertTrue(waitUntil(() -> stand(() -> "start".equals(device.status) && device.playId == 20102), 5000));
        assertTrue(afterPoll(() -> shows(R.id.TogglePlayView, 1)));

        icon(R.id.TogglePlayView, 1).performClick();   // pause
        assertTrue(waitUntil(() -> stand(() -> "pause".equals(device.status)), 5000));
        assertTrue(afterPoll(() -> shows(R.id.TogglePlayView, 0)));

        tap(view(R.id.btn_next));
        // btn_next moves playId from 20102 to 20103, and after the poll the tab shows the new
        // title with the pause icon.
        assertTrue(waitUntil(() -> stand(() -> device.playId == 20103), 5000));
        assertTrue(afterPoll(() -> "《灰姑娘》".equals(text(R.id.tv_current_song)) && shows(R.id.TogglePlayView, 1)));

        // btn_forward goes back, so playId returns from 20103 to 20102.
        view(R.id.btn_forward).performClick();   // previous
        assertTrue(waitUntil(() -> stand(() -> device.playId == 20102), 5000));
        assertTrue(afterPoll(() -> "《白雪公主》".equals(text(R.id.tv_current_song))));

        // list loop shown; tapping it asks for single loop, then back
        assertTrue(shows(R.id.TogglePlayModelView, 1));
        tap(icon(R.id.TogglePlayModelView, 1));
        // Child 1 of the mode toggle sets mode 1 on the device and child 0 then sets mode 4; the
        // icons swap only after each poll.
        assertTrue(waitUntil(() -> stand(() -> device.mode == 1), 5000));
        assertTrue(afterPoll(() -> shows(R.id.TogglePlayModelView, 0)));
        tap(icon(R.id.TogglePlayModelView, 0));
        assertTrue(waitUntil(() -> stand(() -> device.mode == 4), 5000));
        assertTrue(afterPoll(() -> shows(R.id.TogglePlayModelView, 1)));
    }

    @Test
    public void playOrPauseWithNothingPlayingSaysThereIsNoSong() throws Exception {
        openDevice("13900050012");
        assertTrue(afterPoll(() -> "暂无歌曲哦！".equals(text(R.id.tv_current_song))));
        tap(icon(R.id.TogglePlayView, 0));
        assertTrue(toastSays("当前无播放歌曲"));
        // The refused tap leaves the device's status at stop.
        assertEquals("stop", stand(() -> device.status));

        // the device is getting ready, no song yet: the tab offers pause
        onDevice(() -> device.status = "loading");
        // Status loading shows child 1 of the play toggle even though nothing plays. Tapping it
        // gives the same toast, and the toggle falls back to child 0.
        assertTrue(afterPoll(() -> shows(R.id.TogglePlayView, 1)));
        tap(icon(R.id.TogglePlayView, 1));
        assertTrue(toastSays("当前无播放歌曲"));
        assertTrue(shows(R.id.TogglePlayView, 0));
    }

    /**
     * Child 0 or 1 of a toggle ViewGroup on the device tab; the two children stand for the
     * toggle's two states.
     */
    private View icon(int toggle, int child) {
        return ((ViewGroup) view(toggle)).getChildAt(child);
    }

    private boolean shows(int toggle, int child) {
        return icon(toggle, child).getVisibility() == View.VISIBLE;
    }
}

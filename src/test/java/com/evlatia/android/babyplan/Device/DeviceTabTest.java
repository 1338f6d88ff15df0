/*
 * Covers the basics of IndexActivity opened on a device. The device tab shows first, and the
 * footer buttons switch among four fragments. The tab's 2-second poll copies the device's name,
 * volume, battery and song from the server state, a volume drag sends the new volume, and an
 * offline device gets a toast. The last case detaches and reattaches MyDeviceFragment to check
 * that polling pauses with the tab's view and resumes with the new one. Errors from the poll's
 * answer handler are caught there through an RxJava error hook, which is reset in finally.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.evlatia.android.babyplan.Chat.Fragment.ChatFragment;
import com.evlatia.android.babyplan.Device.Fragment.MyDeviceFragment;
import com.evlatia.android.babyplan.Fairyland.Fragment.FairylandFragment;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Fragment.UserFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1-3 of the device tab: the tabs, the 2-second live status, the volume; and the offline hint. */
public class DeviceTabTest extends DeviceTabBase {

    @Test
    public void deviceTabComesFirstFooterSwitchesTabsBackReturnsToTheList() throws Exception {
        // The device tab is the fragment showing at first, and the title is the device's name.
        openDevice("13900050001");
        assertFalse(tab.isHidden());
        assertEquals(device.name, text(R.id.tv_title));

        // Tapping buttons[i] must show shown[i] and hide the other three; the last tap comes back
        // to the device tab.
        int[] buttons = {R.id.btn_fairyland, R.id.btn_chat, R.id.btn_me, R.id.btn_device};
        Class<?>[] shown = {FairylandFragment.class, ChatFragment.class, UserFragment.class, MyDeviceFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(index.findViewById(buttons[i]));
            waitUntil(() -> true, 100);
            for (Fragment f : index.getSupportFragmentManager().getFragments()) {
                // Other fragments the manager holds are skipped, so only the four tab fragments
                // are checked.
                if (!(f instanceof FairylandFragment || f instanceof ChatFragment || f instanceof UserFragment || f instanceof MyDeviceFragment)) continue;
                // A fragment is visible exactly when it is the expected class, and each keeps its
                // view while hidden.
                assertEquals(f.getClass().getSimpleName(), shown[i].isInstance(f), !f.isHidden());
                assertTrue(f.getView() != null);
            }
        }

        // Back finishes only IndexActivity, and the device list under it stays.
        tap(view(R.id.btn_back));
        waitUntil(() -> true, 100);
        assertTrue(index.isFinishing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void everyPollShowsTheDevicesNameVolumeBatteryAndSong() throws Exception {
        openDevice("13900050002");
        // Changed under the server state's lock, the same lock openDevice takes while seeding the
        // device.
        onDevice(() -> {
            device.name = "卧室";
            device.volume = 35;
            device.battery = 60;
            device.status = "start";
            device.playCatid = 201;
            device.playId = 20101;
            device.playTitle = "小红帽";
        });
        // The song title appears once a poll has run. The other fields come from the same answer,
        // so they are read straight after without waiting.
        assertTrue(afterPoll(() -> "《小红帽》".equals(text(R.id.tv_current_song))));
        assertEquals("卧室", text(R.id.tv_device_device_name));
        assertEquals("卧室", text(R.id.tv_child_device_name));
        assertEquals(35, ((SeekBar) view(R.id.seekBar_volume)).getProgress());
        assertEquals("60%", text(R.id.tv_battery));
        // Status start shows child 1 of the play toggle.
        assertEquals(View.VISIBLE, toggle(R.id.TogglePlayView, 1).getVisibility());   // playing: offers pause

        // the device changes again on its own: the next poll follows it
        onDevice(() -> {
            device.volume = 70;
            device.charging = true;
            device.status = "pause";
            device.playId = 0;
        });
        // Volume 70 marks that the new answer has arrived. Charging then hides the battery
        // percentage, and playId 0 shows the no-song text with the play icon.
        assertTrue(afterPoll(() -> ((SeekBar) view(R.id.seekBar_volume)).getProgress() == 70));
        assertEquals(View.GONE, view(R.id.tv_battery).getVisibility());
        assertEquals("暂无歌曲哦！", text(R.id.tv_current_song));
        assertEquals(View.VISIBLE, toggle(R.id.TogglePlayView, 0).getVisibility());   // offers play
    }

    @Test
    public void draggingTheVolumeSetsTheDevicesVolumeAndPollingGoesOn() throws Exception {
        openDevice("13900050003");
        SeekBar bar = view(R.id.seekBar_volume);
        // Waiting for the device's starting volume of 50 makes sure a poll has landed before the
        // drag.
        assertTrue(afterPoll(() -> bar.getProgress() == 50));
        // The drag goes through the bar's own listener in the order a finger would: start
        // tracking, move to 20, stop.
        SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(20);
        drag.onStopTrackingTouch(bar);
        assertTrue(waitUntil(() -> stand(() -> device.volume == 20), 5000));

        // A later change on the device side must still reach the bar, which shows the drag did not
        // stop the poll.
        onDevice(() -> device.volume = 45);   // turned on the device itself
        assertTrue(afterPoll(() -> bar.getProgress() == 45));
    }

    @Test
    public void aDeviceThatIsOffWhenOpenedShowsTheOfflineHint() throws Exception {
        openDevice("13900050004", d -> d.online = false);
        // No offline toast right after opening; it appears only once the looper clock has moved 2
        // seconds.
        assertFalse("您的设备不在线，请先开机设备。".equals(ShadowToast.getTextOfLatestToast()));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("您的设备不在线，请先开机设备。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pollingStopsWithTheTabsViewAndGoesOnWithItsNextView() throws Exception {
        openDevice("13900050005");
        List<Throwable> thrown = new ArrayList<>();
        // Errors reaching RxJava's global handler are collected only when their stack trace passes
        // through onGetDeviceDetailSuccess.
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {   // what the poll's answer handler throws
            @Override
            public void handleError(Throwable e) {
                if (Arrays.toString(e.getStackTrace()).contains("onGetDeviceDetailSuccess")) thrown.add(e);
            }
        });
        try {
            FragmentManager fm = index.getSupportFragmentManager();
            // Detaching destroys the fragment's view but keeps the fragment, so getView() is null.
            fm.beginTransaction().detach(tab).commitNow();   // the fragment lives on without its view
            assertNull(tab.getView());
            onDevice(() -> device.name = "客厅");
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Half a second with a condition that never holds, which lets a poll sent during the 2
            // seconds answer.
            waitUntil(() -> false, 500);   // a poll sent now would answer into the unbound views
            // An empty list means no answer ran into the missing views.
            assertEquals("[]", thrown.toString());

            // Attaching builds a new view, and the next poll must show the name changed while the
            // tab was detached.
            fm.beginTransaction().attach(tab).commitNow();
            assertTrue(afterPoll(() -> "客厅".equals(text(R.id.tv_device_device_name))));
        } finally {
            // The global RxJava plugins are reset even when an assertion fails, so the hook does
            // not carry into later tests.
            RxJavaPlugins.getInstance().reset();
        }
    }

    /**
     * Child 0 or 1 of a toggle ViewGroup on the device tab.
     */
    private View toggle(int id, int child) {
        return ((ViewGroup) view(id)).getChildAt(child);
    }
}

package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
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

import java.time.Duration;

/** Jobs 1-3 of the device tab: the tabs, the 2-second live status, the volume; and the offline hint. */
public class DeviceTabTest extends DeviceTabBase {

    @Test
    public void deviceTabComesFirstFooterSwitchesTabsBackReturnsToTheList() throws Exception {
        openDevice("13900050001");
        assertFalse(tab.isHidden());
        assertEquals(device.name, text(R.id.tv_title));

        int[] buttons = {R.id.btn_fairyland, R.id.btn_chat, R.id.btn_me, R.id.btn_device};
        Class<?>[] shown = {FairylandFragment.class, ChatFragment.class, UserFragment.class, MyDeviceFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(index.findViewById(buttons[i]));
            waitUntil(() -> true, 100);
            for (Fragment f : index.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof FairylandFragment || f instanceof ChatFragment || f instanceof UserFragment || f instanceof MyDeviceFragment)) continue;
                assertEquals(f.getClass().getSimpleName(), shown[i].isInstance(f), !f.isHidden());
                assertTrue(f.getView() != null);
            }
        }

        tap(view(R.id.btn_back));
        waitUntil(() -> true, 100);
        assertTrue(index.isFinishing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void everyPollShowsTheDevicesNameVolumeBatteryAndSong() throws Exception {
        openDevice("13900050002");
        onDevice(() -> {
            device.name = "卧室";
            device.volume = 35;
            device.battery = 60;
            device.status = "start";
            device.playCatid = 201;
            device.playId = 20101;
            device.playTitle = "小红帽";
        });
        assertTrue(afterPoll(() -> "《小红帽》".equals(text(R.id.tv_current_song))));
        assertEquals("卧室", text(R.id.tv_device_device_name));
        assertEquals("卧室", text(R.id.tv_child_device_name));
        assertEquals(35, ((SeekBar) view(R.id.seekBar_volume)).getProgress());
        assertEquals("60%", text(R.id.tv_battery));
        assertEquals(View.VISIBLE, toggle(R.id.TogglePlayView, 1).getVisibility());   // playing: offers pause

        // the device changes again on its own: the next poll follows it
        onDevice(() -> {
            device.volume = 70;
            device.charging = true;
            device.status = "pause";
            device.playId = 0;
        });
        assertTrue(afterPoll(() -> ((SeekBar) view(R.id.seekBar_volume)).getProgress() == 70));
        assertEquals(View.GONE, view(R.id.tv_battery).getVisibility());
        assertEquals("暂无歌曲哦！", text(R.id.tv_current_song));
        assertEquals(View.VISIBLE, toggle(R.id.TogglePlayView, 0).getVisibility());   // offers play
    }

    @Test
    public void draggingTheVolumeSetsTheDevicesVolumeAndPollingGoesOn() throws Exception {
        openDevice("13900050003");
        SeekBar bar = view(R.id.seekBar_volume);
        assertTrue(afterPoll(() -> bar.getProgress() == 50));
        SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(20);
        drag.onStopTrackingTouch(bar);
        assertTrue(waitUntil(() -> stand(() -> device.volume == 20), 5000));

        onDevice(() -> device.volume = 45);   // turned on the device itself
        assertTrue(afterPoll(() -> bar.getProgress() == 45));
    }

    @Test
    public void aDeviceThatIsOffWhenOpenedShowsTheOfflineHint() throws Exception {
        openDevice("13900050004", d -> d.online = false);
        assertFalse("您的设备不在线，请先开机设备。".equals(ShadowToast.getTextOfLatestToast()));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("您的设备不在线，请先开机设备。", ShadowToast.getTextOfLatestToast());
    }

    private View toggle(int id, int child) {
        return ((ViewGroup) view(id)).getChildAt(child);
    }
}

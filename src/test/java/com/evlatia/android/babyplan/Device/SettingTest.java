/*
 * Drives the device settings screen against the server-side device state. Each test opens a device
 * from the tab with openDevice, reaches DeviceSettingActivity through openSetting, then clicks
 * switches or turns picker wheels. It then waits for the device fields, or the local child-lock
 * cache, to change. The power-off tests look only at the device's alarms of type -128, through
 * powerOff. They cover adding, editing and turning off, plus the two cases where the alarm has
 * vanished from the server and the switch must roll back. openSetting taps the tab's btn_setting,
 * so it only works once a device is open.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.GreenDao.ChildLockEntityDao;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Fairyland.View.Activity.DeviceSettingActivity;
import com.evlatia.android.babyplan.R;
import com.evlatia.stubserver.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Device settings (btn_setting of the device tab): the child lock and the auto power-off alarm. */
public class SettingTest extends DeviceTabBase {

    @Test
    public void childLockShowsTheDevicesStateAndTogglingSendsTheLock() throws Exception {
        // The device starts with the lock on, so a checked switch can only come from the device's
        // own report.
        openDevice("13900060001", d -> d.childLock = true);
        DeviceSettingActivity s = openSetting(null);
        Switch lock = s.findViewById(R.id.sc_child_lock);
        // The switch is set when the device read returns, not on creation, hence the wait instead
        // of a plain assert.
        assertTrue("switch not as the device reports", waitUntil(lock::isChecked, 5000));

        lock.performClick();                                            // {"lock":0}
        // Each click sends one change; the wait polls the device field through stand until the
        // send has landed.
        assertTrue(waitUntil(() -> stand(() -> !device.childLock), 5000));
        assertFalse(lock.isChecked());
        lock.performClick();                                            // {"lock":1}
        assertTrue(waitUntil(() -> stand(() -> device.childLock), 5000));
        lock.performClick();                                            // {"lock":0} again
        assertTrue(waitUntil(() -> stand(() -> !device.childLock), 5000));

        // the next read: the screen opened again asks the device (and caches what it says), which reports it off
        ChildLockEntityDao cache = AppGlobal.daoSession.getChildLockEntityDao();
        // The three toggles left the device off, yet the cache still holds 1: clicks do not write
        // the cache, only the read made on opening the screen does.
        assertEquals(1, cache.loadAll().get(0).getStatus());
        s.finish();
        DeviceSettingActivity again = openSetting(null);
        // The reopened screen's read rewrites the cached status to 0, and the switch follows it.
        assertTrue(waitUntil(() -> cache.loadAll().get(0).getStatus() == 0, 5000));
        assertFalse(((Switch) again.findViewById(R.id.sc_child_lock)).isChecked());
    }

    @Test
    public void autoPowerOffIsAddedThenEditedAndTheTabReadsItBack() throws Exception {
        openDevice("13900060002");
        // The power-off box is shown only to the manager, so the test waits for the flag before
        // opening the screen (compare the last test).
        assertTrue(afterPoll(() -> AppGlobal.isManager));
        DeviceSettingActivity s = openSetting(null);
        assertEquals(View.VISIBLE, s.findViewById(R.id.box_auto_close).getVisibility());
        Switch power = s.findViewById(R.id.sc_auto_power);
        assertFalse(power.isChecked());

        // With no power-off alarm on the device, switching on adds one at the time the screen
        // shows by default.
        power.performClick();                                           // on: added at the shown 22:00
        assertEquals(View.VISIBLE, s.findViewById(R.id.box_power).getVisibility());
        assertTrue(waitUntil(() -> stand(() -> powerOff().size() == 1), 5000));
        State.Alarm added = stand(() -> powerOff().get(0));
        // timer counts seconds from midnight: 22 * 3600 = 79200 for 22:00.
        assertEquals(22 * 3600, added.timer);
        assertEquals("关机", added.name);
        assertEquals("-1", added.repeat);
        // status 1 marks the alarm on; turning the switch off later sets it to 0.
        assertEquals(1, added.status);

        tap(s.findViewById(R.id.btn_close_hour));
        pick(7);
        // Only the hour changes: 7 * 3600 = 25200, minutes still 0.
        assertTrue(waitUntil(() -> stand(() -> added.timer == 7 * 3600), 5000));
        tap(s.findViewById(R.id.btn_close_minute));
        pick(30);
        // 7 * 3600 + 30 * 60 = 27000, the value openSetting waits for below.
        assertTrue(waitUntil(() -> stand(() -> added.timer == 7 * 3600 + 30 * 60), 5000));
        // Edits change the existing alarm in place; `added` is the same object the device list
        // holds, so its fields show every update.
        assertEquals("the one power-off alarm changed", 1, (int) stand(() -> powerOff().size()));

        // the tab has read it again: the screen opened anew shows it and edits it
        s.finish();
        // Retries the tab until the json it hands over carries the edited timer, i.e. the tab has
        // re-read the alarms.
        DeviceSettingActivity again = openSetting("\"timer\":27000");
        // 27000 seconds shows as 07 and 30, each padded to two digits.
        assertEquals("07", ((TextView) again.findViewById(R.id.tv_close_hour)).getText().toString());
        assertEquals("30", ((TextView) again.findViewById(R.id.tv_close_minute)).getText().toString());
        Switch power2 = again.findViewById(R.id.sc_auto_power);
        assertTrue(power2.isChecked());
        power2.performClick();                                          // off
        assertTrue(waitUntil(() -> stand(() -> added.status == 0), 5000));
        // Turning off keeps the alarm and only clears its status.
        assertEquals(1, (int) stand(() -> powerOff().size()));
    }

    @Test
    public void aFailedOffPutsTheSwitchBackOn() throws Exception {
        // An existing power-off alarm with id 90001 at 8 * 3600 = 28800 seconds (08:00), switched
        // on.
        openDevice("13900060003", d -> d.alarms.add(PlanTest.alarm("90001", -128, "关机", 8 * 3600, "-1", 1)));
        assertTrue(afterPoll(() -> AppGlobal.isManager));
        DeviceSettingActivity s = openSetting("90001");
        Switch power = s.findViewById(R.id.sc_auto_power);
        assertTrue(power.isChecked());
        assertEquals("08", ((TextView) s.findViewById(R.id.tv_close_hour)).getText().toString());

        // The server loses the alarm after the screen has loaded it, so the next edit has nothing
        // to change.
        onDevice(() -> device.alarms.clear());                          // removed from another phone: the edit fails
        power.performClick();
        // The switch flips at once, before the reply; the failure then turns it back on.
        assertFalse(power.isChecked());
        assertTrue("switch not put back", waitUntil(power::isChecked, 5000));
        assertEquals(View.VISIBLE, s.findViewById(R.id.box_power).getVisibility());
    }

    @Test
    public void aFailedOnPutsTheSwitchBackOffAndSendsNoMore() throws Exception {
        State.Alarm off = PlanTest.alarm("90022", -128, "关机", 8 * 3600, "-1", 1);
        // Status 0 makes the screen open with the switch off.
        off.status = 0;
        openDevice("13900062201", d -> d.alarms.add(off));
        assertTrue(afterPoll(() -> AppGlobal.isManager));
        DeviceSettingActivity s = openSetting("90022");
        Switch power = s.findViewById(R.id.sc_auto_power);
        assertFalse(power.isChecked());

        onDevice(() -> device.alarms.clear());                          // removed from another phone: the edit fails
        power.performClick();
        assertTrue("switch not put back", waitUntil(() -> !power.isChecked(), 5000));
        // Waits 1.5 s to check the switch stays off: if the rollback were sent as another change,
        // its failure would flip the switch again.
        assertFalse("the put-back was sent as a change", waitUntil(power::isChecked, 1500));
        assertEquals(View.GONE, s.findViewById(R.id.box_power).getVisibility());
    }

    @Test
    public void onlyTheManagerSeesTheAutoPowerOffBox() throws Exception {
        // A second account is made manager and placed first among the device's users, so the
        // signed-in user is not the manager.
        openDevice("13900060004", d -> {
            State.Account owner = server.state().newAccount("13900060005", sent("secret1"));
            d.users.add(0, owner.thirdUserid);
            d.manager = owner.thirdUserid;
        });
        assertTrue(afterPoll(() -> !AppGlobal.isManager));
        DeviceSettingActivity s = openSetting(null);
        assertEquals(View.GONE, s.findViewById(R.id.box_auto_close).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.sc_child_lock).getVisibility());
    }

    /** Taps btn_setting of the tab and opens the screen; with alarm, once the alarm the tab hands over has it. */
    private DeviceSettingActivity openSetting(String alarm) throws Exception {
        // Loops until the tab's hand-over carries the wanted alarm text; after 5 s it opens
        // whatever it got and leaves the asserts to fail.
        Intent next;
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            tap(view(R.id.btn_setting));
            next = nextActivity(index, 5000);
            assertEquals(DeviceSettingActivity.class.getName(), next.getComponent().getClassName());
            // A null alarm takes the first screen started.
            if (alarm == null || next.getStringExtra("json").contains(alarm) || System.currentTimeMillis() > end) break;
            // A 100 ms pause before tapping again.
            waitUntil(() -> false, 100);                                // the tab's alarm read is on its way
        }
        return open(DeviceSettingActivity.class, next);
    }

    /** Turns the one wheel of the time picker shown last to value and submits it. */
    static void pick(int value) {
        // Works on the dialog opened last, so it must follow the tap that shows the picker.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> all = new ArrayList<>();
        collect(root, all);
        // Sets every NumberPicker found; the dialog is expected to hold just one.
        for (View v : all) if (v instanceof NumberPicker) ((NumberPicker) v).setValue(value);
        // Submits by tapping each TextView labelled 确定.
        for (View v : all) if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) tap(v);
    }

    /**
     * Depth-first, parent before children, so all holds every view under v.
     */
    private static void collect(View v, List<View> all) {
        all.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), all);
    }

    /**
     * Builds a new list on each call, so its size always reflects the device's alarms at that
     * moment.
     */
    private List<State.Alarm> powerOff() {
        List<State.Alarm> list = new ArrayList<>();
        for (State.Alarm a : device.alarms) if (a.type == -128) list.add(a);
        return list;
    }
}

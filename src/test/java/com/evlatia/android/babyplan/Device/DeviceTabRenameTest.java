/*
 * Checks renaming from the device side of the tab's card. The dialog opens with the current name.
 * A valid entry is trimmed and stored as both the device's name and the bind record's title, then
 * shows on the tab and in the device list row. Blank, too short and too long entries each give
 * their own toast, keep the dialog open and leave the name unchanged.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlatia.android.babyplan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: renaming the device from its tab, and the name check. */
public class DeviceTabRenameTest extends DeviceTabBase {

    @Test
    public void theNewNameGoesToTheDeviceTheServerTheTabAndTheList() throws Exception {
        openDevice("13900050021");
        Dialog dialog = nameDialog();
        assertEquals("小萌", ((EditText) dialog.findViewById(R.id.et_name)).getText().toString());
        // Spaces around the entry are trimmed, so " 客厅 " is stored as 客厅 on both the device and
        // its bind record.
        enter(dialog, " 客厅 ");
        assertTrue(waitUntil(() -> stand(() -> "客厅".equals(device.name)
                && "客厅".equals(server.state().bindRecords.get(device.mcid).title)), 5000));
        assertEquals("客厅", text(R.id.tv_device_device_name));
        assertTrue(!dialog.isShowing());

        // The device list under IndexActivity is reloaded with the new name in its single row.
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue(waitUntil(() -> rv.getChildCount() == 1
                && "客厅".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()), 5000));
    }

    @Test
    public void blankShortAndLongNamesAreRefusedAndTheDialogStays() throws Exception {
        openDevice("13900050022");
        Dialog dialog = nameDialog();
        // Each pair is an entry and the toast it must give; an all-space entry and an empty one
        // get different messages.
        String[][] refused = {
                {"   ", "名字不能为空哦！"},
                {"", "名称必须大于3个字节哦"},
                {"ab", "名称必须大于3个字节哦"},
                {"一二三四五六七", "设备名字只限6个字以内"}};
        for (String[] r : refused) {
            // The toast log is cleared so that toastSays sees only the toast of this entry.
            ShadowToast.reset();
            enter(dialog, r[0]);
            assertTrue(r[0], toastSays(r[1]));
            assertTrue(dialog.isShowing());
        }
        // Half a second with a condition that never holds, so a late rename would have reached the
        // server before the name is checked.
        waitUntil(() -> false, 500);
        assertEquals("小萌", stand(() -> device.name));
        assertEquals("小萌", text(R.id.tv_device_device_name));
    }

    /** Turns the card to the device side and taps its name. */
    private Dialog nameDialog() throws Exception {
        // The card starts on the child side, and btn_child_device turns it to box_device, where
        // the device name label is.
        tap(view(R.id.btn_child_device));
        assertEquals(View.VISIBLE, view(R.id.box_device).getVisibility());
        // A short pause so the name tap is not taken in the same frame as the turn.
        waitUntil(() -> true, 100);
        tap(view(R.id.tv_device_device_name));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types into the dialog's et_name field and confirms; the caller keeps the same Dialog across
     * calls.
     */
    private static void enter(Dialog dialog, String name) throws Exception {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        tapInDialog(R.id.btn_confirm);
    }
}

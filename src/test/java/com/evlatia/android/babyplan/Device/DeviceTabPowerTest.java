/*
 * Runs the three power actions of the device tab in order on one device. Change network opens
 * BindDeviceStepOneActivity with type config. Close asks for confirmation and marks the device
 * offline in the server state. Unbind removes the account from the device's users and drops the
 * bind record, then finishes IndexActivity and leaves the device list empty.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evlatia.android.babyplan.Device.View.Activity.BindDeviceStepOneActivity;
import com.evlatia.android.babyplan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: change network, shut down and unbind from the device tab. */
public class DeviceTabPowerTest extends DeviceTabBase {

    @Test
    public void changeNetworkShutDownAndUnbind() throws Exception {
        openDevice("13900050051");
        // The account's thirdUserid is the value that unbinding must remove from device.users.
        String me = server.state().accounts.get("13900050051").thirdUserid;

        tap(view(R.id.btn_change_network));
        Intent next = nextActivity(index, 3000);
        assertEquals(BindDeviceStepOneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("config", next.getStringExtra("type"));

        // A short pause with a condition that holds at once, so the next tap is not taken in the
        // same frame as the last.
        waitUntil(() -> true, 100);
        tap(view(R.id.btn_close));
        assertEquals("确定要关闭小萌的设备嘛？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        tapInDialog(R.id.btn_confirm);
        assertTrue(toastSays("关闭成功"));
        // Confirming the close marks the device offline in the server state.
        assertFalse(stand(() -> device.online));

        waitUntil(() -> true, 100);
        tap(view(R.id.btn_unbind));
        tapInDialog(R.id.btn_confirm);
        assertTrue(toastSays("解绑成功"));
        assertFalse(stand(() -> device.users.contains(me)));
        // The bind record is waited for up to 5 seconds, while the users list is checked right
        // after the toast.
        assertTrue(waitUntil(() -> stand(() -> !server.state().bindRecords.containsKey(device.mcid)), 5000));
        assertTrue(index.isFinishing());
        // With its only device gone, the list activity shows box_empty and hides the RecyclerView.
        assertTrue(waitUntil(() -> list.findViewById(R.id.box_empty).getVisibility() == View.VISIBLE
                && list.findViewById(R.id.rv).getVisibility() == View.GONE, 5000));
    }
}

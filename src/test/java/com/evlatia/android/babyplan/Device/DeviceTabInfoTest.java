/*
 * Drives DeviceInfoActivity from the device tab's btn_update. The screen fills its serial, Wi-Fi
 * name, IP, MAC and version fields from the device and loads a picture from the test server's
 * files path. The version check leads to a dialog whose confirm button moves the device's version
 * on. The second case checks the hardware rows kept in the local database: each opening shows the
 * stored rows first, then the fetched values replace them, so a device keeps six rows instead of
 * gaining more.
 */
package com.evlatia.android.babyplan.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.GreenDao.DeviceHardInfoEntityDao;
import com.evlatia.android.babyplan.Common.MinoNixBean.DeviceHardInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Device.View.Activity.DeviceInfoActivity;
import com.evlatia.android.babyplan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 7: the device info screen and the firmware update. */
public class DeviceTabInfoTest extends DeviceTabBase {

    @Test
    public void infoShowsTheDevicesHardwareAndOffersItsUpdate() throws Exception {
        openDevice("13900050041");
        tap(view(R.id.btn_update));
        Intent next = nextActivity(index, 3000);
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        DeviceInfoActivity info = open(DeviceInfoActivity.class, next);

        // The serial field showing the device's mcid marks that the hardware fetch has answered,
        // so the other fields are read only after that.
        assertTrue(waitUntil(() -> device.mcid.equals(shown(info, R.id.tv_sn)), 5000));
        assertEquals("wifi-13900050041", shown(info, R.id.tv_wifi_ssid));
        // Only the prefixes of the IP and MAC are fixed by this test.
        assertTrue(shown(info, R.id.tv_ip).startsWith("192.168."));
        assertTrue(shown(info, R.id.tv_mac).startsWith("5C:CF:7F:"));
        assertEquals("1.0.2", shown(info, R.id.tv_device_version));

        // the picture comes from the server of the setting
        assertEquals(server.url() + "/files/device.png", AppGlobal.mImgUrl);
        // AppGlobal.mImgUrl must point at the test server's /files/device.png, and the ImageView
        // is then given up to 5 seconds to show the loaded picture.
        ImageView img = info.findViewById(R.id.img);
        assertTrue(waitUntil(() -> showsLoadedPicture(img), 5000));

        // the answer is shown a second after it arrives
        tap(info.findViewById(R.id.btn_check_version));
        // afterPoll moves the main looper clock in up to three 2-second steps, which covers the
        // one-second delay before the dialog shows.
        assertTrue(afterPoll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("新增早安、晚安故事专辑", message.getText().toString());
        tapInDialog(R.id.btn_confirm);
        assertTrue(toastSays("开始升级，等待设备自动完成升级！"));
        // Confirming moves the device's version in the server state to 1.1.0, so the next check is
        // expected to report that the device is already up to date.
        assertEquals("1.1.0", stand(() -> device.version));

        tap(info.findViewById(R.id.btn_check_version));
        assertTrue(afterPoll(() -> "已经是最新版本！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void openingInfoAgainReplacesTheStoredHardwareRows() throws Exception {
        openDevice("13900050042");
        openInfo();
        // One stored row per field listed in the trailing note, six in all, keyed by the device's
        // mcid.
        assertTrue(waitUntil(() -> stored().size() == 6, 5000));   // SN, wifiName, IP, MAC, version, vcode

        // The SSID is changed on the device side only, so the stored rows still hold the old
        // value.
        onDevice(() -> device.ssid = "Office-50042");   // the device moved to another network
        DeviceInfoActivity again = openInfo();
        // Read right after opening, before the fetch answers, the field still shows the old SSID
        // from the stored rows.
        assertEquals("wifi-13900050042", shown(again, R.id.tv_wifi_ssid));   // the stored rows first
        assertTrue(waitUntil(() -> stored().contains("Office-50042"), 5000));
        // Still six rows after the refetch, so the old rows were replaced and not appended to.
        assertEquals(6, stored().size());
        // A third opening shows the new SSID straight from the rows the previous fetch stored.
        assertEquals("Office-50042", shown(openInfo(), R.id.tv_wifi_ssid));
    }

    /**
     * Each call starts a fresh DeviceInfoActivity from the tab's btn_update.
     */
    private DeviceInfoActivity openInfo() throws Exception {
        tap(view(R.id.btn_update));
        return next(index, DeviceInfoActivity.class);
    }

    /** The values of the hardware rows the app keeps for the device. */
    private List<String> stored() {
        // Collects getVal() of each DeviceHardInfoEntity whose DeviceID equals the device's mcid,
        // in query order.
        List<String> vals = new ArrayList<>();
        for (DeviceHardInfoEntity e : AppGlobal.daoSession.getDeviceHardInfoEntityDao().queryBuilder()
                .where(DeviceHardInfoEntityDao.Properties.DeviceID.eq(device.mcid)).list()) vals.add(e.getVal());
        return vals;
    }

    /**
     * Reads a TextView of the given info screen, not of the device tab as text() does.
     */
    private static String shown(DeviceInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
